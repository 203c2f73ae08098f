package app.font;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

import org.jetbrains.annotations.NotNull;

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
    io.reactivex.internal.operators.completable.c_2 insert(@NotNull FontId font);

    /**
     * All saved fonts observable data stream.
     *
     * @return saved fonts.
     */
    @NotNull
    FlowableFlatMapMaybe observeAll();
}
