/*
 * Groups the blur, saturation and shadow seek bars and the check icon of one adjustment panel as
 * final references. The constructor takes them in blur, saturation, check, shadow order. A
 * subclass must match that order when it casts its mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSeekBarBinding extends ViewDataBinding {

    @NonNull public final AppCompatSeekBar blurSeekBar;
    @NonNull public final AppCompatSeekBar saturationSeekBar;
    @NonNull public final AppCompatImageView checkImage;
    @NonNull public final AppCompatSeekBar shadowSeekBar;

    public BaseSeekBarBinding(Object _bindingComponent, View _root, AppCompatSeekBar blurSeekBar,
                              AppCompatSeekBar saturationSeekBar, AppCompatImageView checkImage, AppCompatSeekBar shadowSeekBar) {
        super(_bindingComponent, _root, 0);
        this.blurSeekBar = blurSeekBar;
        this.saturationSeekBar = saturationSeekBar;
        this.checkImage = checkImage;
        this.shadowSeekBar = shadowSeekBar;
    }
}
