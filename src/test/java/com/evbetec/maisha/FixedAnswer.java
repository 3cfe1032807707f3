/*
 * Starts a loopback HTTP server on a free port that answers every path with the fixed body, then
 * installs a default ProxySelector that routes every URI through that server as an HTTP proxy.
 * close restores the selector saved at construction and stops the server, so the object belongs in
 * try-with-resources.
 */
package com.evbetec.maisha;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: while open, every HTTP request the app makes goes through a local proxy that answers
 * it with the given body (status 200), e.g. another code or a body that is no JSON at all.
 */
public final class FixedAnswer implements AutoCloseable {

    private final HttpServer mServer;
    /**
     * Captured when the object is created, before the constructor swaps in the proxy.
     */
    private final ProxySelector mOldSelector = ProxySelector.getDefault();

    public FixedAnswer(String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port; the chosen address is read back through
        // getAddress.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The content length is the byte count, not the character count; for an empty body
                // a length of 0 makes the server use chunked encoding.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        mServer.start();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, mServer.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Override
    public void close() {
        ProxySelector.setDefault(mOldSelector);
        mServer.stop(0);
    }
}
