package com.elvalia.croprectlib

import com.elvalia.gif.GifPlayer
import io.reactivex.functions.Consumer

// Forwards each value to the callback, or for the last kind to the GIF player, selected by kind.
class ConsumerDispatcher(

    val target: Any,
    val kind: Int

) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // Kinds 0 to 5 pass the value to target called as a function; any other kind needs target
        // to be a GifPlayer and value a Long.
        when (kind) {
            0 -> (target as (Any) -> Unit).let { it(value) }
            1 -> (target as (Any) -> Unit).let { it(value) }
            2 -> (target as (Any) -> Unit).let { it(value) }
            3 -> (target as (Any) -> Unit).let { it(value) }
            4 -> (target as (Any) -> Unit).let { it(value) }
            5 -> (target as (Any) -> Unit).let { it(value) }
            else -> { GifPlayer.updateFrame(target as GifPlayer, value as Long) }
        }
    }
}
