/*
 * Abstract data-binding base for a tabbed screen that exposes a TabLayout, a NonSwipeViewPager and
 * four list views: filter, adjust, glitch and overlay. It declares no state variables and no
 * setters, so it only gives typed access to views a subclass finds in the inflated layout.
 */
package app.filter.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView;
import com.elvalia.imagefilterlib.ui.filter.FilterListView;
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView;
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView;
import com.elvalia.imagefilterlib.util.view.NonSwipeViewPager;

public abstract class FilterTabsBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FilterListView filterList;
    @NonNull
    public final AdjustListView adjustList;
    @NonNull
    public final GlitchListView glitchList;
    @NonNull
    public final OverlayListView overlayList;
    @NonNull
    public final NonSwipeViewPager pager;


    /**
     * Arguments come in a different order from the fields; each is stored under the field of its
     * own type, and the tab layout argument lands in tabLayout.
     */
    public FilterTabsBinding(Object bindingComponent,
                             View root,
                             AdjustListView adjustListView,
                             FilterListView filterListView,
                             GlitchListView glitchListView,
                             OverlayListView overlayListView,
                             TabLayout tabLayoutController,
                             NonSwipeViewPager viewPager
    ) {
        // Zero observed fields are passed to the superclass.
        super(bindingComponent, root, 0);

        this.adjustList = adjustListView;
        this.filterList = filterListView;
        this.glitchList = glitchListView;
        this.overlayList = overlayListView;
        this.tabLayout = tabLayoutController;
        this.pager = viewPager;

    }
}
