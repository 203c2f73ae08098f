/*
 * Declares an abstract binding base that holds an icon image and a font RecyclerView and binds no
 * variables.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFontsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RecyclerView fontList;

    /**
     * Takes bindingComponent last but passes it first to ViewDataBinding.
     */
    public BaseFontsBinding(View view, AppCompatImageView icon, RecyclerView fontList, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.fontList = fontList;
    }
}
