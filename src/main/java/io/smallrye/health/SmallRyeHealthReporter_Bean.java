/*
 * Describes the health reporter to the bean container and builds it. get hands the lookup to the
 * active application context. create fills the reporter's injection points by hand: Instance
 * lookups for each health qualifier, the bean manager, and values read from MicroProfile Config
 * with fallbacks. initChecks runs only after all of these fields are assigned.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.api.Wellness;
import io.smallrye.health.registry.LivenessHealthRegistry;
import io.smallrye.health.registry.ReadinessHealthRegistry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.util.AnnotationLiteral;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.health.Health;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;

/**
 * The application-scoped SmallRyeHealthReporter bean. It lives in the reporter's package to set
 * the reporter's package-private @Inject fields.
 */
public class SmallRyeHealthReporter_Bean implements InjectableBean<SmallRyeHealthReporter> {
    private static final Annotation HEALTH = new AnnotationLiteral<Health>() {
    };

    @Override
    public String getIdentifier() {
        // The class name serves as the bean's identifier in the container.
        return SmallRyeHealthReporter.class.getName();
    }

    @Override
    public Set<Type> getTypes() {
        // The reporter can be looked up by its own class or as Object; no interface types are
        // listed.
        return Set.of(SmallRyeHealthReporter.class, Object.class);
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return SmallRyeHealthReporter.class;
    }

    // The application context creates the reporter once, through create.
    @Override
    public SmallRyeHealthReporter get(final CreationalContext<SmallRyeHealthReporter> creationalContext) {
        return Arc.container().getActiveContext(ApplicationScoped.class).get(this, creationalContext);
    }

    @Override
    public SmallRyeHealthReporter create(final CreationalContext<SmallRyeHealthReporter> creationalContext) {
        final ArcContainer container = Arc.container();
        final Config config = ConfigProvider.getConfig();
        final SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
        // Five selections for each check type: @Health, @Liveness, @Readiness, @Wellness and @Any.
        // The @Any selection matches every check bean whatever its qualifiers.
        reporter.healthChecks = container.select(HealthCheck.class, HEALTH);
        reporter.livenessChecks = container.select(HealthCheck.class, Liveness.Literal.INSTANCE);
        reporter.readinessChecks = container.select(HealthCheck.class, Readiness.Literal.INSTANCE);
        reporter.wellnessChecks = container.select(HealthCheck.class, Wellness.Literal.INSTANCE);
        reporter.allHealthChecks = container.select(HealthCheck.class, Any.Literal.INSTANCE);
        // The same five selections again, for AsyncHealthCheck beans.
        reporter.asyncHealthChecks = container.select(AsyncHealthCheck.class, HEALTH);
        reporter.asyncLivenessChecks = container.select(AsyncHealthCheck.class, Liveness.Literal.INSTANCE);
        reporter.asyncReadinessChecks = container.select(AsyncHealthCheck.class, Readiness.Literal.INSTANCE);
        reporter.asyncWellnessChecks = container.select(AsyncHealthCheck.class, Wellness.Literal.INSTANCE);
        reporter.allAsyncHealthChecks = container.select(AsyncHealthCheck.class, Any.Literal.INSTANCE);
        reporter.beanManager = container.beanManager();

        // One factory instance is shared by the reporter and both registries below. When the
        // property is unset, its unchecked exception data style is rootCause.
        reporter.asyncHealthCheckFactory = new AsyncHealthCheckFactory();
        reporter.asyncHealthCheckFactory.setUncheckedExceptionDataStyle(config
                .getOptionalValue("io.smallrye.health.uncheckedExceptionDataStyle", String.class).orElse("rootCause"));
        reporter.livenessHealthRegistry = new LivenessHealthRegistry();
        reporter.livenessHealthRegistry.setAsyncHealthCheckFactory(reporter.asyncHealthCheckFactory);
        reporter.readinessHealthRegistry = new ReadinessHealthRegistry();
        reporter.readinessHealthRegistry.setAsyncHealthCheckFactory(reporter.asyncHealthCheckFactory);

        // With no properties set, the outcome for an empty set of checks is UP and the timeout is
        // 60 seconds. getOptionalValue is empty only when the key is absent, and a value that
        // cannot be converted throws instead.
        reporter.emptyChecksOutcome = config
                .getOptionalValue("io.smallrye.health.emptyChecksOutcome", String.class).orElse("UP");
        reporter.timeoutSeconds = config
                .getOptionalValue("io.smallrye.health.timeout.seconds", Integer.class).orElse(60);
        reporter.initChecks();
        return reporter;
    }
}
