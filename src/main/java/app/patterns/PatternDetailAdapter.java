/*
 * Binds each icon url of one pack to a row image. A null array counts as zero rows, and every row
 * comes from one layout with a bare holder. Each bind resolves the url through PatternHosts before
 * Picasso loads it.
 */
package app.patterns;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.pattern.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the icons of one online pattern pack, loaded from their urls.
 */
public final class PatternDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String[] items;

    public PatternDetailAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pattern_detail_row_layout, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used; the holder caches
        // nothing, and the image view is looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.pattern_detail_image_view);
        // A url that does not start with the CDN base loads as given, and so does any url while
        // the base-url property is unset. The placeholder shows until the load finishes.
        Picasso.get().load(Uri.parse(PatternHosts.resolve(items[position])))
                .placeholder(R.drawable.pattern_place_holder).into(imageView);
    }
}
