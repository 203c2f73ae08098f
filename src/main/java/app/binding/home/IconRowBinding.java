package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one icon row, with the root stored as layoutBackground beside its inner content layout. The root
 * and content layouts share a type, so swapping them at construction still compiles.
 */
public final class IconRowBinding {
    @NonNull
    public final AppCompatImageView imageIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout layoutBackground;

    @NonNull
    public final AppCompatTextView textTitle;

    public IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageIcon, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView textTitle) {
        this.layoutBackground = rootView;
        this.imageIcon = imageIcon;
        this.contentLayout = contentLayout;
        this.textTitle = textTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return layoutBackground;
    }
}
