/*
 * Concrete gradient-item binding that uses the same dirty-flag cycle as the other item bindings:
 * setGradientItem sets bit 0x1, the constructor sets 0x2, and executeBindings clears the flags and
 * redraws when either bit was set. From the item it builds a two-color GradientDrawable for the
 * preview and uses the gradient name as the title. Selection drives the overlay's visibility and
 * the title's alpha.
 */
package app.imagefit.databinding;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListItemViewState;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elvalia.superapplib.SuperAppViewIds;

public final class GradientDetailBindingImpl extends GradientDetailBinding
{
    public long dirtyFlags;
    @NonNull
    public final View gradientOverlay;

    @NonNull
    public final AppCompatTextView titleText;

    public GradientDetailBindingImpl(final DataBindingComponent component, @NonNull final View view) {
        // Four slots: 0 is the root container, 1 the preview, 2 the overlay and 3 the title text.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private GradientDetailBindingImpl(final DataBindingComponent component, final View view, final Object[] mapBindings) {
        super(component, view, (LinearLayout)mapBindings[0], (View)mapBindings[1]);
        // This value is overwritten with 2 a few lines below, before the first rebind is
        // requested.
        this.dirtyFlags = -1;
        this.gradientContainer.setTag(null);
        this.gradientOverlay = (View)mapBindings[2];
        this.gradientOverlay.setTag(null);
        this.titleText = (AppCompatTextView)mapBindings[3];
        this.titleText.setTag(null);
        this.gradientPreview.setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final GradientListItemViewState mGradientItem = this.mGradientItem;
        final long changed = dirtyFlags & 0x3L;
        String title = null;
        GradientDrawable background = null;
        // These defaults apply when the item is null: the overlay is VISIBLE, there is no title or
        // background, and the title alpha is 0, so the text cannot be seen.
        float alpha = 0.0f;
        int visibility = 0;
        if (changed != 0L && mGradientItem != null) {
            title = mGradientItem.getGradientModel().getName();
            final boolean isSelected = mGradientItem.isSelected();
            if (!isSelected) {
                // 4 is View.INVISIBLE, so an unselected item's overlay keeps its layout space,
                // unlike GONE.
                visibility = 4;
            }
            // Selected titles draw at full opacity and unselected ones at half opacity (0.5).
            if (isSelected) {
                alpha = 1.0f;
            }
            else {
                alpha = 0.5f;
            }
            final GradientModel gradientModel = mGradientItem.getGradientModel();
            // The drawable runs from the start color to the end color along the model's
            // orientation, and a new one is built on every rebind.
            background = new GradientDrawable(gradientModel.getOrientation(), new int[] { gradientModel.getStartColor(), gradientModel.getEndColor() });
        }
        if (changed != 0x0L) {
            this.gradientOverlay.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.gradientPreview.setBackground(background);
            // setAlpha needs API level 11 or higher, so on older devices the title keeps its
            // current alpha.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                this.titleText.setAlpha(alpha);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L || false;
        }
    }

    @Override
    public final void setGradientItem(final GradientListItemViewState gradientItem) {
        this.mGradientItem = gradientItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
