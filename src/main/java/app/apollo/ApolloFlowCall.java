package app.apollo;

import com.apollographql.apollo3.api.f_2;
import com.apollographql.apollo3.api.u_2;

import kotlinx.coroutines.flow.e_2;

import org.jetbrains.annotations.NotNull;

public interface ApolloFlowCall {
    /**
     * The annotation promises a non-null flow for every request.
     */
    @NotNull
    <D extends u_2.a_2> e_2<f_2<D>> execute(@NotNull com.apollographql.apollo3.api.e_2<D> request);

    void dispose();
}
