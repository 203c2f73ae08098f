// Lines of the router (SuperAppMainActivity.kt) that wait for flows not in the build yet: the AI
// templates' AiTemplateFlow (magic styles, seg part), the collage flow's
// CollageFlowResultListener (waits on CollageActivity) and the double exposure lines of the router
// and ToolActivityFlow (wait on SyvaVexActivity, which waits on croprectlib's ImageCropRectFragment). This file is left out of
// the build; each part moves its lines back to the place named above them, with the imports they
// need, when its flow compiles, and deletes them here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.superapplib.navigation.flow.AiTemplateFlow
import com.elvalia.superapplib.navigation.flow.CollageFlowResultListener
import app.ext.getParcelableCompat
import com.elvalia.doubleexposurelib.SyvaVexActivity

// SuperAppMainActivity.kt, class body, after `val onBoardingFlow = OnBoardingFlow()`:
    val aiTemplateFlow = AiTemplateFlow()

// SuperAppMainActivity.kt, onCreate, branch `is DeepLinkResult.AiTemplateDeepLinkData`, first lines:
                    // set deeplink
                    aiTemplateFlow.deepLinkData = deepLinkResult


// SuperAppMainActivity.kt, onCreate, after onBoardingFlow.initialize:
        aiTemplateFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )

// SuperAppMainActivity.kt, onRestoreInstanceState, at its end:
        // The class argument limits the restored value to AiTemplateDeepLinkData.
        aiTemplateFlow.deepLinkData =
            savedInstanceState.getParcelableCompat(
                key = "SAVED_STATE_KEY_DEEPLINK_RESULT",
                clazz = DeepLinkResult.AiTemplateDeepLinkData::class.java
            )
        aiTemplateFlow.selectedPaths =
            savedInstanceState.getStringArrayList(
                "SAVED_STATE_KEY_SELECTED_IMAGE"
            )

// SuperAppMainActivity.kt, onSaveInstanceState, at its end:
        outState.putParcelable(
            "SAVED_STATE_KEY_DEEPLINK_RESULT",
            aiTemplateFlow.deepLinkData
        )
        outState.putStringArrayList(
            "SAVED_STATE_KEY_SELECTED_IMAGE",
            aiTemplateFlow.selectedPaths
        )

// SuperAppMainActivity.kt, onCreate, the branch of ToolActivityFlow's links, its first line, which
// becomes:
                is DeepLinkResult.DuotoneDeepLinkData, is DeepLinkResult.CysaTixDeepLinkData,
                is DeepLinkResult.PosterDeepLinkData, is DeepLinkResult.SyvaVexDeepLinkData -> {

// navigation/flow/ToolActivityFlow.kt, activityClassOf's `when`, before `else`:
            is DeepLinkResult.SyvaVexDeepLinkData -> SyvaVexActivity::class.java
