package seekbar

import android.widget.SeekBar

/**
 * A seek bar listener that only needs onProgressChanged; the touch callbacks do nothing unless
 * overridden.
 */
interface SeekBarChangeListener : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
