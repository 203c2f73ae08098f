package app.result3

import com.apollographql.apollo3.api.e_2
import com.apollographql.apollo3.api.u_2

/**
 * Mutation counterpart of QueryRequest, holding the request the same way.
 */
class MutationRequest<D : u_2.a_2>(val request: e_2<D>) : ApolloOperation
