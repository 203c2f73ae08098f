/*
 * Backs the editor's main screen with nine final views, from the ad banner and both image views to
 * the undo and redo buttons, the three linear layouts and the bottom view. Three state objects sit
 * beside them in protected fields, which a subclass may write. The getters hand those fields back
 * exactly as stored. The setters are abstract, so how a new state is kept and pushed to the views
 * is decided by the concrete binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.adlib.formats.banner.AdBannerView;
import com.elvalia.photoeditorlib.main.HistoryViewState;
import com.elvalia.photoeditorlib.main.ImageDisplayView;
import com.elvalia.photoeditorlib.main.PhotoEditorSaveViewState;
import com.elvalia.photoeditorlib.main.PhotoEditorViewState;
import com.elvalia.photoeditorlib.main.view.MainBottomView;

/**
 * Base binding class for the photo editor main layout.
 * <p>
 * This class holds the views of the layout and the bound state objects.
 */
public abstract class PhotoEditorMainBinding extends ViewDataBinding {

    /**
     * All nine view fields come from the constructor and cannot be reassigned, unlike the three
     * state fields below.
     */
    @NonNull
    public final AdBannerView adBannerView;

    @NonNull
    public final AppCompatImageView originalImageView;

    @NonNull
    public final ImageDisplayView imageDisplayView;

    @NonNull
    public final AppCompatImageView undoButton;

    @NonNull
    public final AppCompatImageView redoButton;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final MainBottomView mainBottomView;

    /**
     * Bound data members
     */
    protected PhotoEditorViewState viewState;

    /**
     * It is null until assigned.
     */
    protected HistoryViewState historyState;

    /**
     * Has no initializer, so it is null until written; getBottomState returns it as is.
     */
    protected PhotoEditorSaveViewState bottomState;

    /**
     * This constructor takes a binding component, a root view and the
     * views of the layout.
     *
     * @param component Binding component.
     * @param root      The view to be bound.
     */
    public PhotoEditorMainBinding(
            Object component,
            View root,
            AdBannerView adBannerView,
            AppCompatImageView originalImageView,
            ImageDisplayView imageDisplayView,
            AppCompatImageView undoButton,
            AppCompatImageView redoButton,
            LinearLayout topLayout,
            LinearLayout middleLayout,
            LinearLayout bottomLayout,
            MainBottomView mainBottomView) {
        // Passes 0 because no observable fields are tracked; the state objects are plain fields.
        super(component, root, 0);

        this.adBannerView = adBannerView;
        this.originalImageView = originalImageView;
        this.imageDisplayView = imageDisplayView;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.mainBottomView = mainBottomView;
    }

    /**
     * Returns the field as stored, which is null until a value is written.
     */
    public PhotoEditorViewState getViewState() {
        return viewState;
    }

    public HistoryViewState getHistoryState() {
        return historyState;
    }

    public PhotoEditorSaveViewState getBottomState() {
        return bottomState;
    }

    public abstract void setViewState(PhotoEditorViewState viewState);

    public abstract void setHistoryState(HistoryViewState historyState);

    public abstract void setBottomState(PhotoEditorSaveViewState bottomState);
}
