/*
 * Builds the worker executor. deploy_0 takes the thread pool config root that Config.readConfig
 * filled, the shared shutdown context and the NORMAL launch mode, and passes them to
 * ExecutorRecorder.setupRunTime. It then puts the result in the context for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;

/**
 * Startup step that creates the worker thread pool and stores it under proxykey19.
 */
public class ThreadPoolSetup$createExecutor implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");

        final Object[] stepContext = new Object[2];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        // This static field stays null until Config.readConfig assigns it, so readConfig must run
        // before this step.
        stepContext[1] = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
        stepContext[0] = new ExecutorRecorder();
        context.putValue("proxykey19", ((ExecutorRecorder) stepContext[0]).setupRunTime(
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                (ThreadPoolConfig) stepContext[1],
                LaunchMode.NORMAL));
    }
}
