/*
 * Binds a layout whose root view is itself the RecyclerView. inflate creates
 * widget_home_page_template_tools, optionally adds it to a parent, and casts the root directly, so
 * no child lookup can fail.
 */
package app.binding.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagetemplatelib.LayoutIds;

/**
 * View binding of the home page's tools row: the layout is the list itself.
 */
public final class RecyclerViewBinding {
    @NonNull
    public final RecyclerView recyclerViewTools;

    public RecyclerViewBinding(@NonNull RecyclerView rootView) {
        this.recyclerViewTools = rootView;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets it supply layout params; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.widget_home_page_template_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a RecyclerView, otherwise this cast throws ClassCastException.
        return new RecyclerViewBinding((RecyclerView) root);
    }
}
