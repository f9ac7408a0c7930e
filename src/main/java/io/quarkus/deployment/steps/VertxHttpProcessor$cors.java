/*
 * Computes the CORS handler from the HTTP runtime config root and puts it in the context. The
 * finalizeRouter step wraps whatever is stored under this key in a filter at priority 300.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Startup step that stores the CORS filter handler under proxykey25: null unless
 * quarkus.http.cors is true.
 */
public class VertxHttpProcessor$cors implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");

        final Object[] stepContext = new Object[2];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        // Filled by Config.readConfig, which ApplicationImpl calls before any step runs.
        stepContext[1] = io.quarkus.runtime.generated.Config.HttpConfiguration;
        stepContext[0] = new CORSRecorder();
        context.putValue("proxykey25", ((CORSRecorder) stepContext[0]).corsHandler((HttpConfiguration) stepContext[1]));
    }
}
