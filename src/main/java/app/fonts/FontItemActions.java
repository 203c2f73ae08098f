package app.fonts;

import com.elvalia.fontslib.model.FontItem;

import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import org.jetbrains.annotations.NotNull;

/**
 * Both methods take a FontItem declared non-null, and downloadFont is declared never to return
 * null.
 */
public interface FontItemActions {
    boolean isDownloaded(@NotNull FontItem fontItem);

    @NotNull
    ObservableSubscribeOn downloadFont(@NotNull FontItem fontItem);
}
