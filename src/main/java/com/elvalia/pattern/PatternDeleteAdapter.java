/*
 * Lists saved pattern folders in a RecyclerView so they can be deleted. Each row shows an image
 * taken from inside the folder whose path sits at its position in paths. The row's delete button
 * opens a confirmation dialog, and that dialog's positive button hands the folder path and row
 * position to a DeletePatternListener. The click handler reaches the owning PatternDeleteFragment
 * through deleteListener, so deleteListener must be set to a DeleteFragmentHost before any button
 * is tapped. The handler then reads the path from that fragment's deleteAdapter, not from this
 * instance.
 */
package com.elvalia.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import deletion.DeleteFragmentHost;
import app.patterns.DeletePatternListener;
import app.patterns.NoOpClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PatternDeleteAdapter extends RecyclerView.Adapter 
{
    public final LayoutInflater inflater;
    public DeleteListener deleteListener;
    /**
     * Holds one folder path per row. The constructor replaces this empty default with the list it
     * is given, kept by reference.
     */
    public List<String> paths = Collections.emptyList();

    public interface DeleteListener 
    {
    }

    public PatternDeleteAdapter(Context context, ArrayList<String> patterns) 
    {
        inflater = LayoutInflater.from(context);
        this.paths = patterns;
    }

    @Override
    public final int getItemCount()
    {
        return paths.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        PatternDeleteViewHolder patternDeleteViewHolder = (PatternDeleteViewHolder) holder;

        String current = paths.get(position);
        // Clearing first stops a recycled row from keeping the previous row's image when this
        // folder holds no matching file.
        patternDeleteViewHolder.imageView.setImageDrawable(null);

        // A null path leaves the row without an image.
        if (current == null)
        {
            return;
        }

        File pathsFile = new File(current);

        // listFiles returns null when the path is not a directory or cannot be read, and such rows
        // stay blank.
        File[] files = pathsFile.listFiles();
        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                String absolutePath = file.getAbsolutePath();

                // Each file whose path contains preview or icon is decoded and set in turn, so the
                // last match in listing order is what the row shows. For example, a listing of
                // icon.png then preview.png ends on the preview. The test runs on the absolute
                // path, so a folder name containing either word makes every file match.
                if (absolutePath.contains("preview"))
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
                    patternDeleteViewHolder.imageView.setImageBitmap(bitmap);
                }
                else if (absolutePath.contains("icon"))
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
                    patternDeleteViewHolder.imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public final @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.pattern_delete_row_layout, parent, false);
        return new PatternDeleteViewHolder(view);
    }

    public final class PatternDeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final ImageView imageView;

        public PatternDeleteViewHolder(View itemView)
        {
            super(itemView);

            imageView = itemView.findViewById(R.id.pattern_delete_image_view);
            ImageView deleteButton = itemView.findViewById(R.id.pattern_delete_row_button);

            deleteButton.setOnClickListener(PatternDeleteViewHolder.this);
        }


        @Override
        public final void onClick(View v)
        {
            // NO_POSITION means the view holder is not currently bound to a row, so the tap is
            // dropped rather than reading a wrong path.
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
            {
                return;
            }
            PatternDeleteFragment fragment = (PatternDeleteFragment) ((DeleteFragmentHost) deleteListener).fragment;
            String currentPath = fragment.deleteAdapter.paths.get(adapterPosition);

            AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(fragment.context);

            deleteDialogBuilder.setMessage(fragment.getString(R.string.save_image_lib_save_image_message)).setCancelable(true).
                    setPositiveButton(fragment.getString(android.R.string.yes), new DeletePatternListener(fragment, currentPath, adapterPosition)).
                    setNegativeButton(fragment.getString(android.R.string.cancel), new NoOpClickListener());

            AlertDialog deleteDialog = deleteDialogBuilder.create();
            deleteDialog.show();
        }
    }
}
