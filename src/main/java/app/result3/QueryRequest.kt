package app.result3

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.Operation

/**
 * Wraps an ApolloRequest as an ApolloOperation; only its type separates it from MutationRequest.
 */
class QueryRequest<D : Operation.Data>(val request: ApolloRequest<D>) : ApolloOperation
