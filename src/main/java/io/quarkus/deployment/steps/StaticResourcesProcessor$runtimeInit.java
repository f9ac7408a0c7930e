package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Startup step that stores the default route, which serves META-INF/resources, under proxykey64.
 */
public class StaticResourcesProcessor$runtimeInit implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");

        final Object[] stepContext = new Object[2];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        // The paths of the application's static resources. staticInit must come before start,
        // which serves only these.
        stepContext[1] = new HashSet();
        ((Collection) stepContext[1]).add("/");
        ((Collection) stepContext[1]).add("/index.html");
        stepContext[0] = new StaticResourcesRecorder();
        ((StaticResourcesRecorder) stepContext[0]).staticInit((Set) stepContext[1]);
        context.putValue("proxykey64", ((StaticResourcesRecorder) stepContext[0]).start());
    }
}
