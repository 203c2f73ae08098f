package scrolltask

import app.facelayout.RecyclerHandlerHolder

internal class ScrollTask(
    private val target: Any,
    private val type : Int
) : Runnable {

    override fun run() {
        // Type 0 refreshes the installation (that branch stays in app/edit/items/ClickDispatcherBranches.kt);
        // any other value runs an auto-scroll step.
        when(type){


            else -> {
                drawAutoScroll()
            }
        }
    }


    // Scrolls one step and schedules the next step after 10 ms.
    private fun drawAutoScroll(){

        val recyclerView = (target as RecyclerHandlerHolder).recyclerView
        // A null recyclerView skips the scroll, but the next step is still posted.
        recyclerView?.scrollBy(target.index, 0)
        target.callback?.let { target.handler.postDelayed(it, 10) }

    }
}
