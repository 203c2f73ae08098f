package app.evnorix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.StickerCollectionItem;

/**
 * Binding of item_collection_not_downloaded (three previews, the name, the "more" count and the
 * download button); CollectionItemBindingImpl applies the row.
 */
public abstract class CollectionItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageViewFirst;
    @NonNull
    public final AppCompatImageView imageViewSecond;
    @NonNull
    public final AppCompatImageView imageViewThird;
    @NonNull
    public final LinearLayout layoutDownload;
    @Nullable
    public StickerCollectionItem viewState;

    protected CollectionItemBinding(DataBindingComponent bindingComponent, View root,
                                    AppCompatImageView imageViewFirst, AppCompatImageView imageViewSecond,
                                    AppCompatImageView imageViewThird, LinearLayout layoutDownload) {
        super(bindingComponent, root, 0);
        this.imageViewFirst = imageViewFirst;
        this.imageViewSecond = imageViewSecond;
        this.imageViewThird = imageViewThird;
        this.layoutDownload = layoutDownload;
    }

    public abstract void setViewState(@Nullable StickerCollectionItem viewState);

    public void bind(@NonNull StickerCollectionItem item) {
        setViewState(item);
    }

    @Override
    public void invalidateAll() {
        setViewState(viewState);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 24) {
            setViewState((StickerCollectionItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
