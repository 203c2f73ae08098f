package app.patterns;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter of the pattern and collage menus whose highlighted row can be cleared.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void reset();
}
