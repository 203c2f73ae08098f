/*
 * Maps a template type string to one fixed before/after pairing of two asset paths and a gesture
 * direction. The eleven private instances are built once with the object, and provideData returns
 * them by reference, so every caller with the same key shares one instance. A key that is not
 * listed falls back to the first horizontal pair.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

object BeforeAfterProvider {

    private val beforeAfter2a = BeforeAfterData(
        "cartoonlib/2.webp",
        "cartoonlib/2m.webp",
        GestureDirection.HORIZONTAL,
    )

    private val beforeAfter2b = BeforeAfterData(
        "cartoonlib/1.webp",
        "cartoonlib/1m.webp",
        GestureDirection.VERTICAL,
    )

    private val beforeAfter2c = BeforeAfterData(
        "cartoonlib/3.webp",
        "cartoonlib/3m.webp",
        GestureDirection.HORIZONTAL,
    )

    private val beforeAfter3a = BeforeAfterData(
        "cartoonlib/6.webp",
        "cartoonlib/6m.webp",
        GestureDirection.HORIZONTAL,
    )

    private val beforeAfter3b = BeforeAfterData(
        "cartoonlib/4.webp",
        "cartoonlib/4m.webp",
        GestureDirection.HORIZONTAL,
    )

    private val beforeAfter3c = BeforeAfterData(
        "cartoonlib/5.webp",
        "cartoonlib/5m.webp",
        GestureDirection.HORIZONTAL,
    )

    private val beforeAfter3d = BeforeAfterData(
        "cartoonlib/7.webp",
        "cartoonlib/7m.webp",
        GestureDirection.HORIZONTAL,
    )

    private val beforeAfter3e = BeforeAfterData(
        "cartoonlib/swirl_front.webp",
        "cartoonlib/swirl_mask.webp",
        GestureDirection.ROTATE_VERTICAL,
    )

    /**
     * This entry and the next use the same front asset and differ only in their mask path.
     */
    private val beforeAfter3f = BeforeAfterData(
        "cartoonlib/empty.webp",
        "cartoonlib/splash_mask.webp",
        GestureDirection.ROTATE_VERTICAL,
    )

    private val beforeAfter3g = BeforeAfterData(
        "cartoonlib/empty.webp",
        "cartoonlib/brush_mask.webp",
        GestureDirection.ROTATE_VERTICAL,
    )

    /**
     * This is the only entry that uses VERTICAL_REVERSED.
     */
    private val beforeAfter3h = BeforeAfterData(
        "cartoonlib/drip_front.webp",
        "cartoonlib/dripreverse_mask.webp",
        GestureDirection.VERTICAL_REVERSED,
    )

    /**
     * The key must match exactly, including case. Any other string gets beforeAfter2a without an
     * error, so a misspelt key still shows the default pair. For example, "beforeAfter3e" returns
     * the swirl pair with ROTATE_VERTICAL.
     */
    fun provideData(templateType: String): BeforeAfterData {
        return when (templateType) {
            "beforeAfter2a" -> beforeAfter2a
            "beforeAfter2b" -> beforeAfter2b
            "beforeAfter2c" -> beforeAfter2c
            "beforeAfter3a" -> beforeAfter3a
            "beforeAfter3b" -> beforeAfter3b
            "beforeAfter3c" -> beforeAfter3c
            "beforeAfter3d" -> beforeAfter3d
            "beforeAfter3e" -> beforeAfter3e
            "beforeAfter3f" -> beforeAfter3f
            "beforeAfter3g" -> beforeAfter3g
            "beforeAfter3h" -> beforeAfter3h
            else -> beforeAfter2a
        }
    }
}
