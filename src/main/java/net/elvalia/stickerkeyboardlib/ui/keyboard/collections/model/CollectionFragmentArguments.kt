package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * What a category page of the keyboard lists: the category's collections and its grid.
 */
@Parcelize
data class CollectionFragmentArguments(
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val displayType: String,
    val spanCount: Int
) : Parcelable
