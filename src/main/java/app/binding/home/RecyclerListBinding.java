/*
 * Wraps a single RecyclerView that is both the only field and the root that getRoot returns.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RecyclerView getRoot() {
        return recyclerView;
    }
}
