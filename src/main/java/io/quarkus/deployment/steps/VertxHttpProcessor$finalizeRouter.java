/*
 * Completes HTTP routing at startup. A graceful-shutdown handler is created and published in the
 * shared context, and both routers are passed with the /q/ prefix to mountFrameworkRouter. The
 * recorder's finalizeRouter then receives a one-filter list, configuration objects and several
 * context values. The routers are read from proxykey71 and proxykey72, which initializeRouter puts
 * into the context, so that task has to run earlier on the same StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");

        final Object[] stepContext = new Object[9];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        stepContext[0] = new VertxHttpRecorder();

        // The handler is stored under proxykey82, then read back from the context below and passed
        // as the GracefulShutdownFilter argument of finalizeRouter.
        context.putValue("proxykey82", ((VertxHttpRecorder) stepContext[0]).createGracefulShutdownHandler());

        ((VertxHttpRecorder) stepContext[0]).mountFrameworkRouter(
                (RuntimeValue) context.getValue("proxykey71"),
                (RuntimeValue) context.getValue("proxykey72"),
                "/q/");

        // Slot 3 holds the filter list. It must be mutable because the SimpleFilter is added after
        // the list is created, and this one-entry list is what finalizeRouter receives.
        stepContext[3] = new ArrayList();

        // The filter wraps the handler stored under proxykey25 and gets priority 300 before it is
        // added to the list.
        stepContext[1] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) stepContext[1]).setHandler((Handler) context.getValue("proxykey25"));
        ((Filters.SimpleFilter) stepContext[1]).setPriority(300);
        ((Collection) stepContext[3]).add(stepContext[1]);

        // Slots 5 to 8 stage arguments for finalizeRouter; slot 6 is an empty Optional, so that
        // argument carries no value.
        stepContext[5] = io.quarkus.runtime.generated.Config.LiveReloadConfig;
        stepContext[6] = Optional.empty();
        stepContext[7] = io.quarkus.runtime.generated.Config.HttpConfiguration;
        stepContext[8] = io.quarkus.runtime.generated.Config.ShutdownConfig;
        ((VertxHttpRecorder) stepContext[0]).finalizeRouter(
                (BeanContainer) context.getValue("proxykey61"),
                (Consumer) context.getValue("proxykey64"),
                (List) stepContext[3],
                (Supplier) context.getValue("proxykey35"),
                (LiveReloadConfig) stepContext[5],
                (Optional) stepContext[6],
                (RuntimeValue) context.getValue("proxykey71"),
                "/",
                LaunchMode.NORMAL,
                false,
                null,
                (HttpConfiguration) stepContext[7],
                (GracefulShutdownFilter) context.getValue("proxykey82"),
                (ShutdownConfig) stepContext[8],
                (Executor) context.getValue("proxykey19"));
    }
}
