package com.elvalia.imagesketchlib.slider

/**
 * Both ranges are mapped linearly onto the track width.
 */
enum class StartPointSliderMode {
    // start point of slider in left side of slider, from 0 to 100
    // //(0%)-------(X%)-----(100%)
    DEFAULT,
    // start point of slider in middle of slider, from -100 to +100
    // [-100%]--(X%)---(0%)---(X%)--[+100%]
    CENTER
}
