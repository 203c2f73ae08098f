/*
 * Marks whether a drip item is first, in the middle, or last in the merged list.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

enum class DripItemType{
    START,
    CENTER,
    END
}
