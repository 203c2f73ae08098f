package enhancementtype

/** The enhancement model asked for: the default (classic) model by name, or the advanced one by factor. */
sealed class EnhancementModelType {
    data class Default(val id: String) : EnhancementModelType()
    data class Advanced(val id: Int) : EnhancementModelType()
}
