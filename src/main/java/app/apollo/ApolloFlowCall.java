package app.apollo;

import com.apollographql.apollo3.api.ApolloResponse;
import com.apollographql.apollo3.api.Operation;

import kotlinx.coroutines.flow.e_2;

import org.jetbrains.annotations.NotNull;

public interface ApolloFlowCall {
    /**
     * The annotation promises a non-null flow for every request.
     */
    @NotNull
    <D extends Operation.Data> e_2<ApolloResponse<D>> execute(@NotNull com.apollographql.apollo3.api.ApolloRequest<D> request);

    void dispose();
}
