/*
 * Exercises NetworkTask's multipart POST against an in-process HTTP server that answers /upload
 * with the request's Content-Type header followed by its body. The task's callback writes the
 * reply and the action name into completed, and upload blocks on TestSupport.await until the
 * action is set, so assertions run only after the task has reported back. received records what
 * actually reached the server, which lets a test tell a request that was sent from one that was
 * skipped.
 */
package com.app.winon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.winon.network.AndroidMultiPartEntity;
import com.app.winon.network.NetworkTask;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.mime.content.StringBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The multipart upload against a server of the test's own that echoes what it received.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {
    private HttpServer server;
    private final List<String> received = new ArrayList<>();
    /**
     * Index 0 holds the reply text and index 1 the action name; an array field lets the callback
     * lambda write both.
     */
    private final String[] completed = new String[2];

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The Content-Type header comes first so the test can check the boundary parameter,
            // followed by the raw body decoded as UTF-8.
            String echo = exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(echo);
            byte[] body = echo.getBytes(StandardCharsets.UTF_8);
            // The length is known in advance, so the reply is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void upload(int requestType) throws Exception {
        AndroidMultiPartEntity entity = new AndroidMultiPartEntity();
        entity.addPart("note", new StringBody("first order photo"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        new NetworkTask(Robolectric.buildActivity(android.app.Activity.class).setup().get(), entity, (result, action) -> {
            completed[0] = result;
            completed[1] = action;
        }, "upload", "Uploading...", requestType, url, true, entity.getContentLength()).execute();
        TestSupport.await(() -> completed[1] != null);
    }

    @Test
    public void aMultipartPostHandsTheReplyToTheCaller() throws Exception {
        upload(101);

        assertEquals("upload", completed[1]);
        assertEquals(1, received.size());
        assertEquals(received.get(0), completed[0]);
        assertTrue(completed[0].startsWith("multipart/form-data; boundary="));
        assertTrue(completed[0].contains("Content-Disposition: form-data; name=\"note\""));
        assertTrue(completed[0].contains("\r\n\r\nfirst order photo\r\n"));
    }

    @Test
    public void anotherRequestTypeSendsNothing() throws Exception {
        upload(100);

        assertEquals("upload", completed[1]);
        // With request type 100 the task still calls back with the action name, but with an empty
        // result and no request reaching the server; type 101 posts.
        assertEquals("", completed[0]);
        assertTrue(received.isEmpty());
    }
}
