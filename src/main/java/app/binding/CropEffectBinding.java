/*
 * Base binding for a layout that holds a crop controller, an effect controller and a tab bar. The
 * three views are fixed at construction, and the tab state sits in a public field that setTabState
 * fills.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.photoeditorlib.main.PhotoEditorInitialViewState;
import com.elvalia.photoeditorlib.main.view.CropControllerView;
import com.elvalia.photoeditorlib.main.view.EffectControllerView;

public abstract class CropEffectBinding extends ViewDataBinding {

    @NonNull
    public final CropControllerView cropControllerView;

    @NonNull
    public final EffectControllerView effectControllerView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Null until setTabState assigns it; the implementation reads it on every rebind to load the
     * tabs.
     */
    public PhotoEditorInitialViewState tabState;

    public CropEffectBinding(
            Object component,
            View root,
            CropControllerView cropControllerView,
            EffectControllerView effectControllerView,
            TabLayout tabLayout) {
        super(component, root, 0);

        this.cropControllerView = cropControllerView;
        this.effectControllerView = effectControllerView;
        this.tabLayout = tabLayout;
    }

    public abstract void setTabState(PhotoEditorInitialViewState tabState);
}
