/*
 * Abstract binding for a gradient list item. It keeps the container LinearLayout and the preview
 * view, and it declares the setter for the GradientListItemViewState that
 * GradientDetailBindingImpl uses to draw the gradient, title and selection state.
 */
package app.imagefit.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListItemViewState;

public abstract class GradientDetailBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final LinearLayout gradientContainer;

    @NonNull
    public final View gradientPreview;

    public GradientListItemViewState mGradientItem;

    public GradientDetailBinding(Object obj, View view, LinearLayout linearLayout,
                                 View gradientPreview) {
        super(obj, view, 0);
        this.gradientContainer = linearLayout;
        this.gradientPreview = gradientPreview;
    }

    public abstract void setGradientItem(GradientListItemViewState gradientListItemViewState);
}
