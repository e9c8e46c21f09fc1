// Stand-in for swallowframe's AbstractOpenManager, which no registry here serves: its sign alone.
package com.swallowframe.core.pc.api.open.manager;

import com.alibaba.fastjson.JSONObject;

import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

public abstract class AbstractOpenManager {
    /**
     * 签名：非空参数(sign除外)按名排序，k=v&拼接，加key=密钥，MD5大写
     */
    public static String generate(String appsecret, JSONObject params) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (v != null && !"sign".equals(k)) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        return DigestUtils.md5Hex(text + "key=" + appsecret).toUpperCase();
    }
}
