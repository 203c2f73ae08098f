package com.elvalia.imagefilterlib.ui.adjust

import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import functions.Consumer

/**
 * Kind 3 routes through RemoteMarketDataSource.invokeSecondCallback; every other kind calls the
 * handler directly.
 */
class ActionConsumer<T>(private val kind: Int, private val handler: Function1<Any?, Unit>) : Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            3 -> RemoteMarketDataSource.invokeSecondCallback(handler, t)
            else -> handler.invoke(t)
        }
    }
}
