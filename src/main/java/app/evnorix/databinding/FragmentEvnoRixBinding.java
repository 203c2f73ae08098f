/*
 * Binds the sticker keyboard fragment by finding its tab strip, pager and two buttons by id, once,
 * in the constructor. No values are bound, so every data-binding hook below does nothing and
 * reports no pending work, no variable and no change.
 */
package app.evnorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.stickerkeyboardlib.R;

/**
 * Binding of fragment_sticker_keyboard: the category tabs, their pages, and the close and market
 * buttons. The layout has no variables.
 */
public class FragmentEvnoRixBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View discardButton;
    @NonNull
    public final View market;

    public FragmentEvnoRixBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup searches root and its descendants; the fields keep the views found here for
        // the binding's lifetime.
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        discardButton = root.findViewById(R.id.discardButton);
        market = root.findViewById(R.id.market);
        // Tags the root with this binding so that the data binding library can return this
        // instance for that view later.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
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
