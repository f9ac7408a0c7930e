package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Startup step that registers the graceful shutdown filter as the one shutdown listener.
 */
public class ShutdownBuildSteps$setupShutdown implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ShutdownBuildSteps.setupShutdown");

        final Object[] stepContext = new Object[3];
        deploy_0(context, stepContext);
    }

    /**
     * Reads proxykey82, which the finalizeRouter step puts, so that step must run before this one.
     */
    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        stepContext[1] = new ArrayList();
        ((Collection) stepContext[1]).add(context.getValue("proxykey82"));
        stepContext[2] = io.quarkus.runtime.generated.Config.ShutdownConfig;
        stepContext[0] = new ShutdownRecorder();
        ((ShutdownRecorder) stepContext[0]).setListeners((List) stepContext[1], (ShutdownConfig) stepContext[2]);
    }
}
