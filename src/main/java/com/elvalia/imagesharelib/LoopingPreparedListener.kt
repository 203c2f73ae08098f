package com.elvalia.imagesharelib

import android.media.MediaPlayer

/**
 *
 * Media Player prepared listener to set loop to true
 *
 */
internal class LoopingPreparedListener : MediaPlayer.OnPreparedListener {
    /**
     * Called once the player is ready, which is the first point where looping can be set.
     */
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
    }
}
