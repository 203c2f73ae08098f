package databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the motion panel (layout_motion): the alpha and density seek bars and the cancel and
 * apply buttons, as EvdaNorControllerView reads them.
 */
public abstract class LayoutMotionBinding extends ViewDataBinding {

    @NonNull public final SeekBar alphaSeekBar;
    @NonNull public final SeekBar densitySeekBar;
    @NonNull public final AppCompatImageView cancelButton;
    @NonNull public final AppCompatImageView applyButton;

    public LayoutMotionBinding(Object bindingComponent, View root, SeekBar alphaSeekBar,
                               SeekBar densitySeekBar, AppCompatImageView cancelButton,
                               AppCompatImageView applyButton) {
        super(bindingComponent, root, 0);
        this.alphaSeekBar = alphaSeekBar;
        this.densitySeekBar = densitySeekBar;
        this.cancelButton = cancelButton;
        this.applyButton = applyButton;
    }
}
