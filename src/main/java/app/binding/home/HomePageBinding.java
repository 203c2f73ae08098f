/*
 * Binds the home page layout, whose root is a ContainerView, to its floating action view, top bar
 * and widgets view. bind casts the root first, then looks up the three children in order and
 * throws a NullPointerException naming the first missing id. On success the root fills both
 * container fields, and getRoot returns it.
 */
package app.binding.home;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.internal.ui.container.ContainerView;
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionView;
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsView;

public final class HomePageBinding {
    @NonNull
    public final ContainerView container;

    @NonNull
    public final ContainerView secondContainer;

    @NonNull
    public final FloatingActionView floatingActionView;

    @NonNull
    public final TopBarView topBarView;

    @NonNull
    public final WidgetsView widgetsView;

    /**
     * Both container arguments are stored as given; bind passes the same view for each.
     */
    public HomePageBinding(@NonNull ContainerView container, @NonNull ContainerView secondContainer, @NonNull FloatingActionView floatingActionView, @NonNull TopBarView topBarView, @NonNull WidgetsView widgetsView) {
        this.container = container;
        this.secondContainer = secondContainer;
        this.floatingActionView = floatingActionView;
        this.topBarView = topBarView;
        this.widgetsView = widgetsView;
    }

    @NonNull
    public static HomePageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong type fails with
            // ClassCastException even if children are also missing.
            ContainerView view = (ContainerView) rootView;
            id = ResourceIds.floatingActionView;
            // Casting a null result does not throw, so the null check that follows still decides
            // whether the view was found.
            FloatingActionView floatingActionView = (FloatingActionView) ViewBindings.findChildViewById(rootView, id);
            if (floatingActionView == null) {
                break missingId;
            }

            id = ResourceIds.topBarView;
            TopBarView topBarView = (TopBarView) ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }

            id = ResourceIds.widgetsView;
            WidgetsView widgetsView = (WidgetsView) ViewBindings.findChildViewById(rootView, id);
            if (widgetsView == null) {
                break missingId;
            }

            // The root is passed for both container parameters, so container and secondContainer
            // refer to one view.
            return new HomePageBinding(view, view, floatingActionView, topBarView, widgetsView);
        }
        // Reached only through break. For example, if widgetsView alone is absent, id holds that
        // id and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ContainerView getRoot() {
        // Returns the root ContainerView, which is the same object as secondContainer when built
        // by bind.
        return container;
    }
}
