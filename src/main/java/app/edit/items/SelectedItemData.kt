/*
 * Value object for a selected item, identified by category, item id and pro flag. equals and
 * hashCode both use exactly these three fields, so equal instances hash alike in sets and maps.
 * EMPTY is one shared instance with blank ids and isPro false, exposed as a static field to Java.
 */
package app.edit.items

/**
 * selected item data for selection
 */
class SelectedItemData(
    val categoryId: String,
    val itemId: String,
    val isPro: Boolean
) {
    /**
     * equals
     */
    override fun equals(other: Any?): Boolean {

        // A reference check first skips the field comparisons when both sides are the same object.
        if (this === other) {
            return true
        }

        if (other !is SelectedItemData) {
            return false
        }

        // Two instances are equal only when all three fields match; a different isPro alone makes
        // them unequal.
        if (categoryId != other.categoryId) {
            return false
        }

        if (itemId != other.itemId) {
            return false
        }

        if (isPro != other.isPro) {
            return false
        }

        return true
    }

    /**
     * hash code
     */
    override fun hashCode(): Int {
        // Each field is folded in with a factor of 31, so order matters: h = 31 * (31 *
        // hash(categoryId) + hash(itemId)) + hash(isPro), where Boolean hashes to 1231 for true
        // and 1237 for false on the JVM.
        var result = categoryId.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + isPro.hashCode()
        return result
    }

    /**
     * to string
     */
    override fun toString(): String {
        return "SelectedItemData(categoryId=$categoryId, itemId=$itemId, isPro=$isPro)"
    }

    /**
     * companion object
     */
    companion object {

        /**
         * empty selected item data
         */
        @JvmField
        val EMPTY = SelectedItemData("", "", false)
    }
}
