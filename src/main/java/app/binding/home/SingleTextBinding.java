/*
 * Wraps a single AppCompatTextView, set once by the constructor and exposed as a final field.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class SingleTextBinding {
    @NonNull
    public final AppCompatTextView textView;

    public SingleTextBinding(@NonNull AppCompatTextView textView) {
        this.textView = textView;
    }
}
