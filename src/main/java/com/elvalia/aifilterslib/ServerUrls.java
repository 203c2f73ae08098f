/*
 * Holds the endpoint sets as static constants, built once when the class loads. Each
 * EnvironmentUrls pairs a non-dev address first with its -dev counterpart second, so every entry
 * must keep that argument order.
 */
package com.elvalia.aifilterslib;

import org.jetbrains.annotations.NotNull;

public final class ServerUrls {

    /**
     * The arguments in order are the realtime wss URLs, the HTTP GraphQL URLs, the bare host
     * names, and then a RealtimeConfig built with no arguments.
     */
    @NotNull
    public static final AlreRixConfig.GraphQlConfig graphQlEndpoints = new AlreRixConfig.GraphQlConfig(new AlreRixConfig.EnvironmentUrls("wss://images-api-gw.example/graphql/realtime", "wss://images-api-gw-dev.example/graphql/realtime"), new AlreRixConfig.EnvironmentUrls("https://images-api-gw.example/graphql", "https://images-api-gw-dev.example/graphql"), new AlreRixConfig.EnvironmentUrls("images-api-gw.example", "images-api-gw-dev.example"), new AlreRixConfig.RealtimeConfig());

    /**
     * Three paths on one host pair, in this order: signed-url, state-fetching, apply-filter.
     */
    @NotNull
    public static final AlreRixConfig.ImageProcessConfig imageProcessEndpoints = new AlreRixConfig.ImageProcessConfig(new AlreRixConfig.EnvironmentUrls("https://platform-api.example/image-process/signed-url", "https://platform-api-dev.example/image-process/signed-url"), new AlreRixConfig.EnvironmentUrls("https://platform-api.example/image-process/state-fetching", "https://platform-api-dev.example/image-process/state-fetching"), new AlreRixConfig.EnvironmentUrls("https://platform-api.example/image-process/apply-filter", "https://platform-api-dev.example/image-process/apply-filter"));

    static {
        new AlreRixConfig.RetryConfig(5, 10000L);
    }
}
