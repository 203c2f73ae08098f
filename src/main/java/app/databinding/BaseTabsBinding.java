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
    @NonNull public final AppCompatImageView backImage;
    @NonNull public final AppCompatImageView doneImage;
    @NonNull public final AppCompatImageView undoImage;
    @NonNull public final AppCompatImageView redoImage;
    @NonNull public final FrameLayout overlayFrame;

    /**
     * Unlike the other bindings here, the root comes first and the binding component last. Four
     * AppCompatImageView and two FrameLayout parameters share types, so misordered arguments
     * compile and bind the wrong fields.
     */
    public BaseTabsBinding(View _root, FrameLayout contentFrame, FrameLayout overlayFrame, AppCompatImageView backImage,
                           AppCompatImageView doneImage, AppCompatImageView undoImage, AppCompatImageView redoImage,
                           ViewPager viewPager, TabLayout tabLayout, Object _bindingComponent) {
        super(_root, 0, _bindingComponent);
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.backImage = backImage;
        this.doneImage = doneImage;
        this.undoImage = undoImage;
        this.redoImage = redoImage;
        this.overlayFrame = overlayFrame;
    }
}
