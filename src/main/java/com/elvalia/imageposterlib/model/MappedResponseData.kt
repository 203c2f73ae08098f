package com.elvalia.imageposterlib.model

import com.elvalia.imageposterlib.zalvevex.BaseItem

/**
 * The poster catalog after ItemCombineMapper: asset items first, then remote ones.
 */
data class MappedResponseData(val items: List<BaseItem>)
