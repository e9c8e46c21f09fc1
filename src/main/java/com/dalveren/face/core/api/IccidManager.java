/*
 * Fetches data-card information by ICCID from the remote open API. It signs the query bean in
 * place, posts it with a millisecond timestamp header, checks the result code and returns the card
 * list.
 */
package com.dalveren.face.core.api;

import com.alibaba.fastjson.TypeReference;
import com.dalveren.face.core.api.utils.OpenSignUtils;
import com.dalveren.face.core.master.model.DeviceDataCard;
import com.dalveren.face.core.master.model.IccidDto;
import com.swallowframe.core.pc.api.rest.exception.RestException;
import com.swallowframe.core.pc.api.rest.result.RestSucceedResult;
import com.swallowframe.core.pc.util.HttpClientUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 数据卡开放接口调用类
 */
public class IccidManager {

    private final String appId;
    private final String appsecret;
    private final String host;

    public IccidManager(String host, String appId, String appsecret) {
        this.host = host;
        this.appId = appId;
        this.appsecret = appsecret;
    }

    /**
     * 查询数据卡信息
     *
     * @param iccid ICCID查询参数
     * @return 数据卡信息
     * @throws RestException
     */
    public List<DeviceDataCard> detect(IccidDto iccid) throws RestException {
        // The path is written inline rather than taken from a constants class, so it must be
        // changed here if the endpoint moves.
        String url = host + "/open/device_data_card/get_info";
        try {
            OpenSignUtils.perfectSign(appId, appsecret, iccid);
            RestSucceedResult<List<DeviceDataCard>> result = HttpClientUtils.post(url, iccid, new TypeReference<RestSucceedResult<List<DeviceDataCard>>>() {
            }, getTimestampHeader());
            // The whole result is printed before verification, so failed responses are written to
            // standard output too.
            System.out.println(result.toString());
            verifyResult(result);
            return result.getData();
        } catch (IOException e) {
            // Any IOException becomes RestException code 10010 with only the original message.
            throw new RestException(10010, e.getMessage());
        }

    }

    /**
     * 验证结果是否错误
     *
     * @throws RestException
     */
    private void verifyResult(RestSucceedResult<?> result) throws RestException {
        // Only result code 1 passes; other codes surface to the caller with the server message.
        if (result.getResultcode() != 1) {
            throw new RestException(result.getResultcode(), result.getMessage());
        }
    }

    /**
     * 时间戳
     */
    private Header getTimestampHeader() {
        return new BasicHeader("timestamp", System.currentTimeMillis() + "");
    }
}
