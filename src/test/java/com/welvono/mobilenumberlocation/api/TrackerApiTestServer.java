package com.welvono.mobilenumberlocation.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A tracker API for tests on a free local port: it knows one number, KNOWN_NUMBER, and rejects any
 * other with HTTP 400. APIRequest points at it while it runs.
 */
public class TrackerApiTestServer implements AutoCloseable {
    public static final String KNOWN_NUMBER = "9876543210";
    private final HttpServer server;

    public TrackerApiTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/mobile-number-tracker", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean known = "POST".equals(exchange.getRequestMethod()) && request.equals("{\"mobile\":\"" + KNOWN_NUMBER + "\"}");
            byte[] answer = (known
                    ? "{\"mobile\":\"" + KNOWN_NUMBER + "\",\"circleCode\":\"Delhi\",\"operator\":\"Airtel\",\"lat\":28.61,\"lon\":77.21,\"error\":0}"
                    : "{\"error\":1}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 400, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        APIRequest.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs the main looper until the condition holds, as the API's answer arrives there.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
