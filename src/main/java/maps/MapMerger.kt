package maps

object MapMerger {

    /**
     * Puts the event data into [target] first, so entries added to it later come after (and
     * replace) them, and returns the payload as a map of its own.
     */
    @JvmStatic
    fun <K, V> merge(
        target: MutableMap<K, V>,
        eventData: Map<out K, V>,
        payload: Map<String, Any?>
    ): Map<String, Any?> {
        target.putAll(eventData)
        return LinkedHashMap(payload)
    }
}
