/*
 * Abstract binding for the image-fit screen layout. It holds the BackgroundView, the
 * ImageFitCompoundView, the image preview, the content RelativeLayout, the top and bottom bars and
 * the title text, all passed in by a subclass. Two view states, an ImageFitFragmentViewState and a
 * FitToolbarTitleViewState, are bound through abstract setters that subclasses implement to push
 * them into these views. The constructor only stores references and does not touch any view.
 */
package app.imagefit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.FitToolbarTitleViewState;
import com.elvalia.imagefitlib.ImageFitFragmentViewState;
import com.elvalia.imagefitlib.backgroundview.BackgroundView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView;

public abstract class ImageFitBackgroundBinding extends ViewDataBinding
{

    @NonNull
    public final BackgroundView backgroundView;

    @NonNull
    public final ImageFitCompoundView compoundView;

    @NonNull
    public final AppCompatImageView imagePreview;

    public ImageFitFragmentViewState mBackgroundState;

    public FitToolbarTitleViewState mCompoundState;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final AppCompatTextView titleView;

    public ImageFitBackgroundBinding(Object obj, View view,
                                     BackgroundView backgroundView, ImageFitCompoundView compoundView,
                                     AppCompatImageView imagePreview, RelativeLayout contentLayout,
                                     LinearLayout topBar, LinearLayout bottomBar,
                                     AppCompatTextView titleView)
    {
        // Zero tells ViewDataBinding that there are no observable local fields to track.
        super(obj, view, 0);
        this.backgroundView = backgroundView;
        this.compoundView = compoundView;
        this.imagePreview = imagePreview;
        this.contentLayout = contentLayout;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.titleView = titleView;
    }

    public abstract void setBackgroundState(ImageFitFragmentViewState backgroundState);

    public abstract void setCompoundState(FitToolbarTitleViewState compoundState);
}
