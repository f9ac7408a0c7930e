/*
 * Starts the application with health reporting set to treat having no checks as DOWN, and verifies
 * that the bare health endpoint then reports a DOWN status.
 */
package io.quarkus.runner;

import static io.quarkus.runner.TestApp.request;
import static io.quarkus.runner.TestApp.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HealthDownTest {
    @BeforeAll
    static void start() {
        TestApp.start("io.smallrye.health.emptyChecksOutcome", "DOWN");
    }

    @AfterAll
    static void stop() {
        TestApp.app.stop();
    }

    @Test
    void emptyChecksOutcomeIsConfigured() throws Exception {
        final HttpResponse<String> response = send(request("/q/health"));
        // 503 is the status the health endpoint uses for an overall DOWN result.
        assertEquals(503, response.statusCode());
        assertTrue(response.body().contains("\"status\": \"DOWN\""));
    }
}
