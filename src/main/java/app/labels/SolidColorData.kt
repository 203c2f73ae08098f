package app.labels

/**
 * A one-colour background; [color] is a colour string Color.parseColor reads.
 */
class SolidColorData(val color: String, id: String) : TitledLabel(id)
