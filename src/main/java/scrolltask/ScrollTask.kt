package scrolltask

import app.facelayout.RecyclerHandlerHolder

internal class ScrollTask(
    private val target: Any,
    private val type : Int
) : Runnable {

    override fun run() {
        // Type 0 refreshes the installation; any other value runs an auto-scroll step.
        when(type){

            0 -> {
                refreshInstallation()
            }

            else -> {
                drawAutoScroll()
            }
        }
    }

    private fun refreshInstallation(){
        (target as com.google.firebase.installations.a_2).b(false)
    }

    // Scrolls one step and schedules the next step after 10 ms.
    private fun drawAutoScroll(){

        val recyclerView = (target as RecyclerHandlerHolder).recyclerView
        // A null recyclerView skips the scroll, but the next step is still posted.
        recyclerView?.scrollBy(target.index, 0)
        target.handler.postDelayed(target.runnable, 10)

    }
}
