package app.threads

import java.util.concurrent.ThreadFactory

/**
 * Thread factory that creates threads with a fixed name and daemon flag.
 */
class NamedThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        // Every thread from this factory gets the same name, so names never identify individual
        // threads.
        val thread = Thread(runnable, name)
        thread.isDaemon = daemon
        return thread
    }
}
