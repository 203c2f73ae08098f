/*
 * Completes a ready magic effect: it sets progress to full, decodes the bitmap on the IO
 * dispatcher, sets it as the preview effect, then may show an interstitial ad.
 */
package com.elvalia.magiclib.ui.magic

import com.elvalia.adlib.AdManager
import com.elvalia.magiclib.downloader.client.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onMagicEffectReady(
    fragment: MagicImageFragment,
    magicDownloaderState: DownloadState.ReadyState
) {

    fragment.binding.progressView.setProgress(100)
    val bitmap = withContext(Dispatchers.IO) { decodeMagicBitmap(magicDownloaderState) }

    fragment.binding.ivMagicPreview.setEffectBitmap(bitmap)
    // Only downloads not served from cache show the ad. The ad is skipped when no activity is
    // attached, and an unset AdManager instance throws.
    if (!magicDownloaderState.isFromCache) {
        fragment.activity?.let { activity ->
            val adManager = AdManager.instance
                ?: error("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            adManager.showInterstitialAd(activity, null)
        }
    }
}
