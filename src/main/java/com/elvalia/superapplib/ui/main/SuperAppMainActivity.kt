/*
 * Hosts the app's main screen and routes deep links into feature flows. onCreate builds one router
 * lambda that maps each DeepLinkResult type to one of two actions: a flow's start call, or a
 * gallery fragment whose result key names the flow that takes the pick. onCreate then hands that
 * router to the flows and registers the photo edit and collage result listeners. A deep link
 * carried by the launching intent is dispatched once a HomePageTemplateFragment attaches. Flow
 * state that must survive recreation sits in fields of the flow objects and is written to, then
 * read back from, the saved-state bundle under matching keys.
 */
package com.elvalia.superapplib.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elvalia.adlib.AdManager
import com.elvalia.appchecklib.AppCheck
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.deeplinklib.DeepLinkManager
import com.elvalia.deeplinklib.DynamicLinkCallback
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.enhancementlib.EnhancementFragmentResultAction
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.melsavel.forceupdate.MelsavelForceUpdateActivity
import com.elvalia.superapplib.R
import com.elvalia.superapplib.navigation.flow.NorbeVelFlow
import com.elvalia.superapplib.navigation.flow.AiTemplateFlow
import app.ext.getParcelableCompat
import com.elvalia.superapplib.navigation.flow.CartoonFlow
import com.elvalia.superapplib.navigation.flow.NavigationFlowHelper
import com.elvalia.superapplib.navigation.flow.EnhancementFlow
import com.elvalia.superapplib.navigation.flow.FaceEditorFlow
import com.elvalia.superapplib.navigation.flow.CollageFlowResultListener
import com.elvalia.superapplib.navigation.flow.OnBoardingFlow
import com.elvalia.superapplib.navigation.flow.PhotoEditFlowStarter
import com.elvalia.superapplib.navigation.flow.RemoveObjectFlow
import com.elvalia.superapplib.navigation.flow.SettingsFlow
import com.elvalia.superapplib.navigation.flow.SubscriptionFlow
import com.elvalia.superapplib.navigation.flow.ToolActivityFlow
import com.elvalia.surveylib.ui.SurveyFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import drip.loader.DripLoadTask
import navigation.FragmentNavigator

/**
 * Declared open, so a subclass can extend it; an override of onCreate must call super, or the
 * router, the result listeners and the deep-link dispatch are never set up.
 */
open class SuperAppMainActivity : AppCompatActivity() {

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; the other saved
         * entries use inline string keys, which must be spelled the same in both methods or the
         * value reads back as null.
         */
        const val SAVED_INSTANCE_KEY_TOON_APP_DATA = "SAVED_INSTANCE_KEY_TOON_APP_DATA"
        const val SAVED_INSTANCE_KEY_PHOTO_EDIT_DEEPLINK_RESULT =
            "SAVED_INSTANCE_KEY_PHOTO_EDIT_DEEPLINK_RESULT"
        const val SAVED_INSTANCE_KEY_FACE_LIB_PAYWALL_DATA =
            "SAVED_INSTANCE_KEY_FACE_LIB_PAYWALL_DATA"
    }

    /**
     * Each flow is a field so the router lambda and the save and restore methods can reach it; a
     * recreated activity gets new flow instances and relies on onRestoreInstanceState to refill
     * their state.
     */
    val cartoonFlow = CartoonFlow()
    /**
     * Referenced without a constructor call, so this is an object shared by every activity
     * instance rather than per-activity state; the same holds for subscriptionFlow.
     */
    val settingsFlow = SettingsFlow
    val norbeVelFlow = NorbeVelFlow()
    val removeObjectFlow = RemoveObjectFlow()
    val photoEditFlow = PhotoEditFlowStarter()
    /**
     * Passed to CollageFlowResultListener below, which receives the collage gallery's result.
     */
    val collageFlow = NavigationFlowHelper()
    val faceEditorFlow = FaceEditorFlow()
    val subscriptionFlow = SubscriptionFlow
    val enhancementFlow = EnhancementFlow()
    val onBoardingFlow = OnBoardingFlow()
    val aiTemplateFlow = AiTemplateFlow()
    val toolActivityFlow = ToolActivityFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_superapp_main)

        // One shared router is handed to every flow below, so any flow can hand off to any other
        // feature.
        // Each screen it opens goes on the back stack: a gallery's cancel pops it, and a flow's end
        // pops down past it, so the home page is in front again.
        val onDeepLinkResult: (deepLinkResult: DeepLinkResult) -> Unit = { deepLinkResult ->
            when (deepLinkResult) {
                is DeepLinkResult.SubscriptionDeepLinkData -> {
                    // Subscription links start the subscription flow at once with the link's
                    // source, with no gallery step.
                    subscriptionFlow.start(
                        activity = this@SuperAppMainActivity,
                        source = deepLinkResult.source
                    )
                }

                is DeepLinkResult.CartoonDeepLinkData -> {
                    // Stored on the flow before the gallery opens, since the gallery result
                    // arrives later under the cartoon key and this field is the only place the
                    // link is kept until then.
                    cartoonFlow.cartoonDeepLinkData = deepLinkResult
                    // Single pick without a toolbar, no preselected items, a face detection config
                    // and the result key cartoon_flow_media_selection; the body edit, remove
                    // object and enhancement branches differ only in passing null for face
                    // detection and in their own key.
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Single(hasToolbar = false),
                        emptyList(),
                        FaceDetectionConfig(Int.MAX_VALUE),
                        "cartoon_flow_media_selection"
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                is DeepLinkResult.NorbeVelDeepLinkData -> {
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Single(hasToolbar = false),
                        emptyList(),
                        null,
                        "body_edit_flow_media_selection"
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                is DeepLinkResult.RemoveObjectDeepLinkData -> {
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Single(hasToolbar = false),
                        emptyList(),
                        null,
                        "remove_object_flow_media_selection"
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                is DeepLinkResult.EditDeepLinkData -> {
                    // Edit, filter and segmentation each call the same start; here photoEditFlow
                    // receives the link as an argument instead of it being stored on the flow
                    // first.
                    photoEditFlow.start(
                        activity = this@SuperAppMainActivity,
                        deepLinkResult = deepLinkResult
                    )
                }

                is DeepLinkResult.FilterDeepLinkData -> {
                    photoEditFlow.start(
                        activity = this@SuperAppMainActivity,
                        deepLinkResult = deepLinkResult
                    )
                }

                is DeepLinkResult.SegmentationDeepLinkData -> {
                    photoEditFlow.start(
                        activity = this@SuperAppMainActivity,
                        deepLinkResult = deepLinkResult
                    )
                }

                // Sketch, drip, portrait and mirror open in the editor the same way: gallery, then
                // the editor, which opens the tool from the deep link.
                DeepLinkResult.SketchDeepLinkData, DeepLinkResult.PortraitDeepLinkData,
                is DeepLinkResult.DripDeepLinkData, is DeepLinkResult.MirrorDeepLinkData -> {
                    photoEditFlow.start(
                        activity = this@SuperAppMainActivity,
                        deepLinkResult = deepLinkResult
                    )
                }

                is DeepLinkResult.FaceEditorDeepLinkData -> {
                    // Like the cartoon branch, the link is stored before the gallery opens, and
                    // the gallery again asks for face detection.
                    faceEditorFlow.deepLinkData = deepLinkResult
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Single(hasToolbar = false),
                        emptyList(),
                        FaceDetectionConfig(Int.MAX_VALUE),
                        "face_edit_flow_media_selection"
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                DeepLinkResult.AppSettingsDeepLinkData -> {
                    // Settings opens directly with no gallery; the bundle entry gives
                    // SettingsFragment the key settings_flow_settings_fragment to report under.
                    val fragment: Fragment = SettingsFragment()
                    fragment.arguments = Bundle().apply {
                        putString(
                            "SETTINGS_FRAGMENT_BUNDLE_REQUEST_KEY",
                            "settings_flow_settings_fragment"
                        )
                    }
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                is DeepLinkResult.CollageDeepLinkData -> {
                    // Accepts from 1 up to 15 images; the key equals the one registered with
                    // CollageFlowResultListener in onCreate, so the pick reaches collageFlow.
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Multiple(minCount = 1, maxCount = 15),
                        emptyList(),
                        null,
                        "collage_flow_media_selection"
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                is DeepLinkResult.EnhancementDeepLinkData -> {
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Single(hasToolbar = false),
                        emptyList(),
                        null,
                        "enhancement_flow_media_selection"
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                is DeepLinkResult.AiTemplateDeepLinkData -> {
                    // set deeplink
                    aiTemplateFlow.deepLinkData = deepLinkResult

                    // gallery select type
                    val selectionType = when (deepLinkResult.aiTemplateType) {
                        // The when is an expression with no else, so it must cover every
                        // DeepLinkAiTemplateType; adding a type fails to compile until a selection
                        // type is chosen for it here.
                        DeepLinkAiTemplateType.CategoryIs -> GallerySelectionType.Single(hasToolbar = false)
                        DeepLinkAiTemplateType.ColorAnalysis -> GallerySelectionType.Single(hasToolbar = false)
                        DeepLinkAiTemplateType.RoastMyStyle -> GallerySelectionType.Single(hasToolbar = false)

                        // Exactly two different images are selected, because the minimum and
                        // maximum limits are both 2 and no image may be picked twice.
                        DeepLinkAiTemplateType.ThisOrThat ->
                            GallerySelectionType.Multiple(
                                minCount = 2,
                                maxCount = 2,
                                allowDuplicatedSelection = false
                            )
                    }

                    // face detection config: none only for the NON mode
                    val faceDetectionConfig =
                        when (deepLinkResult.faceDetectionType.name) {
                            "NON" -> null
                            else -> FaceDetectionConfig(Int.MAX_VALUE)
                        }

                    // gallery open
                    val fragment = GalleryFragment.newInstance(
                        selectionType,
                        emptyList(),
                        faceDetectionConfig,
                        "ai_template_flow_media_selection"
                    )
                    // The face detection choice compares the enum constant's name as a string, so
                    // a renamed NON constant would make every mode ask for face detection; the
                    // gallery is then added with the chosen selection type and config.
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                // Duotone, pop art, poster, double exposure and magic are activities of their own: the gallery, then
                // the tool with the picked photo and this link.
                is DeepLinkResult.DuotoneDeepLinkData, is DeepLinkResult.CysaTixDeepLinkData,
                is DeepLinkResult.PosterDeepLinkData, is DeepLinkResult.SyvaVexDeepLinkData,
                is DeepLinkResult.MagicDeepLinkData -> {
                    // Stored on toolActivityFlow before the gallery opens, because this branch
                    // keeps nothing else between the link and the pick.
                    toolActivityFlow.deepLinkResult = deepLinkResult
                    val fragment = GalleryFragment.newInstance(
                        GallerySelectionType.Single(hasToolbar = false),
                        emptyList(),
                        null,
                        ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY
                    )
                    FragmentNavigator.add(supportFragmentManager, fragment)
                }

                // Deep-link types with no flow here stay unrouted.
                else -> {}
            }
        }

        // start flows
        subscriptionFlow.observePaywallResults(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        // The cartoon, body edit, remove object, face editor, enhancement, onboarding and AI
        // template flows all get the same router, so each can pass a DeepLinkResult back into it.
        cartoonFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        norbeVelFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        settingsFlow.listenForDeepLinks(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        removeObjectFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        // Registered with this activity as lifecycle owner: a result is delivered only while the
        // activity is at least started, and the listener is removed when it is destroyed.
        // Registering again in each onCreate replaces it for the new instance.
        supportFragmentManager.setFragmentResultListener(
            "photo_edit_flow_media_selection",
            this@SuperAppMainActivity,
            DripLoadTask(this@SuperAppMainActivity, photoEditFlow)
        )
        faceEditorFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        supportFragmentManager.setFragmentResultListener(
            "collage_flow_media_selection",
            this@SuperAppMainActivity,
            CollageFlowResultListener(this@SuperAppMainActivity, collageFlow)
        )
        enhancementFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        onBoardingFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        aiTemplateFlow.initialize(
            activity = this@SuperAppMainActivity,
            onDeepLinkResult = onDeepLinkResult
        )
        // This flow is given no router, so this call offers it no way to send a link back through
        // onDeepLinkResult.
        toolActivityFlow.initialize(this@SuperAppMainActivity)

        // A notification's deep link (the intent's notificationDeepLink extra) opens its flow over
        // the home page once that is shown; the callback takes the extra off the intent.
        val dynamicLinkCallback = DynamicLinkCallback(DeepLinkManager.instance ?: DeepLinkManager(), { it?.let(onDeepLinkResult) }, intent)
        // Fires for each HomePageTemplateFragment that attaches, including one recreated after a
        // configuration change, so every such attach invokes the callback once with null.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is HomePageTemplateFragment) dynamicLinkCallback(null)
        }

        // Runs only on a fresh start: after recreation the bundle is non-null, so onboarding and
        // the force-update check do not run again.
        if (savedInstanceState == null) {
            onBoardingFlow.start(this@SuperAppMainActivity)
            // The app check's force-update flag opens the force-update screen.
            lifecycleScope.launch {
                // first() waits for the first emitted app check data. A missing implementation, a
                // null value or any flag other than true leaves the user on this screen. The
                // coroutine is cancelled if the activity is destroyed first.
                if (AppCheck.appCheckImpl?.getAppCheckData()?.first()?.forceUpdate == true) {
                    startActivity(Intent(this@SuperAppMainActivity, MelsavelForceUpdateActivity::class.java))
                }
            }
        }
    }

    /**
     * Runs after onCreate, so it overwrites the flows' fields once they are initialized; each
     * value comes from the key onSaveInstanceState wrote, and a missing or null entry sets the
     * field to null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        cartoonFlow.toonAppData =
            savedInstanceState.getParcelable<ToonAppData>(SAVED_INSTANCE_KEY_TOON_APP_DATA)
        photoEditFlow.deepLinkResult =
            savedInstanceState.getParcelable<DeepLinkResult>(SAVED_INSTANCE_KEY_PHOTO_EDIT_DEEPLINK_RESULT)
        faceEditorFlow.paywallData =
            savedInstanceState.getParcelable<FaceLibFragmentResultAction.ShowPaywall.PaywallData>(
                SAVED_INSTANCE_KEY_FACE_LIB_PAYWALL_DATA
            )
        enhancementFlow.proOrigin =
            savedInstanceState.getParcelable<EnhancementFragmentResultAction.ProClicked.OriginInfo>(
                "SAVED_STATE_KEY_PRO_ORIGIN_INFO"
            )
        // Read with the class given explicitly, unlike the entries above, under the same key
        // onSaveInstanceState uses for aiTemplateFlow.deepLinkData.
        aiTemplateFlow.deepLinkData =
            savedInstanceState.getParcelableCompat(
                key = "SAVED_STATE_KEY_DEEPLINK_RESULT",
                clazz = DeepLinkResult.AiTemplateDeepLinkData::class.java
            )
        // Restores the AI template image paths already picked; the field becomes null when none
        // were saved.
        aiTemplateFlow.selectedPaths =
            savedInstanceState.getStringArrayList(
                "SAVED_STATE_KEY_SELECTED_IMAGE"
            )
    }

    override fun onResume() {
        super.onResume()

        // show interstitial ads
        lifecycleScope.launch {
            // Runs on every resume, including returns from other screens, so an interstitial may
            // be requested each time; the survey check comes first and skips the ad when the
            // survey should show.
            if (!SurveyFragment.shouldShow(this@SuperAppMainActivity)) {
                // Throws IllegalStateException with this message when AdManager has no instance;
                // onComplete is null, so nothing is run after the ad from here.
                checkNotNull(AdManager.instance) { "Did you forgot to add AdManager.initialize()" + " in your Application onCreate()." }
                    .showInterstitialAd(
                        activity = this@SuperAppMainActivity,
                        onComplete = null
                    )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super runs first so the framework saves its own state, then six flow values are added; a
        // null field is stored as null and read back as null.
        super.onSaveInstanceState(outState)
        outState.putParcelable(SAVED_INSTANCE_KEY_TOON_APP_DATA, cartoonFlow.toonAppData)
        outState.putParcelable(
            SAVED_INSTANCE_KEY_PHOTO_EDIT_DEEPLINK_RESULT,
            photoEditFlow.deepLinkResult
        )
        outState.putParcelable(
            SAVED_INSTANCE_KEY_FACE_LIB_PAYWALL_DATA,
            faceEditorFlow.paywallData
        )
        outState.putParcelable(
            "SAVED_STATE_KEY_PRO_ORIGIN_INFO",
            enhancementFlow.proOrigin
        )
        outState.putParcelable(
            "SAVED_STATE_KEY_DEEPLINK_RESULT",
            aiTemplateFlow.deepLinkData
        )
        outState.putStringArrayList(
            "SAVED_STATE_KEY_SELECTED_IMAGE",
            aiTemplateFlow.selectedPaths
        )
    }
}
