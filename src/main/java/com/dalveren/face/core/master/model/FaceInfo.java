/*
 * One detected face: box left, top, width, height and its float feature vector.
 */
package com.dalveren.face.core.master.model;

import lombok.Data;

@Data
public class FaceInfo {
    private int left;
    private int top;
    private int width;
    private int height;
    private float[] feature;
}
