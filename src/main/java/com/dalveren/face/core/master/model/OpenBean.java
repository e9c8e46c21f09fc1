/*
 * Base fields appid, time_stamp, nonce_str and sign, inherited by FaceImage, FaceFeatureCompare
 * and IccidDto.
 */
package com.dalveren.face.core.master.model;

import lombok.Data;

@Data
public class OpenBean {
    private String appid;
    private Long time_stamp;
    private String nonce_str;
    private String sign;
}
