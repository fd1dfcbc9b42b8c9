/*
 * Minimal multipart POST over HttpURLConnection that returns the whole reply body as a string.
 */
package com.app.winon.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /**
     * Posts the entity to the url and returns the reply body as text, or "" when the request fails.
     */
    public static String sendHttpPostRequestMultipart(String url, AndroidMultiPartEntity entity) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The entity's content type carries the multipart boundary, so the server needs this
            // exact header to split the parts.
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream outputStream = connection.getOutputStream();
            entity.writeTo(outputStream);
            outputStream.close();
            // getInputStream throws for error statuses such as 404 or 500. That ends in the catch,
            // which yields an empty string.
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                reply.write(buffer, 0, read);
            }
            inputStream.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
