/*
 * Abstract data-binding base for a crop screen. It holds references to the inflated layout's
 * views, handed in once through the constructor. It also keeps two bindable state fields that a
 * concrete binding fills through the abstract setters. setRatioState takes the CropViewState type
 * that ratioState holds, and setCropState takes the CroppedBitmapSaveViewState that cropState
 * holds.
 */
package app.ui.crop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cropstate.CropViewState;
import app.cropstate.CroppedBitmapSaveViewState;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.cropview.CropView;

public abstract class CropPanelBinding extends ViewDataBinding {

    /**
     * Public and mutable, and null until something assigns it.
     */
    public CropViewState ratioState;

    public CroppedBitmapSaveViewState cropState;

    @NonNull
    public final FrameLayout rootContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final CropView cropView;

    @NonNull
    public final AppCompatImageView rotateButton;

    @NonNull
    public final AppCompatImageView flipButton;

    /**
     * A separate view from progressBar, so each can be shown independently.
     */
    @NonNull
    public final ProgressBar cropProgressBar;

    @NonNull
    public final AspectRatioRecyclerView ratioList;

    @NonNull
    public final FrameLayout panelContainer;

    /**
     * view is the layout root passed up to ViewDataBinding, and the other views come from that
     * layout. The final 0 declares no observed local fields.
     */
    public CropPanelBinding(Object bindingComponent, View view, FrameLayout rootContainer, ProgressBar progressBar, AppCompatTextView titleText, AppCompatTextView subtitleText, CropView cropView, AppCompatImageView rotateButton, AppCompatImageView flipButton, ProgressBar cropProgressBar, AspectRatioRecyclerView ratioList, FrameLayout panelContainer) {
        super(bindingComponent, view, 0);

        this.rootContainer = rootContainer;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cropView = cropView;
        this.rotateButton = rotateButton;
        this.flipButton = flipButton;
        this.cropProgressBar = cropProgressBar;
        this.ratioList = ratioList;
        this.panelContainer = panelContainer;
    }

    public abstract void setCropState(CroppedBitmapSaveViewState viewState);

    public abstract void setRatioState(CropViewState viewState);
}
