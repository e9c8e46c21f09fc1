/*
 * Request holding two float feature vectors to compare, plus inherited OpenBean fields.
 */
package com.dalveren.face.core.master.model;

import lombok.Data;

@Data
public class FaceFeatureCompare extends OpenBean {
    private float[] feature1;
    private float[] feature2;
}
