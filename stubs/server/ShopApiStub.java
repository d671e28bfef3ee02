/*
 * Stand-in for the shop API (API_URL of the app), which can't be had here. It serves the JSON
 * documents of one folder under /api/: the catalog (the app's PATH_JSON, catalog.json) and the
 * header texts (dynamic_header.json). A name with no file answers 404.
 *
 * Start: java stubs/server/ShopApiStub.java [port] [folder]   (defaults: 8090, stubs/data)
 */
package com.galvobex.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class ShopApiStub {

    private final HttpServer server;

    public ShopApiStub(int port, Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring("/api/".length())).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public ShopApiStub start() {
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        new ShopApiStub(port, folder).start();
        System.out.println("Shop API stand-in: http://localhost:" + port + "/api/ serving " + folder.toAbsolutePath());
    }
}
