/*
 * Calls a remote face service over HTTP. Each public method signs its request bean with the app id
 * and secret, posts it to the host plus a fixed path with a timestamp header, checks the result
 * code and returns the payload. Signing changes the caller's bean in place, so the signed fields
 * go out as part of the posted body.
 */
package com.dalveren.face.core.api;

import com.alibaba.fastjson.TypeReference;
import com.dalveren.face.core.api.consts.FaceUrlConsts;
import com.dalveren.face.core.api.utils.OpenSignUtils;
import com.dalveren.face.core.master.model.FaceFeatureCompare;
import com.dalveren.face.core.master.model.FaceImage;
import com.dalveren.face.core.master.model.FaceInfo;
import com.swallowframe.core.pc.api.rest.exception.RestException;
import com.swallowframe.core.pc.api.rest.result.RestSucceedResult;
import com.swallowframe.core.pc.util.HttpClientUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 人脸开放接口调用类
 */
public class FaceManager {

    private final String appId;
    private final String appsecret;
    private final String host;

    /**
     * The host is joined directly to paths that begin with "/open", so a host ending in "/" would
     * produce a double slash.
     */
    public FaceManager(String host, String appId, String appsecret) {
        this.host = host;
        this.appId = appId;
        this.appsecret = appsecret;
    }

    /**
     * 人脸检测
     *
     * @param faceImage 网络图片or base64图片
     * @return 人脸检测结果
     * @throws RestException
     */
    public List<FaceInfo> detect(FaceImage faceImage) throws RestException {
        String url = host + FaceUrlConsts.DETECT;
        try {
            // Signing must come before the post because it fills appid, time_stamp, nonce_str and
            // sign on faceImage, which is then serialized as the request body.
            OpenSignUtils.perfectSign(appId, appsecret, faceImage);
            RestSucceedResult<List<FaceInfo>> result = HttpClientUtils.post(url, faceImage, new TypeReference<RestSucceedResult<List<FaceInfo>>>() {
            }, getTimestampHeader());
            verifyResult(result);
            return result.getData();
        } catch (IOException e) {
            // Transport or parsing failures are all reported as code 10010, keeping only the
            // exception message.
            throw new RestException(10010, e.getMessage());
        }

    }

    /**
     * 人脸特征比较
     *
     * @param compare 人脸特征比较参数
     * @return 比较结果
     * @throws RestException
     */
    public Float compareFeature(FaceFeatureCompare compare) throws RestException {
        String url = host + FaceUrlConsts.COMPARE_FEATURE;
        try {
            OpenSignUtils.perfectSign(appId, appsecret, compare);
            RestSucceedResult<Float> result = HttpClientUtils.post(url, compare, new TypeReference<RestSucceedResult<Float>>() {
            }, getTimestampHeader());
            verifyResult(result);
            return result.getData();
        } catch (IOException e) {
            throw new RestException(10010, e.getMessage());
        }
    }

    /**
     * 验证结果是否错误
     *
     * @throws RestException
     */
    private void verifyResult(RestSucceedResult<?> result) throws RestException {
        // Only result code 1 counts as success; any other code is rethrown with the server's own
        // message.
        if (result.getResultcode() != 1) {
            throw new RestException(result.getResultcode(), result.getMessage());
        }
    }

    /**
     * 时间戳
     */
    private Header getTimestampHeader() {
        // The header carries milliseconds, while the signed body carries seconds: 12345678 ms
        // gives a header of "12345678" and a time_stamp of 12345.
        return new BasicHeader("timestamp", System.currentTimeMillis() + "");
    }
}
