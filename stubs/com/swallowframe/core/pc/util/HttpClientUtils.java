// Stand-in for swallowframe's HttpClientUtils, which no registry here serves.
package com.swallowframe.core.pc.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;

public class HttpClientUtils {
    public static <T> T post(String url, Object body, TypeReference<T> type, Header... headers) throws IOException {
        byte[] reply = Request.Post(url).setHeaders(headers).bodyString(JSON.toJSONString(body), ContentType.APPLICATION_JSON)
                .execute().returnContent().asBytes();
        return JSON.parseObject(reply, type.getType());
    }
}
