// Lines of PhotoEditorFragment.kt and app/deeplink/DeepLinkFragmentFactoryKt.kt that wait for
// a tool (or the paywall) not yet in the build. This file is left out of the build; each part
// moves its tool's lines back to the place named above them, with the imports they need, when the
// tool's fragment compiles, and deletes them here. Once this file is empty it is deleted.

// Imports these lines use (PhotoEditorFragment.kt):
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.portraitlib.ImagePortraitFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment

// Imports these lines use (DeepLinkFragmentFactoryKt.kt):
import com.elvalia.portraitlib.ImagePortraitFragment
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import android.os.Bundle

// ---- back into PhotoEditorFragment.attachFragmentListeners, inside `when (currentFragment)`:

            is ImagePortraitFragment -> {
                logScreenView("ImagePortraitEditFragment")
                (currentFragment as ImagePortraitFragment).let {
                    it.onResultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onLoadingChangedListener = {
                        handleDiscardResult(it)
                    }
                    it.onErrorListener = {
                        PhotoEditorLogger.logError(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                }
            }


// ---- back into app/deeplink/DeepLinkFragmentFactoryKt.kt, showDeepLinkResult `when (deepLinkResult)`, before `else`:
        is DeepLinkResult.PortraitDeepLinkData -> {

            // The portrait link's own data is not used. The editor always opens as
            // PORTRAIT_OVERLAY with the default tabs.
            val type = PortraitSegmentationType.PORTRAIT_OVERLAY
            val defaultConfig = PortraitSegmentationTabConfig.defaultConfig()

            ImagePortraitFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("KEY_BUNDLE_TYPE", type)
                bundle.putSerializable("KEY_BUNDLE_TAB_CONFIG", defaultConfig)
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
