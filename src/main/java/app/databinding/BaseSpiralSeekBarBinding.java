/*
 * Holds the check icon and the color and spiral seek bars of the spiral adjustment panel as final
 * references, so a subclass can set their thumbs once the views are mapped. No model variable or
 * observable field is declared.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSpiralSeekBarBinding extends ViewDataBinding {

    @NonNull public final AppCompatImageView checkImage;
    @NonNull public final AppCompatSeekBar colorSeekBar;
    @NonNull public final AppCompatSeekBar spiralSeekBar;

    public BaseSpiralSeekBarBinding(Object _bindingComponent, View _root, AppCompatImageView checkImage,
                                    AppCompatSeekBar colorSeekBar, AppCompatSeekBar spiralSeekBar) {
        super(_bindingComponent, _root, 0);
        this.checkImage = checkImage;
        this.colorSeekBar = colorSeekBar;
        this.spiralSeekBar = spiralSeekBar;
    }
}
