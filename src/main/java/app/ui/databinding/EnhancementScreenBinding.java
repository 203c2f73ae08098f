package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elvalia.enhancementlib.view.EnhancementView;

/**
 * Holds the views of the enhancement screen. Every field is final and annotated non-null, and each
 * one is assigned exactly once in the constructor.
 */
public final class EnhancementScreenBinding {
    @NonNull
    public final View overlay;
    @NonNull
    public final ConstraintLayout panelA;
    @NonNull
    public final ConstraintLayout panelB;
    @NonNull
    public final ConstraintLayout panelC;
    @NonNull
    public final ConstraintLayout panelD;
    @NonNull
    public final ConstraintLayout panelE;
    @NonNull
    public final ConstraintLayout panelF;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final EnhancementView enhancementView;
    @NonNull
    public final AppCompatImageView toolImageA;
    @NonNull
    public final AppCompatImageView toolImageB;
    @NonNull
    public final ShapeableImageView thumbB;
    @NonNull
    public final AppCompatImageView toolImageC;
    @NonNull
    public final ShapeableImageView thumbC;
    @NonNull
    public final AppCompatImageView toolImageD;
    @NonNull
    public final ShapeableImageView thumbD;
    @NonNull
    public final AppCompatImageView toolImageE;
    @NonNull
    public final AppCompatImageView toolImageF;
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final AppCompatTextView textThree;
    @NonNull
    public final AppCompatTextView textFour;
    @NonNull
    public final AppCompatTextView textFive;
    @NonNull
    public final AppCompatTextView textSix;

    /**
     * thumbA is declared apart from the other thumbs, but in the constructor it comes right after
     * toolImageA, like thumbB to thumbD.
     */
    @NonNull
    public final ShapeableImageView thumbA;

    /**
     * Arguments are matched by position, and the parameter order differs from the field order.
     * Many neighbours share a type: tool images, panels and texts. A swapped pair still compiles
     * but binds the wrong view.
     */
    public EnhancementScreenBinding(@NonNull final ConstraintLayout rootView, @NonNull final View overlay,

                                     @NonNull final EnhancementView enhancementView, @NonNull final AppCompatImageView toolImageA,

                                     @NonNull final ShapeableImageView thumbA, @NonNull final AppCompatImageView toolImageB,
            @NonNull final ShapeableImageView thumbB, @NonNull final AppCompatImageView toolImageC,
            @NonNull final ShapeableImageView thumbC, @NonNull final AppCompatImageView toolImageD,
            @NonNull final ShapeableImageView thumbD, @NonNull final AppCompatImageView toolImageE,
            @NonNull final AppCompatImageView toolImageF, @NonNull final ConstraintLayout panelA,
            @NonNull final ConstraintLayout panelB, @NonNull final ConstraintLayout panelC,
            @NonNull final ConstraintLayout panelD, @NonNull final ConstraintLayout panelE,
            @NonNull final ConstraintLayout panelF, @NonNull final LinearProgressIndicator progressIndicator,
            @NonNull final AppCompatSeekBar seekBar, @NonNull final AppCompatTextView textOne,
            @NonNull final AppCompatTextView textTwo, @NonNull final AppCompatTextView textThree,
            @NonNull final AppCompatTextView textFour, @NonNull final AppCompatTextView textFive,
            @NonNull final AppCompatTextView textSix) {
        this.overlay = overlay;
        // panelA to panelF come from the six ConstraintLayout parameters that follow toolImageF,
        // in that order.
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.progressIndicator = progressIndicator;
        this.seekBar = seekBar;
        this.enhancementView = enhancementView;
        this.toolImageA = toolImageA;
        this.thumbA = thumbA;
        this.toolImageB = toolImageB;
        this.thumbB = thumbB;
        this.toolImageC = toolImageC;
        this.thumbC = thumbC;
        this.toolImageD = toolImageD;
        this.thumbD = thumbD;
        this.toolImageE = toolImageE;
        this.toolImageF = toolImageF;
        // textOne to textSix are the last six parameters, in order.
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

}
