/*
 * Concrete texture-item binding that turns an ImageTextureItemViewState into visibility, icon,
 * tint and text updates on the item's views. setTextureItem stores the state and sets dirty bit
 * 0x1, while the constructor and invalidateAll set 0x2. executeBindings takes the flags and clears
 * them under the lock, and rewrites every bound view when either bit is set. The load state feeds
 * the percent text, the failed icon and the progress overlay. Selection, the premium flag and the
 * origin decide the other visibilities.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.R;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureItemViewState;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elvalia.superapplib.SuperAppViewIds;
import widgetutils.ImageViewKt;
import widgetutils.ProgressBarKt;

public final class TextureItemBindingImpl extends TextureItemBinding
{
    /**
     * Id-mapped slots: the card root is 7, the container 8 and the preview image 9.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    @NonNull
    public final AppCompatImageView lockIcon;

    @NonNull
    public final RelativeLayout progressContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView percentText;

    @NonNull
    public final AppCompatImageView selectedIcon;

    static
    {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        (sViewsWithIds = sparseIntArray).put(R.id.cardViewRoot, 7);
        sViewsWithIds.put(R.id.containerItem, 8);
        sViewsWithIds.put(R.id.imageViewPreview, 9);
    }
    public TextureItemBindingImpl(final DataBindingComponent component, @NonNull final View view) {
        // Ten slots: 0 root, 1 lock icon, 2 progress container, 3 progress bar, 4 percent text, 5
        // content layout and 6 selected icon, with 7 to 9 coming from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private TextureItemBindingImpl(final DataBindingComponent component, final View view, final Object[] mapBindings) {
        // The base class takes the container from slot 8, the content from slot 5 and the preview
        // from slot 9.
        super(component, view,
                (FrameLayout)mapBindings[8],
                (FrameLayout)mapBindings[5],
                (AppCompatImageView)mapBindings[9]);
        final CardView cardView = (CardView)mapBindings[7];
        // This value is overwritten with 2 before the rebind request at the end of the
        // constructor.
        this.dirtyFlags = -1;
        this.contentLayout.setTag(null);
        ((RelativeLayout)mapBindings[0]).setTag(null);
        this.lockIcon = (AppCompatImageView)mapBindings[1];
        this.lockIcon.setTag(null);
        this.progressContainer = (RelativeLayout)mapBindings[2];
        this.progressContainer.setTag(null);
        this.progressBar = (ProgressBar)mapBindings[3];
        this.progressBar.setTag(null);
        this.percentText = (AppCompatTextView)mapBindings[4];
        this.percentText.setTag(null);
        this.selectedIcon = (AppCompatImageView)mapBindings[6];
        this.selectedIcon.setTag(null);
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
        final ImageTextureItemViewState mTextureItem = this.mTextureItem;
        final long changed = dirtyFlags & 0x3L;
        int contentVisibility = 0;
        String percent = null;
        int lockVisibility;
        int selectedVisibility;
        int iconResource;
        int progressVisibility;
        int tintColor;
        if (changed != 0L && mTextureItem != null) {
            final TextureLoadState textureLoadResult = mTextureItem.getTextureLoadResult();
            Object progress = null;
            if (textureLoadResult != null) {
                // The progress is narrowed with an int cast, which drops any fraction.
                progress = (int)textureLoadResult.getProgress();
            }
            // Example: a progress of 42 gives the text "%42".
            percent = "%" + progress;
            final TextureLoadState failedState = mTextureItem.getTextureLoadResult();
            // The icon is VISIBLE only when a load state exists and reports failure; otherwise it
            // is GONE.
            lockVisibility = failedState != null && failedState.isFailed() ? View.VISIBLE : View.GONE;
            // 0 and 8 are View.VISIBLE and View.GONE, so the selected icon shows only for a
            // premium texture whose origin is not Origin.NONE.
            selectedVisibility = mTextureItem.getTextureDataModel().getTexture().isPremium()
                    && mTextureItem.getTextureDataModel().getOrigin() != Origin.NONE ? 0 : 8;
            iconResource = mTextureItem.getTextureItemViewConfiguration().getFailedIconRes();
            final TextureLoadState loadingState = mTextureItem.getTextureLoadResult();
            // The progress is shown only while loading, and only for a response state or a selected item.
            progressVisibility = !(loadingState instanceof TextureLoadState.ResponseState) && !mTextureItem.isSelected()
                    || !(loadingState != null && loadingState.isDownloading()) ? View.GONE : View.VISIBLE;
            tintColor = mTextureItem.getTextureItemViewConfiguration().getIconTint();
            // Unselected items hide the content layout, and selected ones leave it VISIBLE.
            if (!mTextureItem.isSelected()) {
                contentVisibility = View.GONE;
            }
        }
        else {
            // With no change or a null item, every visibility falls back to 0 (VISIBLE), and the
            // icon resource and tint fall back to 0.
            lockVisibility = 0;
            progressVisibility = 0;
            selectedVisibility = 0;
            iconResource = 0;
            tintColor = 0;
        }
        if (changed != 0x0L) {
            this.contentLayout.setVisibility(contentVisibility);
            this.lockIcon.setVisibility(lockVisibility);
            // The tint is applied to the icon before its resource is set, and the same tint colors
            // the progress bar.
            ImageViewKt.setImageTint(this.lockIcon, tintColor);
            ImageViewKt.setImageResourceSafe(this.lockIcon, iconResource);
            this.progressContainer.setVisibility(progressVisibility);
            ProgressBarKt.setProgressTint(this.progressBar, tintColor);
            TextViewBindingAdapter.setText(this.percentText, percent);
            this.selectedIcon.setVisibility(selectedVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L || false;
        }
    }

    @Override
    public final void setTextureItem(final ImageTextureItemViewState textureItem) {
        this.mTextureItem = textureItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Listeners get property id 24 before the rebind is scheduled.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is replaced; the 0x3 mask still
            // sees 2, so all views are rewritten.
            this.dirtyFlags = 2L;
        }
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
