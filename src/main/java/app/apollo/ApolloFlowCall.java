/*
 * Runs an Apollo request as a Kotlin Flow of responses typed by the request's operation data, and
 * adds a no-argument dispose hook.
 */
package app.apollo;

import com.apollographql.apollo3.api.ApolloRequest;
import com.apollographql.apollo3.api.ApolloResponse;
import com.apollographql.apollo3.api.Operation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface ApolloFlowCall {
    @NotNull
    <D extends Operation.Data> Flow<ApolloResponse<D>> execute(@NotNull ApolloRequest<D> request);

    void dispose();
}
