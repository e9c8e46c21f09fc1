/*
 * Fills a request bean's open-API signing fields and computes its signature over the bean's own
 * JSON form.
 */
package com.dalveren.face.core.api.utils;

import com.alibaba.fastjson.JSON;
import com.dalveren.face.core.master.model.OpenBean;
import com.swallowframe.core.pc.api.open.manager.AbstractOpenManager;

public class OpenSignUtils {
    /**
     * 设置签名信息
     * @param appId 应用id
     * @param appsecret 密钥
     * @param t openBean
     * @param <T> com.dalveren.face.core.master.model.OpenBean;继承自OpenBean的类
     */
    public static <T extends OpenBean>  void perfectSign(String appId, String appsecret, T t) {
        t.setAppid(appId);
        // The time is stored in seconds, so 12345678 ms becomes 12345, which is reused as the
        // nonce.
        t.setTime_stamp(System.currentTimeMillis() / 1000);
        t.setNonce_str(t.getTime_stamp()+"");
        // The bean is serialized after appid, time_stamp and nonce_str are set, so these values
        // are part of the signed content.
        String sign = AbstractOpenManager.generate(appsecret, JSON.parseObject(JSON.toJSONString(t)));
        t.setSign(sign);
    }
}
