/*
 * Configures the application through system properties, starts it in-process, and builds and sends
 * HTTP/1.1 requests to it on localhost:8081.
 */
package io.quarkus.runner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** Starts the application once a JVM, as the main does, and sends it requests. */
class TestApp {
    /**
     * Holds the last started instance, which the tests stop themselves.
     */
    static ApplicationImpl app;

    static void start(final String... settings) {
        System.setProperty("quarkus.http.port", "8081");
        for (int i = 0; i < settings.length; i += 2) {
            // Settings come in name and value pairs and stay set for the rest of the JVM, so later
            // starts inherit them.
            System.setProperty(settings[i], settings[i + 1]);
        }
        app = new ApplicationImpl();
        app.start(new String[0]);
    }

    static HttpRequest.Builder request(final String path) {
        return HttpRequest.newBuilder(URI.create("http://localhost:8081" + path));
    }

    static HttpResponse<String> send(final HttpRequest.Builder request) throws Exception {
        return HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
                .send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
