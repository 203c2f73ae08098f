package app.evnorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import collectionmodel.CollectionHeader;
import viewstate.CollectionHeaderState;

/**
 * Binding of item_collection_header (its views and its header state); CollectionHeaderBindingImpl
 * applies the state.
 */
public abstract class CollectionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final View viewDivider;
    @NonNull
    public final AppCompatImageView imageViewPremium;
    @Nullable
    public CollectionHeaderState headerViewState;

    protected CollectionHeaderBinding(View root, View viewDivider, AppCompatImageView imageViewPremium,
                                      DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.viewDivider = viewDivider;
        this.imageViewPremium = imageViewPremium;
    }

    public abstract void setHeaderViewState(@Nullable CollectionHeaderState headerViewState);

    /** Shows a collection's header; a header without a name is not shown. */
    public void bind(@NonNull CollectionHeader header) {
        setHeaderViewState(new CollectionHeaderState(header.getName(), header.isPremium(),
                !header.getName().isEmpty()));
    }

    @Override
    public void invalidateAll() {
        setHeaderViewState(headerViewState);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 3) {
            setHeaderViewState((CollectionHeaderState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
