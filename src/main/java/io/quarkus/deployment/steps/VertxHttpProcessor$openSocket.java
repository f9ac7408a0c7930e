/*
 * Starts the HTTP server at startup by passing several inputs to VertxHttpRecorder.startServer:
 * the supplier under proxykey35, the ShutdownContext, the build-time and runtime HTTP
 * configuration, fixed flags, and the supplier under proxykey23. Any Throwable from this sequence
 * is rethrown unchanged through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");

        final Object[] stepContext = new Object[3];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        // The configuration reads sit inside the try, so a failure there propagates the same way
        // as one from startServer.
        try {
            stepContext[1] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
            stepContext[2] = io.quarkus.runtime.generated.Config.HttpConfiguration;
            stepContext[0] = new VertxHttpRecorder();
            ((VertxHttpRecorder) stepContext[0]).startServer(
                    (Supplier) context.getValue("proxykey35"),
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                    (HttpBuildTimeConfig) stepContext[1],
                    (HttpConfiguration) stepContext[2],
                    LaunchMode.NORMAL,
                    false,
                    true,
                    (Supplier) context.getValue("proxykey23"),
                    "");
        } catch (final Throwable t) {
            // rethrow never returns normally. The throw in front of it only meets Java's rule that
            // this catch block must end abruptly, and the caught Throwable propagates as is,
            // checked or not.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable x) throws T {
        throw (T) x;
    }
}
