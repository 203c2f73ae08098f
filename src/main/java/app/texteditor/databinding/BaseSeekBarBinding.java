/*
 * Declares an abstract binding base that holds two seek bars, each with its own label, and binds
 * no variables.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSeekBarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView firstLabel;
    @NonNull
    public final AppCompatSeekBar firstSeekBar;
    @NonNull
    public final AppCompatTextView secondLabel;
    @NonNull
    public final AppCompatSeekBar secondSeekBar;

    /**
     * Both seek bars share a type, and so do both labels, so swapping arguments in a subclass call
     * compiles but wires the wrong views.
     */
    public BaseSeekBarBinding(Object bindingComponent, View view, AppCompatSeekBar firstSeekBar, AppCompatSeekBar secondSeekBar, AppCompatTextView firstLabel, AppCompatTextView secondLabel) {
        super(bindingComponent, view, 0);
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
