/*
 * Starts one application for the whole class with CORS enabled and a request body limit of 10,
 * then checks its HTTP behaviour with real requests to port 8081. Every test shares that running
 * instance, so @BeforeAll must finish before any test, and @AfterAll stops it after the last one.
 */
package io.quarkus.runner;

import static io.quarkus.runner.TestApp.request;
import static io.quarkus.runner.TestApp.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {
    @BeforeAll
    static void start() {
        // Settings are given as name and value pairs, and the body limit of 10 is what
        // refusesBodyOverLimit relies on.
        TestApp.start("quarkus.http.cors", "true", "quarkus.http.limits.max-body-size", "10");
    }

    @AfterAll
    static void stop() {
        TestApp.app.stop();
    }

    @Test
    void answersOnTheConfiguredPort() throws Exception {
        // A 404 on an unmapped path still proves that something answered on the port.
        assertEquals(404, send(request("/nothing")).statusCode());
    }

    @Test
    void servesTheStaticPage() throws Exception {
        for (final String path : new String[] { "/", "/index.html" }) {
            final HttpResponse<String> response = send(request(path));
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.headers().firstValue("content-type").orElse("").startsWith("text/html"), path);
            assertTrue(response.body().contains("<title>health-service</title>"), path);
        }
    }

    @Test
    void healthEndpointsAnswerUp() throws Exception {
        // The empty suffix covers /q/health itself.
        for (final String path : new String[] { "", "/live", "/ready", "/group", "/well" }) {
            final HttpResponse<String> response = send(request("/q/health" + path));
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.headers().firstValue("content-type").orElse("").startsWith("application/json"), path);
            // The match needs the space after the colon, so it depends on how the JSON is
            // formatted.
            assertTrue(response.body().contains("\"status\": \"UP\""), path);
        }
    }

    @Test
    void redirectsToTheFrameworkPath() throws Exception {
        final HttpResponse<String> response = send(request("/health/live"));
        assertEquals(301, response.statusCode());
        // orElse(null) turns a missing location header into an assertion failure rather than an
        // exception.
        assertEquals("/q/health/live", response.headers().firstValue("location").orElse(null));
    }

    @Test
    void answersCorsPreflight() throws Exception {
        final HttpResponse<String> response = send(request("/q/health")
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://example.org")
                .header("Access-Control-Request-Method", "GET"));
        assertEquals("http://example.org", response.headers().firstValue("access-control-allow-origin").orElse(null));
    }

    @Test
    void refusesBodyOverLimit() throws Exception {
        // The body "longer than ten" is 15 bytes, over the limit of 10 set in start, hence 413.
        assertEquals(413, send(request("/").POST(HttpRequest.BodyPublishers.ofString("longer than ten"))).statusCode());
    }
}
