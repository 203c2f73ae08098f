/*
 * setItem stores a category tab item and goes through invalidateAll, which sets the dirty flag and
 * schedules a rebind. executeBindings then consumes the flag under lock, draws the icon by the
 * category's runtime type, and shows or hides the badge. Several setItem calls before the pass end
 * in one draw of whichever item was set last.
 */
package app.evnorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.stickerlibdata.data.StickerCategory;
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity;

import categoryitem.StickerCategoryItem;
import images.ImageBindings;
import net.elvalia.stickerkeyboardlib.R;

/**
 * Binding of view_keyboard_tab_item: a category tab's icon (a drawable for bundled categories, the
 * icon URL for the server's) and its "new" badge.
 */
public class ViewKeyboardTabItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageViewIcon;
    @NonNull
    public final View viewNewBadge;
    @Nullable
    private StickerCategoryItem item;
    /**
     * Starts true so the first pass runs; with no item set, it changes nothing.
     */
    private boolean dirty = true;

    public ViewKeyboardTabItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageViewIcon = root.findViewById(R.id.imageViewIcon);
        viewNewBadge = root.findViewById(R.id.viewNewBadge);
        setRootTag(root);
    }

    @Nullable
    public StickerCategoryItem getItem() {
        return item;
    }

    public void setItem(@Nullable StickerCategoryItem item) {
        this.item = item;
        // Drawing is left to the binding pass instead of being done here, so views are only
        // touched in executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        StickerCategoryItem current;
        synchronized (this) {
            if (!dirty) {
                return;
            }
            dirty = false;
            // The item is copied under the lock so the pass uses one consistent value.
            current = item;
        }
        // A null item leaves the icon and badge as they were; the flag is already cleared.
        if (current == null) {
            return;
        }
        StickerCategory category = current.getCategory();
        // A category of neither type keeps the previous icon, but the badge below is still
        // updated.
        if (category instanceof AssetStickerCategory) {
            imageViewIcon.setImageResource(((AssetStickerCategory) category).getIconRes());
        } else if (category instanceof StickerCategoryEntity) {
            ImageBindings.setImageUrl(imageViewIcon, ((StickerCategoryEntity) category).getIconUrl());
        }
        // GONE rather than INVISIBLE, so an absent badge takes no space.
        viewNewBadge.setVisibility(current.isNew() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
