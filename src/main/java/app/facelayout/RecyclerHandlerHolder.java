package app.facelayout;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import scrolltask.ScrollTask;

/**
 * Ties a list index to its own Handler and ScrollTask. recyclerView stays null until assigned.
 */
public final class RecyclerHandlerHolder {

    public final int index;
    @NotNull
    public final Handler handler;
    public RecyclerView recyclerView;
    public final ScrollTask scrollTask;
    /** What the scroll task posts again after each step; null stops the scrolling. */
    public Runnable callback;

    public RecyclerHandlerHolder(int index) {
        this.index = index;
        // Binds to the calling thread's Looper. Constructing on a thread without one throws.
        handler = new Handler();
        scrollTask = new ScrollTask(this, 1);
        callback = scrollTask;
    }

}
