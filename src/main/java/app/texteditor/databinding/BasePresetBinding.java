/*
 * Declares an abstract binding base that holds one RecyclerView of presets supplied by its
 * subclass and binds no variables.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePresetBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView presetList;

    public BasePresetBinding(Object bindingComponent, View view, RecyclerView presetList) {
        super(bindingComponent, view, 0);
        this.presetList = presetList;
    }
}
