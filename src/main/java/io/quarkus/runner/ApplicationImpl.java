package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.ArcProcessor$initializeContainer;
import io.quarkus.deployment.steps.ShutdownBuildSteps$setupShutdown;
import io.quarkus.deployment.steps.StaticResourcesProcessor$runtimeInit;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor;
import io.quarkus.deployment.steps.VertxCoreProcessor$build;
import io.quarkus.deployment.steps.VertxHttpProcessor$cors;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket;
import io.quarkus.deployment.steps.VertxProcessor$build;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

/**
 * The application that Quarkus.run loads by name: it runs the startup steps in order on one
 * StartupContext, and closing that context stops what they started.
 */
public class ApplicationImpl extends Application {
    private StartupContext context;

    @Override
    protected void doStart(final String[] args) {
        Timing.staticInitStarted();
        Config.readConfig();
        // Reads the log configuration from the config installed above and sets up the console.
        LoggingSetupRecorder.handleFailedStart();

        context = new StartupContext();
        context.setCommandLineArguments(args);
        // Each step reads values that the steps before it put in the context.
        final StartupTask[] steps = {
                new ThreadPoolSetup$createExecutor(),
                new VertxCoreProcessor$build(),
                new ArcProcessor$initializeContainer(),
                new VertxHttpProcessor$cors(),
                new StaticResourcesProcessor$runtimeInit(),
                new VertxProcessor$build(),
                new VertxHttpProcessor$initializeRouter(),
                new VertxHttpProcessor$finalizeRouter(),
                new ShutdownBuildSteps$setupShutdown(),
                new VertxHttpProcessor$openSocket() };
        for (final StartupTask step : steps) {
            step.deploy(context);
        }
        Timing.printStartupTime(getName(), "1.0.0", "1.13.7.Final", "cdi, smallrye-health, vertx, vertx-web",
                ProfileManager.getActiveProfile(), false);
    }

    @Override
    protected void doStop() {
        context.close();
    }

    @Override
    public String getName() {
        return "health-service";
    }
}
