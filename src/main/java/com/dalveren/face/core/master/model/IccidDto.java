/*
 * Request naming one iccid to look up, plus the inherited OpenBean fields.
 */
package com.dalveren.face.core.master.model;

import lombok.Data;

@Data
public class IccidDto extends OpenBean {
    private String iccid;
}
