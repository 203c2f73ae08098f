package app.font;

import io.reactivex.Flowable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

/**
 * Access to saved fonts.
 */
public interface SavedFontDao {
    /**
     * Insert font into saved font db.
     *
     * @param font font to be saved in database.
     * @return completable that inserts the font.
     */
    @NotNull
    CompletableFromCallable insert(@NotNull FontId font);

    /**
     * All saved fonts observable data stream.
     *
     * @return saved fonts.
     */
    @NotNull
    Flowable<List<FontId>> observeAll();
}
