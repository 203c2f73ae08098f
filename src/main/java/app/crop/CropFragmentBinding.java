/*
 * Declares the data-binding holder for a crop screen. The constructor takes views that are already
 * inflated and keeps each one in a public final field, so callers can reach the crop view, the
 * rotate, flip and ratio buttons, the progress indicators, the aspect ratio list and the
 * containers without looking them up. Two mutable layout variables are changed through abstract
 * setters, which a concrete subclass must implement.
 */
package app.crop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cropstate.CropViewState;
import app.cropstate.CroppedBitmapSaveViewState;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.cropview.CropView;

public abstract class CropFragmentBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout cropContainer;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final AppCompatTextView titleView;

	@NonNull
	public final AppCompatTextView subtitleView;

	@NonNull
	public final CropView cropView;

	@NonNull
	public final AppCompatImageView rotateLeftButton;

	@NonNull
	public final AppCompatImageView rotateRightButton;

	@NonNull
	public final AppCompatImageView flipHorizontalButton;

	@NonNull
	public final AppCompatImageView flipVerticalButton;

	@NonNull
	public final AppCompatImageView ratioButton;

	@NonNull
	public final LinearLayout bottomBar;

	@NonNull
	public final ProgressBar loadingIndicator;

	@NonNull
	public final AspectRatioRecyclerView aspectRatioList;

	@NonNull
	public final FrameLayout bottomContainer;

	/**
	 * This field is public and not final, unlike the views, because it is a layout variable that
	 * can change after construction. setCropState is the declared way to supply it.
	 */
	public CroppedBitmapSaveViewState cropState;

	public CropViewState aspectRatioItem;

	public CropFragmentBinding(Object bindingComponent,
							   View root,
							   FrameLayout cropContainer,
							   ProgressBar progressBar,
							   AppCompatTextView titleView,
							   AppCompatTextView subtitleView,
							   CropView cropView,
							   AppCompatImageView rotateLeftButton,
							   AppCompatImageView rotateRightButton,
							   AppCompatImageView flipHorizontalButton,
							   AppCompatImageView flipVerticalButton,
							   AppCompatImageView ratioButton,
							   LinearLayout bottomBar,
							   ProgressBar loadingIndicator,
							   AspectRatioRecyclerView aspectRatioList,
							   FrameLayout bottomContainer) {
		// The third argument is the number of observable local fields the binding tracks. Zero
		// means this base registers no field listeners.
		super(bindingComponent, root, 0);

		// Each view is stored exactly as given. The @NonNull contract rests on the caller, because
		// nothing here checks it.
		this.cropContainer = cropContainer;
		this.progressBar = progressBar;

		this.titleView = titleView;
		this.subtitleView = subtitleView;

		this.cropView = cropView;

		this.rotateLeftButton = rotateLeftButton;
		this.rotateRightButton = rotateRightButton;
		this.flipHorizontalButton = flipHorizontalButton;
		this.flipVerticalButton = flipVerticalButton;

		this.ratioButton = ratioButton;

		this.bottomBar = bottomBar;
		this.loadingIndicator = loadingIndicator;
		this.aspectRatioList = aspectRatioList;
		this.bottomContainer = bottomContainer;

	}

	/**
	 * Each implementation decides how a new save state reaches the bound views.
	 */
	public abstract void setCropState(CroppedBitmapSaveViewState cropState);

	/**
	 * This is the counterpart of setCropState for the aspect ratio variable.
	 */
	public abstract void setAspectRatioItem(CropViewState aspectRatioItem);
}
