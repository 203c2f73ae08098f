/*
 * Abstract binding for the editor's tab area. It exposes a SelectableTabLayout and three selection
 * views, an ImageBackgroundSelectionView, a ColorPickerRecyclerView and a ZenlaNiaSelectionView.
 * It also keeps a DripControllerInitialViewState in mEditorViewModel, which a subclass receives
 * through setEditorViewModel.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.util.view.SelectableTabLayout;
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView;
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView;
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaSelectionView;

public abstract class EditorTabsBinding extends ViewDataBinding {

    @NonNull
    public final ImageBackgroundSelectionView backgroundSelectionView;
    @NonNull
    public final ColorPickerRecyclerView colorPickerView;
    @NonNull
    public final ZenlaNiaSelectionView dripSelectionView;
    @NonNull
    public final SelectableTabLayout tabLayout;

    /**
     * Null until setEditorViewModel runs; the concrete binding passes it to the tab adapter even
     * while it is null.
     */
    public com.elvalia.imagedriplib.DripControllerInitialViewState mEditorViewModel;

    /**
     * Views are passed in the order background selection, colour picker, drip selection, tab
     * layout, which differs from the field order.
     */
    public EditorTabsBinding(Object _bindingComponent, View _root, ImageBackgroundSelectionView backgroundSelectionView,
                                ColorPickerRecyclerView colorPickerView,
                                ZenlaNiaSelectionView dripSelectionView,
                                SelectableTabLayout tabLayout) {
        super(_bindingComponent, _root, 0);
        this.backgroundSelectionView = backgroundSelectionView;
        this.colorPickerView = colorPickerView;
        this.dripSelectionView = dripSelectionView;
        this.tabLayout = tabLayout;
    }

    public abstract void setEditorViewModel(com.elvalia.imagedriplib.DripControllerInitialViewState editorViewModel);
}
