/*
 * Configures and starts Vert.x at startup. VertxRecorder.configureVertx receives the proxykey35
 * supplier, two new empty maps, LaunchMode.NORMAL and the ShutdownContext. After that, forceStart
 * is called with the same supplier, and its result is published under proxykey57.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");

        final Object[] stepContext = new Object[5];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        // Each empty HashMap is stored in two slots, and the second slot of each pair is what
        // configureVertx receives, so both map arguments start empty.
        stepContext[1] = new HashMap();
        stepContext[2] = ((HashMap) stepContext[1]);
        stepContext[3] = new HashMap();
        stepContext[4] = ((HashMap) stepContext[3]);
        stepContext[0] = new VertxRecorder();
        ((VertxRecorder) stepContext[0]).configureVertx(
                (Supplier) context.getValue("proxykey35"),
                (Map) stepContext[2],
                LaunchMode.NORMAL,
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                (Map) stepContext[4]);
        context.putValue("proxykey57", ((VertxRecorder) stepContext[0]).forceStart((Supplier) context.getValue("proxykey35")));
    }
}
