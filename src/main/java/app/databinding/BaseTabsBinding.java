/*
 * Exposes the views of a tabbed editing screen: content and overlay frames, a TabLayout with its
 * ViewPager, cancel and done icons, and adjust and edit-mask icons. The views are fixed at
 * construction, and no model or observable field is tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class BaseTabsBinding extends ViewDataBinding {

    @NonNull public final FrameLayout contentFrame;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager viewPager;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final AppCompatImageView doneImage;
    @NonNull public final AppCompatImageView adjustImageCustom;
    @NonNull public final AppCompatImageView editMaskCustom;
    @NonNull public final FrameLayout overlayFrame;

    /**
     * Unlike the other base bindings, the root view comes first and the binding component last, so
     * a subclass must pass its arguments in this order.
     */
    public BaseTabsBinding(View _root, FrameLayout contentFrame, FrameLayout overlayFrame, AppCompatImageView cancelImage,
                           AppCompatImageView doneImage, AppCompatImageView adjustImageCustom, AppCompatImageView editMaskCustom,
                           ViewPager viewPager, TabLayout tabLayout, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.cancelImage = cancelImage;
        this.doneImage = doneImage;
        this.adjustImageCustom = adjustImageCustom;
        this.editMaskCustom = editMaskCustom;
        this.overlayFrame = overlayFrame;
    }
}
