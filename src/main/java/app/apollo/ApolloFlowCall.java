package app.apollo;

import com.apollographql.apollo3.api.f_2;
import com.apollographql.apollo3.api.u_2;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface ApolloFlowCall {
    /**
     * The annotation promises a non-null flow for every request.
     */
    @NotNull
    <D extends u_2.a_2> Flow<f_2<D>> execute(@NotNull com.apollographql.apollo3.api.e_2<D> request);

    void dispose();
}
