// Stand-in for the face open platform's server. It finds no faces: detect takes the whole picture as
// the face, the grey levels of 8x8 points across it as its feature; compare gives their cosine.
package com.dalveren.face.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.face.core.api.consts.FaceUrlConsts;
import com.dalveren.face.core.master.model.DeviceDataCard;
import com.dalveren.face.core.master.model.FaceInfo;
import com.sun.net.httpserver.HttpServer;
import com.swallowframe.core.pc.api.open.manager.AbstractOpenManager;
import com.swallowframe.core.pc.api.rest.result.RestSucceedResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;

public class OpenApiServer {
    /**
     * 启动：端口 appid 密钥 数据卡JSON数组
     */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2], JSON.parseArray(args[3], DeviceDataCard.class));
    }

    public static HttpServer start(int port, String appid, String appsecret, List<DeviceDataCard> cards) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/open/", exchange -> {
            RestSucceedResult<Object> result = new RestSucceedResult<>();
            try {
                JSONObject body = JSON.parseObject(exchange.getRequestBody().readAllBytes(), JSONObject.class);
                if (!appid.equals(body.get("appid")) || !AbstractOpenManager.generate(appsecret, body).equals(body.get("sign"))) {
                    throw new IllegalArgumentException("sign error");
                }
                result.setData(answer(exchange.getRequestURI().getPath(), body, cards));
                result.setResultcode(1);
            } catch (Exception e) {
                result.setResultcode(40000);
                result.setMessage(e.getMessage());
            }
            byte[] out = JSON.toJSONBytes(result);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static Object answer(String path, JSONObject body, List<DeviceDataCard> cards) throws IOException {
        if (path.equals("/open/device_data_card/get_info")) {
            return cards.stream().filter(card -> card.getIccid().equals(body.getString("iccid"))).toList();
        }
        if (path.equals(FaceUrlConsts.COMPARE_FEATURE)) {
            float[] a = body.getObject("feature1", float[].class), b = body.getObject("feature2", float[].class);
            if (a == null || b == null || a.length != b.length) {
                throw new IllegalArgumentException("features missing or of unequal length");
            }
            double ab = 0, aa = 0, bb = 0;
            for (int i = 0; i < a.length; i++) {
                ab += a[i] * b[i];
                aa += a[i] * a[i];
                bb += b[i] * b[i];
            }
            return (float) (ab / Math.sqrt(aa * bb));
        }
        String image = body.getString("image");
        BufferedImage picture = image == null ? null : ImageIO.read(image.matches("https?://.*")
                ? new URL(image).openStream() : new ByteArrayInputStream(Base64.getDecoder().decode(image)));
        if (picture == null) {
            throw new IllegalArgumentException("no readable image");
        }
        FaceInfo face = new FaceInfo();
        face.setWidth(picture.getWidth());
        face.setHeight(picture.getHeight());
        face.setFeature(new float[64]);
        for (int i = 0; i < 64; i++) {
            int rgb = picture.getRGB((2 * (i % 8) + 1) * face.getWidth() / 16, (2 * (i / 8) + 1) * face.getHeight() / 16);
            face.getFeature()[i] = ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3f;
        }
        return List.of(face);
    }
}
