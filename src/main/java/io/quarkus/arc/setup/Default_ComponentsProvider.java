package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.smallrye.health.SmallRyeHealthReporter_Bean;

import java.util.List;
import java.util.Map;

/**
 * Hands the application's beans to the container, which loads this class as a service.
 */
public class Default_ComponentsProvider implements ComponentsProvider {
    @Override
    public Components getComponents() {
        return new Components(List.<InjectableBean<?>> of(new SmallRyeHealthReporter_Bean()), List.of(), List.of(),
                Map.of());
    }
}
