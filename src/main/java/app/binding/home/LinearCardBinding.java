/*
 * Pairs a CardView with the LinearLayout inside it, both set once by the constructor from views
 * the caller provides.
 */
package app.binding.home;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class LinearCardBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    public LinearCardBinding(@NonNull CardView cardView, @NonNull LinearLayout contentLayout) {
        this.cardView = cardView;
        this.contentLayout = contentLayout;
    }
}
