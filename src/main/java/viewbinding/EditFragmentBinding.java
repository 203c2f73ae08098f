/*
 * Binds the edit screen: bind resolves nine child views by id under a root ConstraintLayout in a
 * fixed order and, when all of them exist, returns a holder of the root and eight custom views.
 * The barrier is looked up only so that its absence fails the bind; it is not stored. The first
 * missing view stops the chain and is reported by resource name in a NullPointerException, so each
 * failed attempt reports only one missing id.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.facelib.ui.edit.EditView;
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView;
import com.elvalia.facelib.ui.views.category.EditCategoryLayout;
import com.elvalia.facelib.ui.views.changeface.ChangeFaceView;
import com.elvalia.facelib.ui.views.filter.EditFilterLayout;
import com.elvalia.facelib.ui.views.loading.EditLoadingView;
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView;
import com.elvalia.facelib.ui.views.variant.FilterVariantView;
import androidx.viewbinding.ViewBindings;
import app.resource.ViewIds;

public final class EditFragmentBinding {
    @NonNull
    public final BottomActionView bottomActionView;

    @NonNull
    public final ChangeFaceView changeFaceView;

    @NonNull
    public final EditCategoryLayout editCategoryLayout;

    @NonNull
    public final EditFilterLayout editFilterLayout;

    @NonNull
    public final EditLoadingView editLoadingView;

    @NonNull
    public final EditToolbarView editToolbarView;

    @NonNull
    public final EditView editView;

    @NonNull
    public final FilterVariantView filterVariantView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Takes the root as rootView and stores it as rootLayout; the eight custom views follow in the
     * same order bind passes them.
     */
    public EditFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull BottomActionView bottomActionView, @NonNull ChangeFaceView changeFaceView,
        @NonNull EditCategoryLayout editCategoryLayout, @NonNull EditFilterLayout editFilterLayout,
        @NonNull EditLoadingView editLoadingView, @NonNull EditToolbarView editToolbarView,
        @NonNull EditView editView, @NonNull FilterVariantView filterVariantView) {
        this.rootLayout = rootView;
        this.bottomActionView = bottomActionView;
        this.changeFaceView = changeFaceView;
        this.editCategoryLayout = editCategoryLayout;
        this.editFilterLayout = editFilterLayout;
        this.editLoadingView = editLoadingView;
        this.editToolbarView = editToolbarView;
        this.editView = editView;
        this.filterVariantView = filterVariantView;
    }

    @NonNull
    public static EditFragmentBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress; after a null result, control skips
        // every later lookup and drops to the throw with that id.
        int id = ViewIds.bottomActionView;
        // Each lookup is cast to its custom view type, so a view of another class under that id
        // throws ClassCastException instead of the missing-view error.
        BottomActionView bottomActionView = (BottomActionView) ViewBindings.findChildViewById(rootView, id);
        if(bottomActionView != null) {
            id = ViewIds.bottomActionViewBarrier;
            Barrier bottomActionViewBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if(bottomActionViewBarrier != null) {
                id = ViewIds.changeFaceView;
                ChangeFaceView changeFaceView = (ChangeFaceView) ViewBindings.findChildViewById(rootView, id);
                if(changeFaceView != null) {
                    id = ViewIds.editCategoryLayout;
                    EditCategoryLayout editCategoryLayout =
                        (EditCategoryLayout) ViewBindings.findChildViewById(rootView, id);
                    if(editCategoryLayout != null) {
                        id = ViewIds.editFilterLayout;
                        EditFilterLayout editFilterLayout =
                            (EditFilterLayout) ViewBindings.findChildViewById(rootView, id);
                        if(editFilterLayout != null) {
                            id = ViewIds.editLoadingView;
                            EditLoadingView editLoadingView =
                                (EditLoadingView) ViewBindings.findChildViewById(rootView, id);
                            if(editLoadingView != null) {
                                // The toolbar's id constant is editToolbar while the field is
                                // editToolbarView; the id constant, not the field name, decides
                                // which view is found.
                                id = ViewIds.editToolbar;
                                EditToolbarView editToolbar =
                                    (EditToolbarView) ViewBindings.findChildViewById(rootView, id);
                                if(editToolbar != null) {
                                    id = ViewIds.editView;
                                    EditView editView = (EditView) ViewBindings.findChildViewById(rootView, id);
                                    if(editView != null) {
                                        id = ViewIds.filterVariantView;
                                        FilterVariantView filterVariantView =
                                            (FilterVariantView) ViewBindings.findChildViewById(rootView, id);
                                        if(filterVariantView != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null, so every stored field holds a real view.
                                            return new EditFragmentBinding((ConstraintLayout) rootView,
                                                bottomActionView, changeFaceView, editCategoryLayout,
                                                editFilterLayout, editLoadingView, editToolbar,
                                                editView, filterVariantView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first six views exist but editToolbar does not, id equals
        // ViewIds.editToolbar and the message names that resource; getResourceName itself throws
        // if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
