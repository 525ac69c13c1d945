package com.jaldario.taxi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bank-card registration's HTTP calls: a 401 is answered by sending the request again
 * with the authorization, and the result reaches the listener once, as a success or a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequesterTest {
    private HttpServer server;
    private final List<String> authorizations = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private final Response[] result = new Response[1];
    private final boolean[] succeeded = new boolean[1];

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            authorizations.add(String.valueOf(auth));
            int code = exchange.getRequestURI().getPath().endsWith("broken") ? 500 : auth == null ? 401 : 200;
            byte[] body = "{\"isSuccess\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Requester startRequest(String path) {
        Requester requester = new Requester() {
            {
                request("KEY", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path,
                        "Basic secret", new Response.ResponseFactory(), new HashMap<>());
            }
        };
        requester.setListener(new Requester.Listener() {
            @Override
            public void onSuccess(String key, Response response) {
                result[0] = response;
                succeeded[0] = true;
                done.countDown();
            }

            @Override
            public void onFailure(String key, Response response) {
                result[0] = response;
                done.countDown();
            }
        });
        return requester;
    }

    @Test
    public void unauthorizedIsSentAgainWithTheAuthorization() throws Exception {
        Requester requester = startRequest("/registerDriver.json");

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(succeeded[0]);
        assertTrue(result[0].isSuccess());
        assertEquals(List.of("null", "Basic secret"), authorizations);
        assertFalse(requester.isPending("KEY"));
    }

    @Test
    public void otherErrorCodesFailWithTheCode() throws Exception {
        startRequest("/broken");

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(succeeded[0]);
        assertEquals(500, ((Requester.InvalidResponseCodeException) result[0].getException()).getCode());
    }
}
