/*
 * Runs FaceManager and IccidManager against a local OpenApiServer that holds one card, checking
 * face size, self-comparison, card lookup and failure codes. The server starts once before all
 * tests, and each test builds its own manager on that host.
 */
package com.dalveren.face.core.api;

import com.alibaba.fastjson.JSON;
import com.dalveren.face.core.master.model.*;
import com.dalveren.face.stub.OpenApiServer;
import com.swallowframe.core.pc.api.rest.exception.RestException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class ManagerTest {
    private static String host;

    @BeforeClass
    public static void start() throws Exception {
        String cards = "[{\"iccid\":\"8986\",\"device_sn\":\"SN1\"}]";
        // Port 0 makes the server take a free port, which is read back here to build host.
        host = "http://127.0.0.1:" + OpenApiServer.start(0, "app", "secret", JSON.parseArray(cards, DeviceDataCard.class)).getAddress().getPort();
    }

    private static FaceInfo detect() throws Exception {
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(0, 0, 20, 30);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        FaceImage image = new FaceImage();
        image.setImage(Base64.getEncoder().encodeToString(png.toByteArray()));
        List<FaceInfo> faces = new FaceManager(host, "app", "secret").detect(image);
        assertEquals(1, faces.size());
        return faces.get(0);
    }

    @Test
    public void detectFindsOneFaceOfThePictureSize() throws Exception {
        FaceInfo face = detect();
        // The server takes the whole 40x30 picture as the face.
        assertEquals(40, face.getWidth());
        assertEquals(30, face.getHeight());
    }

    @Test
    public void featureComparedWithItselfGivesOne() throws Exception {
        FaceFeatureCompare compare = new FaceFeatureCompare();
        compare.setFeature1(detect().getFeature());
        // Both sides are one array, so the cosine is 1, allowing for float rounding.
        compare.setFeature2(compare.getFeature1());
        assertEquals(1f, new FaceManager(host, "app", "secret").compareFeature(compare), 1e-6f);
    }

    @Test
    public void iccidFindsKnownCard() throws Exception {
        IccidDto iccid = new IccidDto();
        iccid.setIccid("8986");
        // Card 8986 was loaded with device_sn SN1 in start.
        assertEquals("SN1", new IccidManager(host, "app", "secret").detect(iccid).get(0).getDevice_sn());
    }

    @Test
    public void failuresBecomeRestException() {
        // A wrong secret fails the server's sign check, which is expected to arrive as code 40000
        // with the server's message.
        RestException e = assertThrows(RestException.class, () -> new IccidManager(host, "app", "wrong").detect(new IccidDto()));
        assertEquals(40000, e.getCode());
        assertEquals("sign error", e.getMessage());
        // Nothing normally listens on local port 1, so the connection fails; that failure is
        // expected as code 10010.
        FaceManager noServer = new FaceManager("http://127.0.0.1:1", "app", "secret");
        assertEquals(10010, assertThrows(RestException.class, () -> noServer.detect(new FaceImage())).getCode());
    }
}
