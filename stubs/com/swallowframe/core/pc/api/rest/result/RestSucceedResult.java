// Stand-in for swallowframe's RestSucceedResult, which no registry here serves.
package com.swallowframe.core.pc.api.rest.result;

import lombok.Data;

@Data
public class RestSucceedResult<T> {
    private int resultcode;
    private String message;
    private T data;
}
