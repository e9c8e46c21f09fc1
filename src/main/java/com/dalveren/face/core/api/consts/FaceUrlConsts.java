/*
 * Builds endpoint paths relative to the host by nesting prefixes, so DETECT becomes
 * "/open/face_info/detect".
 */
package com.dalveren.face.core.api.consts;

public class FaceUrlConsts {
    private static final String OPEN = "/open";
    private static final String FACE_INFO = OPEN + "/face_info";

    /**
     * 人脸检测
     */
    public static final String DETECT = FACE_INFO + "/detect";

    /**
     * 人脸特征比较
     */
    public static final String COMPARE_FEATURE = FACE_INFO + "/compare_feature";

}
