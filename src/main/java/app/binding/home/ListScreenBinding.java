/*
 * Holds final references to a list screen's root layout, its RecyclerView and three text views,
 * filled once by the constructor.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The argument order is header, title, footer, which differs from the field order. Positional
     * callers must follow this signature, or the texts end up swapped.
     */
    public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView footerText) {
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.headerText = headerText;
        this.titleText = titleText;
    }
}
