/*
 * Makes one pass against a live host: it detects faces in two images, compares the first face of
 * each, then looks up an iccid. If a call throws RestException, it prints that exception's code
 * and message.
 */
package com.dalveren.face.core.api;

import com.dalveren.face.core.master.model.*;
import com.swallowframe.core.pc.api.rest.exception.RestException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

/**
 * 示例：host appid appsecret 图片1 图片2 iccid
 */
public class Example {
    public static void main(String[] args) throws Exception {
        FaceManager faceManager = new FaceManager(args[0], args[1], args[2]);
        FaceFeatureCompare compare = new FaceFeatureCompare();
        IccidDto iccid = new IccidDto();
        iccid.setIccid(args[5]);
        try {
            List<FaceInfo> faces1 = faceManager.detect(image(args[3]));
            List<FaceInfo> faces2 = faceManager.detect(image(args[4]));
            System.out.println(faces1 + "\n" + faces2);
            // get(0) throws IndexOutOfBoundsException when an image yields no face, and the catch
            // below does not handle that.
            compare.setFeature1(faces1.get(0).getFeature());
            compare.setFeature2(faces2.get(0).getFeature());
            System.out.println("similarity: " + faceManager.compareFeature(compare));
            new IccidManager(args[0], args[1], args[2]).detect(iccid);
        } catch (RestException e) {
            System.out.println(e.getCode() + ": " + e.getMessage());
        }
    }

    private static FaceImage image(String path) throws Exception {
        FaceImage image = new FaceImage();
        // Paths starting with http are sent as URL strings; any other path is read from disk and
        // sent as Base64 of the file's bytes.
        image.setImage(path.startsWith("http") ? path : Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of(path))));
        return image;
    }
}
