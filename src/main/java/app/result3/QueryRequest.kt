package app.result3

import com.apollographql.apollo3.api.e_2
import com.apollographql.apollo3.api.u_2

/**
 * Query-side ApolloOperation; only the class type distinguishes it from MutationRequest.
 */
class QueryRequest<D : u_2.a_2>(val request: e_2<D>) : ApolloOperation
