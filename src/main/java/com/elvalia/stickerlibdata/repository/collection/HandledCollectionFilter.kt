package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import handler.RepositoryHandler

private class HandledCollectionFilter(private val repositoryHandler: RepositoryHandler) : Function1<CollectionMetadata, Boolean> {

    override fun invoke(collection: CollectionMetadata): Boolean {
        // The handler is keyed by the collection id in string form.
        return repositoryHandler.isHandled(collection.collectionId.toString())
    }

}
