/*
 * Runs one startup step. An ArcRecorder gets the container using the shutdown context held in the
 * StartupContext, then passes that container and an empty listener list to initBeanContainer. The
 * result is put in the context for later steps to read by key. deploy only names the step and
 * sizes the slots, and deploy_0 does the work.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup step that starts the bean container and stores it under proxykey61.
 */
public class ArcProcessor$initializeContainer implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.initializeContainer");

        // One slot each for the recorder, the container and the listener list, filled in that
        // order by deploy_0.
        final Object[] stepContext = new Object[3];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        try {
            stepContext[0] = new ArcRecorder();
            stepContext[1] = ((ArcRecorder) stepContext[0]).getContainer(
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
            // No bean container listeners.
            stepContext[2] = new ArrayList();
            context.putValue("proxykey61", ((ArcRecorder) stepContext[0]).initBeanContainer(
                    (ArcContainer) stepContext[1],
                    (List) stepContext[2]));
        } catch (final Exception e) {
            // Exceptions from the recorder calls are wrapped as unchecked with the original as
            // cause, so deploy needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
