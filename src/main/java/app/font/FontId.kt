/*
 * Holds one font identifier string, fixed at construction.
 */
package app.font

class FontId {
    val fontId: String

    constructor(fontId: String) {
        this.fontId = fontId
    }
}
