package com.alibaba.platform.buc.sso.common.tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts forms to the SSO server over http or https.
 */
public class HTTPUtil {

    /**
     * POSTs the map as an application/x-www-form-urlencoded UTF-8 body and returns the response
     * body. A null value is sent empty. A failed connection or an error status throws IOException.
     */
    public static String retrieve(String url, Map<String, String> postdatas) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : postdatas.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=');
            if (entry.getValue() != null) {
                body.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
