/*
 * Stand-in for the mobile number tracker API server, which can't be had here. It answers the
 * POST that APIInterface sends ({"mobile": "..."}) by looking the 10-digit number's series
 * (its leading digits) up in stubs/series.csv: operator, telecom circle and the circle's
 * coordinates. A number it can't resolve gets HTTP 400 with {"error":1}.
 *
 * Start from the project's root: java stubs/TrackerApiServer.java [port]   (port 8080 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackerApiServer {
    private static final Pattern MOBILE = Pattern.compile("\"mobile\"\\s*:\\s*\"(\\d{10})\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<String> series = Files.readAllLines(Paths.get("stubs", "series.csv"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/mobile-number-tracker", exchange -> answer(exchange, series));
        server.start();
        System.out.println("Tracker API stand-in on http://localhost:" + port + "/mobile-number-tracker");
    }

    private static void answer(HttpExchange exchange, List<String> series) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher mobile = MOBILE.matcher(request);
        String[] found = null;
        if ("POST".equals(exchange.getRequestMethod()) && mobile.find()) {
            // The longest series that the number starts with wins.
            for (String line : series.subList(1, series.size())) {
                String[] row = line.split(",");
                if (mobile.group(1).startsWith(row[0]) && (found == null || row[0].length() > found[0].length())) {
                    found = row;
                }
            }
        }
        String body = found == null ? "{\"error\":1}" : String.format(Locale.ROOT,
                "{\"mobile\":\"%s\",\"circleCode\":\"%s\",\"operator\":\"%s\",\"lat\":%s,\"lon\":%s,\"error\":0}",
                mobile.group(1), found[2], found[1], found[3], found[4]);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(found == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
