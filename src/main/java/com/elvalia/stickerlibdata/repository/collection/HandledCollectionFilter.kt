/*
 * Asks the update predicate whether the collection should be updated, passing its id as a string,
 * e.g. 42 becomes "42".
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import datasync.UpdatePredicate

internal class HandledCollectionFilter(private val repositoryHandler: UpdatePredicate) : Function1<CollectionMetadata, Boolean> {

    override fun invoke(collection: CollectionMetadata): Boolean {
        return repositoryHandler.shouldUpdate(collection.collectionId.toString())
    }

}
