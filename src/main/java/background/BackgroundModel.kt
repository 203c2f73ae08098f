package background

/**
 * What a fitted photo is drawn on: a blur of the photo, a palette colour, a single colour, a
 * gradient or a texture.
 */
interface BackgroundModel
