/*
 * Request wrapping one image string, plus the inherited OpenBean fields.
 */
package com.dalveren.face.core.master.model;

import lombok.Data;

@Data
public class FaceImage extends OpenBean {
    private String image;
}
