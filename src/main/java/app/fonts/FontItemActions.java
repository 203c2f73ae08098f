/*
 * Font-item contract: a synchronous downloaded check, and a download that returns an RxJava
 * Observable of FontDownloadResponse values.
 */
package app.fonts;

import com.elvalia.fontslib.model.FontItem;

import com.elvalia.fontslib.downloader.FontDownloadResponse;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface FontItemActions {
    boolean isDownloaded(@NotNull FontItem fontItem);

    @NotNull
    Observable<FontDownloadResponse> downloadFont(@NotNull FontItem fontItem);
}
