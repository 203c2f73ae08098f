/*
 * Shows a home page of widgets driven by HomePageTemplateFragmentViewModel, and turns each user
 * tap into an analytics event plus a fragment result for the parent. onCreate builds the view
 * model from the HomePageTemplateFragmentRequest stored in the arguments and calls setup.
 * onViewCreated then wires click listeners on the top bar, widget list and floating action view,
 * and binds each state stream (container, top bar, widgets, floating action) to those views. Most
 * taps go through sendDeepLinkResult, which posts a DeepLink result under the request's key, while
 * gallery media taps post a Media result carrying the item's uri. Storage permission state flows
 * back into the view model through onWidgetAction, both from the permission launcher and on every
 * resume.
 */
package com.elvalia.homepagetemplatelib

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.registerPermissionLauncher
import com.elvalia.gallerylib.ui.common.extensions.openAppSettings
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionScrollListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsUpdateRunnable
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.collectOnResume
import app.ext.hide
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImage
import app.binding.home.HomePageBinding
import app.deeplink2.DeeplinkUtils
import app.ext.show
import app.gallery.permission.toSourceName
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import permissions.getRequiredPermissions
import permission.isAnyPermissionPermanentlyDenied
import app.resource2.TextSource

class HomePageTemplateFragment : Fragment() {

    /**
     * Assigned in onCreate. Every other member that reads it (the permission callback, onResume,
     * the collectors set up in onViewCreated) runs after onCreate in the fragment lifecycle.
     */
    private lateinit var homePageTemplateViewModel: HomePageTemplateFragmentViewModel

    /**
     * Created as a property initializer, so the launcher exists from the moment the fragment is
     * constructed. Its callback does not use a result parameter; it reads the storage state and
     * the permanent-denial flag from the context and sends them first to the view model, then to
     * analytics.
     */
    private val galleryPermissionResult = registerPermissionLauncher {
        homePageTemplateViewModel.onWidgetAction(
            StoragePermissionEvent.StoragePermissionOutcome.PermissionResult(
                storagePermissionState = requireContext().getStoragePermissionState(),
                isPermanentlyDenied = isAnyPermissionPermanentlyDenied(*getRequiredPermissions())
            )
        )

        // The state and the flag are read a second time here, after the view model has been
        // notified, and only feed the analytics event below.
        val result = requireContext().getStoragePermissionState()
        val isPermanentlyDenied = isAnyPermissionPermanentlyDenied(*getRequiredPermissions())

        // The when over result covers exactly the three StoragePermissionState values, so adding a
        // value to that enum stops this from compiling until it gets its own label here.
        AnalyticsEventBox.send(
            AnalyticsEvent.Builder("hpt_gallery_permission_result").apply {
                addData(
                    "result" to when (result) {
                        StoragePermissionState.FULL_ACCESS -> "full"
                        StoragePermissionState.PARTIALLY_GRANTED -> "partial"
                        StoragePermissionState.DENIED -> "denied"
                    }
                )
                // The permanent key is attached only on denial. A full or partial grant sends the
                // result key alone, for example result=partial, while a denial also sends
                // permanent=true or permanent=false.
                if (result == StoragePermissionState.DENIED) {
                    addData("permanent" to isPermanentlyDenied)
                }
            }.build()
        )
    }

    /**
     * The view model's initializer reads the application from the creation extras, which this
     * fragment library version leaves empty; they are given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    /**
     * Runs before onCreateView and onViewCreated, so the view model exists and setup has run
     * before any of its state is collected or any listener forwards to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider hands back the instance already stored for this fragment when one
        // exists, for example after a configuration change. The factory and the request it wraps
        // are only used to create the first instance.
        homePageTemplateViewModel = ViewModelProvider(
            this, HomePageTemplateFragmentViewModel.createFactory(getRequest())
        )[HomePageTemplateFragmentViewModel::class.java]

        // setup is called on every onCreate, including when the provider returned an existing view
        // model.
        homePageTemplateViewModel.setup()
    }

    /**
     * The binding here only supplies the root to return. onViewCreated binds the same view again
     * to reach its children.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomePageBinding.bind(inflater.inflate(R.layout.fragment_home_page_template, container, false))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // On every resume the current storage state is pushed with isPermanentlyDenied fixed at
        // false. A grant or revoke made outside the app, such as in system settings, is therefore
        // reported when the user comes back.
        homePageTemplateViewModel.onWidgetAction(
            StoragePermissionEvent.StoragePermissionOutcome.PermissionResult(
                storagePermissionState = requireContext().getStoragePermissionState(),
                isPermanentlyDenied = false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This second binding wraps the view returned by onCreateView; every listener and
        // collector below works through it.
        val hptFragmentBinding = HomePageBinding.bind(view)

        // backgroundColor is a nullable color resource. When it is null, the container keeps
        // whatever background it already has instead of being reset.
        collectOnResume(homePageTemplateViewModel.containerState) {
            with(hptFragmentBinding.secondContainer) {
                it.backgroundColor?.let { colorRes ->
                    setBackgroundColor(ContextCompat.getColor(context, colorRes))
                }
            }
        }

        // Each top bar listener receives a nullable item and does nothing for null. Otherwise it
        // sends one analytics event and forwards the item's deeplink to the parent.
        with(hptFragmentBinding.topBarView) {
            setOnBadgeClickListener {
                it?.let { topBarState ->
                    AnalyticsEventBox.send(
                        AnalyticsEvent.Builder("hpt_topbar_badge_clicked").build()
                    )
                    sendDeepLinkResult(topBarState.deeplink)
                }
            }

            // Unlike the widget events further down, which log only the last path segment, this
            // event logs the whole deeplink.
            setOnIconClickListener {
                it?.let { topBarIconItem ->
                    AnalyticsEventBox.send(
                        AnalyticsEvent.Builder("hpt_topbar_icon_clicked").apply {
                            addData("deeplink" to topBarIconItem.deeplink)
                        }.build()
                    )
                    sendDeepLinkResult(topBarIconItem.deeplink)
                }
            }

            // This listener mirrors the primary icon listener under its own event name, so the two
            // buttons stay separate in analytics.
            setOnSecondaryIconClickListener {
                it?.let { topBarIconItem ->
                    AnalyticsEventBox.send(
                        AnalyticsEvent.Builder("hpt_topbar_secondary_icon_clicked").apply {
                            addData("deeplink" to topBarIconItem.deeplink)
                        }.build()
                    )
                    sendDeepLinkResult(topBarIconItem.deeplink)
                }
            }
        }

        // The emitted state is stored on the view, and then the background, title, badge and both
        // icons are redrawn from it. Every part is rewritten on each emission, so nothing from an
        // earlier state survives except what the new state leaves untouched.
        collectOnResume(homePageTemplateViewModel.topBarState) { state ->
            with(hptFragmentBinding.topBarView) {
                topBarState = state
                binding.viewBackground.setBackgroundColor(ContextCompat.getColor(context, state.backgroundColor))

                val resources = binding.root.context.resources
                val title = state.text
                // getDimension returns pixels, which is why the size is applied with
                // COMPLEX_UNIT_PX. setTextSize without a unit would read the value as sp and scale
                // it again; for example, 16dp at density 3 is 48 px and would show as 48 sp.
                val textSize = resources.getDimension(title.textSize)
                val textTitle = binding.textTitle
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                textTitle.setTextColor(ContextCompat.getColor(context, title.textColor))
                // TextSource has two cases here, a string resource id or a literal string, and
                // both end in the same TextView.
                when (val text = title.text) {
                    is TextSource.ResourceText -> textTitle.setText(text.textRes)
                    is TextSource.PlainText -> textTitle.setText(text.text)
                }

                val layoutButtonBadge = binding.layoutButtonBadge
                val badge = state.badge
                if (badge != null) {
                    // A null visibility counts as false. A badge whose visibility is unset is
                    // therefore GONE, yet its text, icon and colors below are still applied.
                    layoutButtonBadge.visibility = if (badge.visibility ?: false) View.VISIBLE else View.GONE
                    val textBadge = binding.textBadge
                    textBadge.setText(badge.textRes)
                    // The badge icon is a drawable resource placed at the start of the text; 0 for
                    // the other three sides means no drawable there.
                    textBadge.setCompoundDrawablesWithIntrinsicBounds(badge.icon, 0, 0, 0)
                    textBadge.setTextColor(ContextCompat.getColor(context, badge.textColor))
                    textBadge.compoundDrawablePadding =
                        context.resources.getDimensionPixelSize(R.dimen.hpt_top_bar_badge_drawable_padding)
                    textBadge.setBackgroundResource(badge.textBackground)
                } else {
                    layoutButtonBadge.hide()
                }

                val buttonIcon = binding.buttonIcon
                val icon = state.icon
                // Both icons follow one pattern: shown, tinted and loaded when present, hidden
                // when null.
                if (icon != null) {
                    buttonIcon.show()
                    // MULTIPLY combines the tint with the image's own colors, so white areas take
                    // the tint color fully and black areas stay black.
                    buttonIcon.setColorFilter(ContextCompat.getColor(context, icon.iconTint), PorterDuff.Mode.MULTIPLY)
                    loadImage(icon.icon, buttonIcon)
                } else {
                    buttonIcon.hide()
                }

                val buttonSecondaryIcon = binding.buttonSecondaryIcon
                val secondaryIcon = state.secondaryIcon
                // Here the image is loaded before the tint is set, the reverse of the primary
                // icon. setColorFilter is set on the ImageView, which applies it to whichever
                // drawable it holds, so the order does not change the result.
                if (secondaryIcon != null) {
                    buttonSecondaryIcon.show()
                    loadImage(secondaryIcon.icon, buttonSecondaryIcon)
                    buttonSecondaryIcon.setColorFilter(
                        ContextCompat.getColor(context, secondaryIcon.iconTint),
                        PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    buttonSecondaryIcon.hide()
                }
            }
        }

        // Every navigable widget listener follows one recipe. It sends hpt_item_clicked with
        // hpt_category_type naming the widget family, a type label chosen by the item's subclass,
        // the deeplink data from DeeplinkUtils, and for media items the media and placeholder
        // source names. It then forwards the full deeplink through sendDeepLinkResult.
        hptFragmentBinding.widgetsView.setListeners(
            carouselClickListener = { item, viewKey ->
                // analytics as hpt_item_clicked
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        addData("hpt_category_type" to "carousel")
                        addData(
                            "hpt_carousel_type" to when (item) {
                                is CarouselState.CarouselItem.AnimatedMedia -> "animated"
                                is CarouselState.CarouselItem.BeforeAfterMedia -> "before_after"
                                is CarouselState.CarouselItem.CrossPromo -> "cross_promo"
                                is CarouselState.CarouselItem.NativeAd -> "native_ad"
                                is CarouselState.CarouselItem.StaticMedia -> "static"
                            }
                        )
                        // hpt_deeplink gets the value of DeeplinkUtils.lastPathSegment rather than
                        // the full link; the full link still goes to the parent.
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(item.deeplink))
                        // The link's query parameters are merged in with addAll, so the set of
                        // keys on this event varies with each deeplink's query string.
                        addAll(DeeplinkUtils.getQueryParameters(item.deeplink))
                        // For before/after items, the media state is the two source names joined
                        // by an underscore, before first. Native ads have no media and log the
                        // literal ad.
                        addData(
                            "hpt_media_state" to when (item) {
                                is CarouselState.CarouselItem.AnimatedMedia -> item.mediaState.toSourceName()
                                is CarouselState.CarouselItem.BeforeAfterMedia -> item.mediaStateBefore.toSourceName() + "_" + item.mediaStateAfter.toSourceName()
                                is CarouselState.CarouselItem.CrossPromo -> item.mediaState.toSourceName()
                                is CarouselState.CarouselItem.StaticMedia -> item.mediaState.toSourceName()
                                is CarouselState.CarouselItem.NativeAd -> "ad"
                            }
                        )
                        // Each media variant, before/after included, has a single
                        // placeholderMediaState, so this key always holds one source name or ad.
                        addData(
                            "hpt_placeholder_state" to when (item) {
                                is CarouselState.CarouselItem.AnimatedMedia -> item.placeholderMediaState.toSourceName()
                                is CarouselState.CarouselItem.BeforeAfterMedia -> item.placeholderMediaState.toSourceName()
                                is CarouselState.CarouselItem.CrossPromo -> item.placeholderMediaState.toSourceName()
                                is CarouselState.CarouselItem.StaticMedia -> item.placeholderMediaState.toSourceName()
                                is CarouselState.CarouselItem.NativeAd -> "ad"
                            }
                        )
                        // viewKey is supplied by the widgets view alongside the item and logged
                        // unchanged; only carousel clicks carry it.
                        addData("hpt_carousel_view_key" to viewKey)
                    }.build()
                )
                sendDeepLinkResult(item.deeplink)
            },
            toolsClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        // The when inside addData is an expression with only the Icon case, so
                        // hpt_tools_type is always icon. A new ToolsState.Item subclass would need
                        // its own branch here before this compiles.
                        addData("hpt_category_type" to "tools")
                        addData(
                            when (it) {
                                is ToolsState.Item.Icon -> "hpt_tools_type" to "icon"
                            }
                        )
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(it.deeplink))
                        addAll(DeeplinkUtils.getQueryParameters(it.deeplink))
                    }.build()
                )
                sendDeepLinkResult(it.deeplink)
            },
            titleClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_features_title_clicked").build()
                )
                sendDeepLinkResult(it.deeplink)
            },
            featureClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        // Feature clicks carry the same fields as carousel clicks apart from the
                        // view key, and have no ad case.
                        addData("hpt_category_type" to "feature")
                        addData(
                            "hpt_features_type" to when (it) {
                                is FeatureState.AnimatedImage -> "animated"
                                is FeatureState.BeforeAfterImage -> "before_after"
                                is FeatureState.StaticImage -> "static"
                            }
                        )
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(it.deeplink))
                        addAll(DeeplinkUtils.getQueryParameters(it.deeplink))
                        addData(
                            "hpt_media_state" to when (it) {
                                is FeatureState.AnimatedImage -> it.mediaState.toSourceName()
                                is FeatureState.BeforeAfterImage -> it.mediaStateBefore.toSourceName() + "_" + it.mediaStateAfter.toSourceName()
                                is FeatureState.StaticImage -> it.mediaState.toSourceName()
                            }
                        )
                        addData(
                            "hpt_placeholder_state" to when (it) {
                                is FeatureState.AnimatedImage -> it.placeholderMediaState.toSourceName()
                                is FeatureState.BeforeAfterImage -> it.placeholderMediaState.toSourceName()
                                is FeatureState.StaticImage -> it.placeholderMediaState.toSourceName()
                            }
                        )
                    }.build()
                )
                sendDeepLinkResult(it.deeplink)
            },
            horizontalClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        // Horizontal items use their own type key, hpt_horizontals_type, but the
                        // same media and placeholder fields as features.
                        addData("hpt_category_type" to "horizontal")
                        addData(
                            "hpt_horizontals_type" to when (it) {
                                is HorizontalState.HorizontalItem.AnimatedImageItem -> "animated"
                                is HorizontalState.HorizontalItem.BeforeAfterImageItem -> "before_after"
                                is HorizontalState.HorizontalItem.StaticImageItem -> "static"
                            }
                        )
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(it.deeplink))
                        addAll(DeeplinkUtils.getQueryParameters(it.deeplink))
                        addData(
                            "hpt_media_state" to when (it) {
                                is HorizontalState.HorizontalItem.AnimatedImageItem -> it.mediaState.toSourceName()
                                is HorizontalState.HorizontalItem.BeforeAfterImageItem -> it.mediaStateBefore.toSourceName() + "_" + it.mediaStateAfter.toSourceName()
                                is HorizontalState.HorizontalItem.StaticImageItem -> it.mediaState.toSourceName()
                            }
                        )
                        addData(
                            "hpt_placeholder_state" to when (it) {
                                is HorizontalState.HorizontalItem.AnimatedImageItem -> it.placeholderMediaState.toSourceName()
                                is HorizontalState.HorizontalItem.BeforeAfterImageItem -> it.placeholderMediaState.toSourceName()
                                is HorizontalState.HorizontalItem.StaticImageItem -> it.placeholderMediaState.toSourceName()
                            }
                        )
                    }.build()
                )
                sendDeepLinkResult(it.deeplink)
            },
            horizontalSquareClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        // horizontal_square has its own category and type key, so analytics can
                        // separate it from the plain horizontal row even though both share the
                        // same three image variants.
                        addData("hpt_category_type" to "horizontal_square")
                        addData(
                            "hpt_horizontal_square_type" to when (it) {
                                is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> "animated"
                                is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> "before_after"
                                is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> "static"
                            }
                        )
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(it.deeplink))
                        addAll(DeeplinkUtils.getQueryParameters(it.deeplink))
                        addData(
                            "hpt_media_state" to when (it) {
                                is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> it.mediaState.toSourceName()
                                is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> it.mediaStateBefore.toSourceName() + "_" + it.mediaStateAfter.toSourceName()
                                is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> it.mediaState.toSourceName()
                            }
                        )
                        addData(
                            "hpt_placeholder_state" to when (it) {
                                is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> it.placeholderMediaState.toSourceName()
                                is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> it.placeholderMediaState.toSourceName()
                                is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> it.placeholderMediaState.toSourceName()
                            }
                        )
                    }.build()
                )
                sendDeepLinkResult(it.deeplink)
            },
            singleCardWithTransitiveImagesClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        // Single card events carry only the category and the deeplink data, with
                        // no type label or media state.
                        addData("hpt_category_type" to "single_card")
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(it.deeplink))
                        addAll(DeeplinkUtils.getQueryParameters(it.deeplink))
                    }.build()
                )
                sendDeepLinkResult(it.deeplink)
            },
            singleCardWithMotionImagesClickListener = {
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_item_clicked").apply {
                        // This card exposes its link as deeplinkUrl rather than deeplink, and that
                        // field feeds both the analytics and the result.
                        addData("hpt_category_type" to "single_card_motion_images")
                        addData("hpt_deeplink" to DeeplinkUtils.lastPathSegment(it.deeplinkUrl))
                        addAll(DeeplinkUtils.getQueryParameters(it.deeplinkUrl))
                    }.build()
                )
                sendDeepLinkResult(it.deeplinkUrl)
            },
            galleryItemClickListener = {
                when (it) {
                    is GalleryState.GalleryItem.MediaItem -> {
                        // A media tap does not use sendDeepLinkResult. It posts a Media result
                        // with the item's uri under the same request key and bundle key, so the
                        // parent tells the two apart by the result's type.
                        AnalyticsEventBox.send(
                            AnalyticsEvent.Builder("hpt_gallery_media_item_clicked").build()
                        )

                        setFragmentResult(
                            requestKey = getRequest().fragmentRequestKey,
                            result = Bundle().apply {
                                putParcelable(
                                    "HPT_FRAGMENT_RESULT_BUNDLE_KEY",
                                    HomePageTemplateFragmentResult.Media(it.uri)
                                )
                            }
                        )
                    }

                    is GalleryState.GalleryItem.NativeGalleryItem -> {
                        // A native gallery item navigates like the other widgets. Any other
                        // gallery item kind falls into the empty else branch and produces neither
                        // an event nor a result.
                        AnalyticsEventBox.send(
                            AnalyticsEvent.Builder("hpt_gallery_native_clicked").build()
                        )

                        sendDeepLinkResult(it.deeplink)
                    }

                    else -> {}
                }
            },
            galleryVisibilityListener = { goToSettings ->
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("hpt_gallery_permission_allow").apply {
                        // goToSettings selects the route. true opens the app's system settings
                        // page; false launches the runtime permission request, whose outcome comes
                        // back through galleryPermissionResult.
                        addData("go_to_settings" to goToSettings)
                    }.build()
                )
                if (goToSettings) {
                    openAppSettings(requireContext())
                } else {
                    galleryPermissionResult.launch(getRequiredPermissions())
                }
            },
            galleryStateListener = { event ->
                homePageTemplateViewModel.onWidgetAction(event)
            }
        )

        // Widget lists are not applied inside the collector. Each emission is wrapped in
        // WidgetsUpdateRunnable and posted to the widgets view's root, so it runs later from the
        // main thread's message queue.
        collectOnResume(homePageTemplateViewModel.widgetsItems) {
            with(hptFragmentBinding.widgetsView) {
                val runnable = WidgetsUpdateRunnable(this, it)
                binding.root.post(runnable)
            }
        }

        // This listener receives the floating action's nullable state and, when it is present,
        // logs the click and forwards its deeplink.
        with(hptFragmentBinding.floatingActionView) {
            setOnClickListener {
                it?.let { floatingActionState ->
                    AnalyticsEventBox.send(
                        AnalyticsEvent.Builder("hpt_floating_action_clicked").build()
                    )
                    sendDeepLinkResult(floatingActionState.deeplink)
                }
            }
        }

        with(hptFragmentBinding.widgetsView.recyclerView) {
            // The scroll listener is given the floating action view, so scrolling the widget list
            // can act on that view directly.
            val floatingActionScrollListener = FloatingActionScrollListener(hptFragmentBinding.floatingActionView)
            addOnScrollListener(floatingActionScrollListener)
        }

        collectOnResume(homePageTemplateViewModel.floatingActionState) { floatingActionState ->
            hptFragmentBinding.floatingActionView.apply {
                // The view is made VISIBLE on every emission. A state that arrives after the view
                // was hidden shows it again; until the first emission, its visibility is whatever
                // the layout sets.
                visibility = View.VISIBLE
                state = floatingActionState
                binding.layoutBackground.background =
                    ContextCompat.getDrawable(binding.root.context, floatingActionState.backgroundRes)
                val textTitle = binding.textTitle
                when (val text = floatingActionState.textState) {
                    is TextSource.ResourceText -> textTitle.setText(text.textRes)
                    is TextSource.PlainText -> textTitle.setText(text.text)
                }
                textTitle.setTextColor(ContextCompat.getColor(context, floatingActionState.textColor))
                // The icon here is a drawable resource id set directly, unlike the top bar icons,
                // which go through loadImage.
                binding.imageIcon.setImageResource(floatingActionState.icon)
            }
        }

        // Sent once each time the view is created. A fragment whose view is recreated, for example
        // when it returns from the back stack, logs it again.
        AnalyticsEventBox.send(
            AnalyticsEvent.Builder("hpt_fragment_viewed").build()
        )
    }

    /**
     * Each call posts one DeepLink result with the full link under the request's
     * fragmentRequestKey and the bundle key shared with the Media result.
     */
    private fun sendDeepLinkResult(deepLink: String) {
        setFragmentResult(
            requestKey = getRequest().fragmentRequestKey,
            result = Bundle().apply {
                putParcelable(
                    "HPT_FRAGMENT_RESULT_BUNDLE_KEY",
                    HomePageTemplateFragmentResult.DeepLink(deepLink)
                )
            }
        )
    }

    /**
     * Reads the request from the arguments under KEY_HPT_FRAGMENT_REQUEST on every call. If the
     * fragment was created without it, the !! throws NullPointerException, first in onCreate.
     */
    private fun getRequest(): HomePageTemplateFragmentRequest =
        arguments?.getParcelable<HomePageTemplateFragmentRequest>("KEY_HPT_FRAGMENT_REQUEST")!!

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
