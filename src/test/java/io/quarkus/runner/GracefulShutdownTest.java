/*
 * Starts the application with a one-second shutdown timeout, begins shutdown by hand while the
 * server still listens, and expects a request to get 503 before the full stop.
 */
package io.quarkus.runner;

import static io.quarkus.runner.TestApp.request;
import static io.quarkus.runner.TestApp.send;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.runtime.shutdown.ShutdownRecorder;

import org.junit.jupiter.api.Test;

class GracefulShutdownTest {
    @Test
    void turnsRequestsAwayDuringStop() throws Exception {
        TestApp.start("quarkus.shutdown.timeout", "1s");
        // The first thing Application.stop() does.
        ShutdownRecorder.runShutdown();
        assertEquals(503, send(request("/")).statusCode());
        TestApp.app.stop();
    }
}
