/*
 * Declares the abstract data-binding base for the add-text screen: toolbar controls, a styled text
 * preview in its container, and two controller views, all handed in by a subclass constructor. Two
 * bound values are held in public fields and set through abstract setters that the concrete
 * binding implements.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.sticker.StyleableTextView;
import com.elvalia.texteditorlib.ui.view.TextControllerView;
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView;

public abstract class AddTextFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AddTextControllerView addTextController;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView confirmButton;
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull

    public final FrameLayout previewContainer;
    @NonNull
    public final StyleableTextView previewText;
    @NonNull

    public final TextControllerView textController;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The declared type is AdRewardState even though the field name speaks of a style item.
     */
    public com.elvalia.texteditorlib.ui.fragment.AdRewardState textStyleItem;

    public com.elvalia.texteditorlib.ui.fragment.TextToolbarTitleViewState textFontItem;

    /**
     * Views arrive as separate arguments in this fixed order. The two image buttons share a type,
     * and so do the title and subtitle texts, so swapping them in a subclass call still compiles
     * but wires the wrong views.
     */
    public AddTextFragmentBinding(Object bindingComponent, View view, AddTextControllerView addTextController, AppCompatImageView closeButton, AppCompatImageView confirmButton, LinearLayout toolbarLayout, AppCompatTextView titleText, FrameLayout previewContainer, StyleableTextView previewText, TextControllerView textController, AppCompatTextView subtitleText) {
        super(bindingComponent, view, 0);
        this.addTextController = addTextController;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.previewContainer = previewContainer;
        this.previewText = previewText;
        this.textController = textController;
        this.subtitleText = subtitleText;
    }

    /**
     * Takes an AdRewardState, matching the type of textStyleItem.
     */
    public abstract void setTextStyleItem(com.elvalia.texteditorlib.ui.fragment.AdRewardState adStyleItemViewState);

    /**
     * Takes a TextToolbarTitleViewState, matching the type of textFontItem.
     */
    public abstract void setTextFontItem(com.elvalia.texteditorlib.ui.fragment.TextToolbarTitleViewState textToolbarTitleViewState);
}
