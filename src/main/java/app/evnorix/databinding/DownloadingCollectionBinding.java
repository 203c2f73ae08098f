/*
 * Holds the three preview images of a downloading-collection row and the row's nullable state.
 * Every way of supplying that state goes through the abstract setViewState: bind passes a new
 * item, setVariable passes a variable given by id, and invalidateAll hands back the stored
 * viewState. A subclass therefore applies the row in one place.
 */
package app.evnorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import collectionmodel.CollectionDownloadingItem;

/**
 * Binding of item_collection_downloading (three previews, the name, the "more" count and the
 * progress); DownloadingCollectionBindingImpl applies the row.
 */
public abstract class DownloadingCollectionBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageViewFirst;
    @NonNull
    public final AppCompatImageView imageViewSecond;
    @NonNull
    public final AppCompatImageView imageViewThird;
    @Nullable
    public CollectionDownloadingItem viewState;

    protected DownloadingCollectionBinding(DataBindingComponent bindingComponent, View root,
                                           AppCompatImageView imageViewFirst, AppCompatImageView imageViewSecond,
                                           AppCompatImageView imageViewThird) {
        // The 0 tells the base class that this binding observes no fields, so onFieldChange never
        // has a change to handle.
        super(bindingComponent, root, 0);
        this.imageViewFirst = imageViewFirst;
        this.imageViewSecond = imageViewSecond;
        this.imageViewThird = imageViewThird;
    }

    public abstract void setViewState(@Nullable CollectionDownloadingItem viewState);

    public void bind(@NonNull CollectionDownloadingItem item) {
        setViewState(item);
    }

    @Override
    public void invalidateAll() {
        // Re-applies the held state instead of marking bindings dirty; before any state is set,
        // this passes null.
        setViewState(viewState);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 24 is handled; any other id returns false, which tells the caller that this
        // binding has no such variable.
        if (variableId == 24) {
            setViewState((CollectionDownloadingItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
