/*
 * Abstract binding for a layout with apply and cancel image views, a TabLayout of categories and a
 * RecyclerView of textures. The constructor only stores the views, and subclasses supply
 * refreshContent.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class TextureCategoriesBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView applyButton;

    @NonNull
    public final AppCompatImageView cancelButton;

    @NonNull
    public final TabLayout categoriesTabs;

    @NonNull
    public final RecyclerView texturesList;

    public TextureCategoriesBinding(Object obj, View view, AppCompatImageView applyButton, AppCompatImageView cancelButton,
            TabLayout tabLayout, RecyclerView recyclerView) {
        // Zero tells ViewDataBinding that no observable local fields are tracked.
        super(obj, view, 0);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.categoriesTabs = tabLayout;
        this.texturesList = recyclerView;
    }

    public abstract void refreshContent();
}
