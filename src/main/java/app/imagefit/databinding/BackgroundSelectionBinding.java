/*
 * Abstract data-binding holder for a background-list item layout. It keeps the RelativeLayout,
 * LinearLayout and ImageView that a subclass passes in, and it declares the setter for the item's
 * BackgroundListItemViewState, which subclasses implement to update those views.
 */
package app.imagefit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState;

public abstract class BackgroundSelectionBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final RelativeLayout blurSelectedLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    public BackgroundListItemViewState mBackgroundSelection;

    public BackgroundSelectionBinding(Object obj, View view, RelativeLayout relativeLayout,
                                      LinearLayout linearLayout, ImageView imageView) {
        // Zero tells ViewDataBinding that no observable local fields are tracked.
        super(obj, view, 0);
        this.blurSelectedLayout = relativeLayout;
        this.container = linearLayout;
        this.imageView = imageView;
    }

    public abstract void setBackgroundSelection(BackgroundListItemViewState backgroundListItemViewState);
}
