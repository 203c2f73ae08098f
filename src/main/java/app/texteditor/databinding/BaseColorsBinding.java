/*
 * Declares an abstract data-binding base that holds the views of a color panel: two tab layouts
 * with their labels and dividers, a color list, and a stroke seek bar with its value text. It
 * binds no variables, and a subclass supplies every view through the constructor.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseColorsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout colorsLayout;
    @NonNull
    public final AppCompatTextView colorsLabel;
    @NonNull
    public final RecyclerView colorRecycler;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout patternsLayout;
    @NonNull
    public final AppCompatTextView patternsLabel;
    @NonNull
    public final View colorsDivider;
    @NonNull
    public final AppCompatSeekBar strokeSeekBar;
    @NonNull
    public final AppCompatTextView strokeValueText;

    /**
     * The parameter order differs from the field order, and ColorsBinding passes its views by
     * position. The two Views, two LinearLayouts and three AppCompatTextViews share types, so a
     * misordered argument still compiles.
     */
    public BaseColorsBinding(Object bindingComponent, View view, View colorsDivider, View divider, LinearLayout colorsLayout, LinearLayout patternsLayout, RecyclerView colorRecycler, AppCompatSeekBar strokeSeekBar, AppCompatTextView colorsLabel, AppCompatTextView patternsLabel, AppCompatTextView strokeValueText) {
        super(bindingComponent, view, 0);
        this.colorsDivider = colorsDivider;
        this.divider = divider;
        this.colorsLayout = colorsLayout;
        this.patternsLayout = patternsLayout;
        this.colorRecycler = colorRecycler;
        this.strokeSeekBar = strokeSeekBar;
        this.colorsLabel = colorsLabel;
        this.patternsLabel = patternsLabel;
        this.strokeValueText = strokeValueText;
    }
}
