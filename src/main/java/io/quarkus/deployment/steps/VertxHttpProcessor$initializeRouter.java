/*
 * Builds two routers at startup and fills them with health endpoints. initializeRouter is called
 * twice with the same supplier from proxykey35, and the results are published as proxykey71 and
 * proxykey72. Five BasicRoute objects, for /health, /health/live, /health/ready, /health/group and
 * /health/well, are each bound as blocking routes on the proxykey72 router to a SmallRye health
 * handler. The same five route objects are then bound on the proxykey71 router to redirect
 * handlers fetched from the recorder, so each health path exists on both routers with a different
 * handler. finalizeRouter later reads both keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter implements StartupTask {
    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");

        final Object[] stepContext = new Object[21];
        deploy_0(context, stepContext);
    }

    public void deploy_0(final StartupContext context, final Object[] stepContext) {
        stepContext[0] = new VertxHttpRecorder();

        // Both calls take the same supplier. Keeping the two results under separate keys lets the
        // code below, and finalizeRouter, address each router on its own.
        context.putValue("proxykey71",
                ((VertxHttpRecorder) stepContext[0]).initializeRouter((Supplier) context.getValue("proxykey35")));
        context.putValue("proxykey72",
                ((VertxHttpRecorder) stepContext[0]).initializeRouter((Supplier) context.getValue("proxykey35")));

        // Each route is kept in two slots: the first is used to set the path, and the second is
        // passed as the Function argument of addRoute. The second slot is reused when the redirect
        // routes are added further down, so the path objects are shared between the two routers.
        stepContext[1] = new BasicRoute();
        ((BasicRoute) stepContext[1]).setPath("/health");
        stepContext[2] = ((BasicRoute) stepContext[1]);

        // Every health handler here is registered with HandlerType.BLOCKING, as are the redirect
        // handlers below.
        stepContext[3] = new SmallRyeHealthHandler();
        stepContext[4] = ((SmallRyeHealthHandler) stepContext[3]);
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey72"),
                (Function) stepContext[2],
                (Handler) stepContext[4],
                HandlerType.BLOCKING);

        stepContext[5] = new BasicRoute();
        ((BasicRoute) stepContext[5]).setPath("/health/live");
        stepContext[6] = ((BasicRoute) stepContext[5]);

        stepContext[7] = new SmallRyeLivenessHandler();
        stepContext[8] = ((SmallRyeLivenessHandler) stepContext[7]);
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey72"),
                (Function) stepContext[6],
                (Handler) stepContext[8],
                HandlerType.BLOCKING);

        stepContext[9] = new BasicRoute();
        ((BasicRoute) stepContext[9]).setPath("/health/ready");
        stepContext[10] = ((BasicRoute) stepContext[9]);

        stepContext[11] = new SmallRyeReadinessHandler();
        stepContext[12] = ((SmallRyeReadinessHandler) stepContext[11]);
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey72"),
                (Function) stepContext[10],
                (Handler) stepContext[12],
                HandlerType.BLOCKING);

        stepContext[13] = new BasicRoute();
        ((BasicRoute) stepContext[13]).setPath("/health/group");
        stepContext[14] = ((BasicRoute) stepContext[13]);

        stepContext[15] = new SmallRyeHealthGroupHandler();
        stepContext[16] = ((SmallRyeHealthGroupHandler) stepContext[15]);
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey72"),
                (Function) stepContext[14],
                (Handler) stepContext[16],
                HandlerType.BLOCKING);

        stepContext[17] = new BasicRoute();
        ((BasicRoute) stepContext[17]).setPath("/health/well");
        stepContext[18] = ((BasicRoute) stepContext[17]);

        stepContext[19] = new SmallRyeWellnessHandler();
        stepContext[20] = ((SmallRyeWellnessHandler) stepContext[19]);
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey72"),
                (Function) stepContext[18],
                (Handler) stepContext[20],
                HandlerType.BLOCKING);
        ((VertxHttpRecorder) stepContext[0]).setNonApplicationRedirectHandler("/q/", "/");
        // The redirect handler is configured with /q/ and / before it is fetched. Each fetch is
        // stored under its own key, proxykey76 to proxykey80, and read straight back for the
        // matching addRoute call; this one uses slot 2, the /health route.
        context.putValue("proxykey76", ((VertxHttpRecorder) stepContext[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey71"),
                (Function) stepContext[2],
                (Handler) context.getValue("proxykey76"),
                HandlerType.BLOCKING);
        // Slot 6 is the /health/live route object, so the redirect handler is bound to the same
        // path the liveness handler uses on the other router.
        context.putValue("proxykey77", ((VertxHttpRecorder) stepContext[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey71"),
                (Function) stepContext[6],
                (Handler) context.getValue("proxykey77"),
                HandlerType.BLOCKING);
        // Slot 10 reuses the /health/ready route.
        context.putValue("proxykey78", ((VertxHttpRecorder) stepContext[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey71"),
                (Function) stepContext[10],
                (Handler) context.getValue("proxykey78"),
                HandlerType.BLOCKING);
        // Slot 14 reuses the /health/group route.
        context.putValue("proxykey79", ((VertxHttpRecorder) stepContext[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey71"),
                (Function) stepContext[14],
                (Handler) context.getValue("proxykey79"),
                HandlerType.BLOCKING);
        // Slot 18 reuses the /health/well route; this is the last addRoute call of the step.
        context.putValue("proxykey80", ((VertxHttpRecorder) stepContext[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepContext[0]).addRoute(
                (RuntimeValue) context.getValue("proxykey71"),
                (Function) stepContext[18],
                (Handler) context.getValue("proxykey80"),
                HandlerType.BLOCKING);
    }
}
