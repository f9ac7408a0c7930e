/*
 * Builds one SmallRyeConfig and installs it twice: as the Quarkus config and as the MicroProfile
 * config for the current thread's context class loader. It then creates each runtime config root
 * and lets ConfigInstantiator fill it. The roots sit in public static fields that the startup
 * steps read directly, so readConfig must run before any step, and ApplicationImpl.doStart calls
 * it first.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * The configuration roots that the startup steps read, filled from system properties, the
 * environment and application.properties.
 */
public class Config {
    /**
     * Null until readConfig assigns it. Each of these six fields is replaced with a new instance
     * on every readConfig call.
     */
    public static LiveReloadConfig LiveReloadConfig;
    public static HttpConfiguration HttpConfiguration;
    public static ShutdownConfig ShutdownConfig;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static VertxConfiguration VertxConfiguration;
    public static ThreadPoolConfig ThreadPoolConfig;

    public static void readConfig() {
        // The host source is the only one that gives quarkus.http.host its default.
        final SmallRyeConfig config = ConfigUtils.configBuilder(true)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE))
                .build();
        QuarkusConfigFactory.setConfig(config);
        // Registered for this class loader, so ConfigProvider.getConfig, when called with it as
        // the context class loader, returns this same config, as the health reporter bean does.
        ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());

        // handleObject reads the configuration installed above.
        ConfigInstantiator.handleObject(LiveReloadConfig = new LiveReloadConfig());
        ConfigInstantiator.handleObject(HttpConfiguration = new HttpConfiguration());
        ConfigInstantiator.handleObject(ShutdownConfig = new ShutdownConfig());
        ConfigInstantiator.handleObject(HttpBuildTimeConfig = new HttpBuildTimeConfig());
        ConfigInstantiator.handleObject(VertxConfiguration = new VertxConfiguration());
        ConfigInstantiator.handleObject(ThreadPoolConfig = new ThreadPoolConfig());
    }
}
