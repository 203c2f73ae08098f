/*
 * Stores the spiral panel's four image buttons, its tab strip and its pager as final fields, each
 * set once by the constructor from views supplied by the caller. The class is abstract, so a
 * subclass must provide the binding work that ViewDataBinding requires, such as running bindings;
 * callers read the fields directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the spiral list panel (layout_spiral_selection), as ImageSpiralSelectionView reads it.
 */
public abstract class SpiralSelectionBinding extends ViewDataBinding {

    @NonNull public final AppCompatImageView buttonAdjustment;
    @NonNull public final AppCompatImageView buttonApply;
    @NonNull public final AppCompatImageView buttonCancel;
    @NonNull public final AppCompatImageView buttonMaskEdit;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager viewPager;

    public SpiralSelectionBinding(Object bindingComponent, View root, AppCompatImageView buttonAdjustment,
                                  AppCompatImageView buttonApply, AppCompatImageView buttonCancel,
                                  AppCompatImageView buttonMaskEdit, TabLayout tabLayout, ViewPager viewPager) {
        // Passing 0 as ViewDataBinding's local field count means this binding tracks no observable
        // variables for changes.
        super(bindingComponent, root, 0);
        this.buttonAdjustment = buttonAdjustment;
        this.buttonApply = buttonApply;
        this.buttonCancel = buttonCancel;
        this.buttonMaskEdit = buttonMaskEdit;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
