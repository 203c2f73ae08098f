package textmodel

/**
 * The text being written in the add-text editor, and the id of the text it edits (null for a new
 * text).
 */
data class TextItem(val text: String?, val id: Int?)
