package app.binding.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no fields, so an instance keeps no reference to the list it is built from.
 */
public final class RecyclerViewBinding {
    public RecyclerViewBinding(@NonNull RecyclerView rootView) {
    }
}
