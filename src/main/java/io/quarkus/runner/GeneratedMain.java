package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The jar's main class. Quarkus.run loads ApplicationImpl by name, starts it and stops it on
 * SIGTERM or Ctrl+C.
 */
public class GeneratedMain {
    public static void main(final String[] args) {
        Quarkus.run(args);
    }
}
