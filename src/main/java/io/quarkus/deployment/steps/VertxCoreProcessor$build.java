/*
 * Prepares Vert.x for later steps. A single VertxCoreRecorder, given the Vert.x config root,
 * produces both a Vert.x supplier and an event-loop count, and each goes into the StartupContext
 * under its own key. The initializeRouter, finalizeRouter, openSocket and VertxProcessor steps
 * read these keys, so this step must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup step that stores the Vert.x supplier under proxykey35 and the event-loop count supplier
 * under proxykey23. Vert.x itself starts on the first get.
 */
public class VertxCoreProcessor$build implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");

        final Object[] stepContext = new Object[3];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        // Read from the static root that Config.readConfig filled, so readConfig must have run
        // first.
        stepContext[1] = io.quarkus.runtime.generated.Config.VertxConfiguration;
        // No Vert.x options customizers.
        stepContext[2] = new ArrayList();
        stepContext[0] = new VertxCoreRecorder();
        context.putValue("proxykey35", ((VertxCoreRecorder) stepContext[0]).configureVertx(
                (VertxConfiguration) stepContext[1],
                LaunchMode.NORMAL,
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                (List) stepContext[2]));
        // Uses the same recorder and config root as configureVertx. openSocket passes this value
        // on to startServer.
        context.putValue("proxykey23",
                ((VertxCoreRecorder) stepContext[0]).calculateEventLoopThreads((VertxConfiguration) stepContext[1]));
    }
}
