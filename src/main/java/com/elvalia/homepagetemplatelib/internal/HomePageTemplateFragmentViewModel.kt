/*
 * Drives a home page built from a template: setup collects the templates that TemplateCreator
 * produces from the request's JSON resource and, for each one, hands its parts to four loaders
 * (container, top bar, widgets, floating action) in parallel. The UI reads state through
 * properties taken straight from those loaders, and sends widget events back through
 * onWidgetAction, which forwards permission results to the gallery loader reached through the
 * widgets loader. Nothing in this class feeds the loaders until setup is called. The companion's
 * factory wires the whole object graph by hand from the Application in the creation extras,
 * sharing one Counter, FileDownloader, MediaSourceResolver and TextSourceResolver across many
 * loaders.
 */
package com.elvalia.homepagetemplatelib.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import background.WidgetsItemBackgroundMapper
import beforeafter.BeforeAfterDataMapper
import carousel.CarouselStateMapper
import container.ContainerState
import container.ContainerStateLoader
import app.ui.floatingaction.DeepLinkRouter
import app.ui.floatingaction.FloatingActionDefaultsHolder
import app.gallery.GalleryConfig
import app.gallery.GalleryDefaults
import home.template.mapper.DeepLinkChecker
import home.template.mapper.HorizontalSquareMapper
import app.resource2.Counter
import app.resource2.MediaSourceResolver
import app.resource2.TextSourceResolver
import app.homepage.template.HomePageTemplateMapper
import app.hometemplate.theme.ThemeColorMapper
import homepage.theme.TemplateThemeHelper
import deeplink.DeepLinkDefaults
import deeplink.ToolsDefaultsProvider
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentRequest
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.json.JsonModule
import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagetemplatelib.internal.mapper.topbar.TopBarIconMapping
import com.elvalia.homepagetemplatelib.internal.mapper.topbar.TopBarMapper
import com.elvalia.homepagetemplatelib.internal.permission.PermissionStateHolder
import com.elvalia.homepagetemplatelib.internal.template.TemplateCreator
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarStateIconContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsItemLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAdNativeItemContentLoader as AdNativeItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAnimatedMediaItemContentLoader as AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateBeforeAfterMediaItemContentLoader as BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateCrossPromoItemContentLoader as CrossPromoItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateStaticMediaItemContentLoader as StaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.AnimatedMediaItemContentLoader as HorizontalAnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.BeforeAfterMediaItemContentLoader as HorizontalBeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.StaticMediaItemContentLoader as HorizontalStaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateAnimatedMediaItemContentLoader as SquareAnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateBeforeAfterMediaItemContentLoader as SquareBeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateStaticMediaItemContentLoader as SquareStaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.loader.SingleCardWithMotionImagesItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.loader.SingleCardStateMultipleImageItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader.TitleItemLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Built only through createFactory in this document; the request supplies jsonFileRes, and each
 * loader passed in is both written by setup and read through the state properties below.
 */
internal class HomePageTemplateFragmentViewModel(
    private val request: HomePageTemplateFragmentRequest,
    private val templateCreator: TemplateCreator,
    private val containerStateLoader: ContainerStateLoader,
    private val topBarStateLoader: TopBarStateLoader,
    private val widgetsItemLoader: WidgetsItemLoader,
    private val floatingActionStateLoader: FloatingActionStateLoader,
) : ViewModel() {

    /**
     * Each state property is the loader's own flow object, read once at construction, so values
     * that setup pushes into a loader reach the UI without passing through this class.
     */
    val containerState = containerStateLoader.state
    val topBarState = topBarStateLoader.states
    val floatingActionState = floatingActionStateLoader.state
    /**
     * The widget lists the loader shares; the latest one is replayed to a new collector.
     */
    val widgetsItems: Flow<List<WidgetItem>> =
        widgetsItemLoader.widgets

    /**
     * Permission events are the only StoragePermissionEvent handled; every other event is dropped
     * by the else branch.
     */
    fun onWidgetAction(widgetsAction: StoragePermissionEvent) {
        // The handling runs in viewModelScope, so it is cancelled if the ViewModel is cleared
        // before the gallery loader finishes.
        viewModelScope.launch {
            // Only permission results are handled; they go to the gallery widget loader.
            when (widgetsAction) {
                is StoragePermissionEvent.StoragePermissionOutcome.PermissionResult -> {
                    // The gallery loader is reached through the widgets loader, not held as a
                    // constructor field of this class.
                    val galleryStateLoader = widgetsItemLoader.galleryStateLoader
                    galleryStateLoader.handlePermissionResultAction(widgetsAction)
                }
                else -> Unit
            }
        }
    }

    /**
     * Calling setup again starts a second collection that feeds the same loaders, so each template
     * would then be loaded twice.
     */
    fun setup() {
        // Because the four launches sit inside coroutineScope, a failure in any one cancels the
        // other three and propagates out of collectLatest, ending the collection, so later
        // templates are then not loaded.
        viewModelScope.launch {
            // collectLatest cancels this block when a newer template arrives. The four loads
            // below are launched inside this block, so they are cancelled with it. They run in
            // parallel, and loads started for an earlier template stop before the newer ones
            // take over.
            templateCreator.createTemplate(request.jsonFileRes).collectLatest { homePageTemplate -> coroutineScope {
                // The container state is built here from the template's background color alone and
                // emitted straight into the loader's mutable flow, with no load method in between.
                launch {
                    containerStateLoader.mutableState.emit(
                        ContainerState(homePageTemplate.container.backgroundColor)
                    )
                }
                // The top bar, widgets and floating action loads each get only their part of the
                // template, except the widgets loader, which receives the whole template.
                launch {
                    topBarStateLoader.load(homePageTemplate.topBar)
                }
                launch {
                    // This is the load most likely to take longest, since every widget state
                    // loader below is given download and resolver helpers.
                    widgetsItemLoader.loadNewHomePage(homePageTemplate)
                }

                launch {
                    floatingActionStateLoader.load(homePageTemplate.floatingAction)
                }
            } }
        }
    }

    /**
     * The companion gives callers a factory, so the ViewModel can take constructor arguments that
     * the default provider factory cannot supply.
     */
    companion object {
        /**
         * The initializer runs only when the provider has no stored instance for this ViewModel,
         * so a configuration change reuses the existing instance and skips rebuilding the graph.
         */
        fun createFactory(fragmentRequest: HomePageTemplateFragmentRequest) =
            viewModelFactory { initializer {
                // This single Counter is passed to all nine widget state loaders below, so they
                // all share its state.
                val counter = Counter()

                // If the creation extras carry no Application, the !! throws and no ViewModel is
                // created; the default extras of an Activity or Fragment attached to its
                // Application include this key.
                val application: Application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!

                // Every helper below receives the application context, so no Activity context is
                // passed into them from here.
                val applicationContext = application.applicationContext

                // One FileDownloader is shared by every content loader that needs downloads: the
                // top bar icons and the carousel, tools, feature, horizontal, horizontal-square
                // and single-card item loaders.
                val fileDownloader = FileDownloader(
                    applicationContext
                )

                // Both resolvers are shared by the top bar, the floating action and most widget
                // state loaders rather than built per loader.
                val mediaSourceResolver = MediaSourceResolver(
                    applicationContext
                )

                val textSourceResolver = TextSourceResolver(
                    applicationContext
                )

                // The JSON module is passed only to the asset data source; the repository receives
                // that data source and nothing else.
                val jsonModule = JsonModule()

                val assetDataSource = JsonAssetDataSource(
                    applicationContext,
                    jsonModule
                )

                val repository = TemplateJsonRepository(
                    assetDataSource,
                )

                // The mapper gets eleven helpers created fresh here; apart from the application
                // context it shares none of the objects used by the loaders.
                val mapper = JsonDataToTemplateDataMapper(
                    BeforeAfterDataMapper(),
                    TopBarMapper(
                        applicationContext,
                        TopBarIconMapping()
                    ),
                    TemplateThemeHelper(
                        applicationContext
                    ),
                    GalleryConfig(
                        GalleryDefaults()
                    ),
                    ToolsDefaultsProvider(
                        DeepLinkDefaults()
                    ),
                    CarouselStateMapper(),
                    ThemeColorMapper(),
                    HorizontalSquareMapper(
                        applicationContext,
                        DeepLinkChecker()
                    ),
                    FloatingActionDefaultsHolder(
                        DeepLinkRouter()
                    ),
                    HomePageTemplateMapper(),
                    WidgetsItemBackgroundMapper()
                )

                // TemplateCreator joins the repository and the mapper; its createTemplate flow,
                // keyed by the request's jsonFileRes, is the one that setup collects.
                val templateCreator = TemplateCreator(
                    repository,
                    mapper
                )

                // The container loader takes no dependencies, because setup writes its state
                // directly.
                val containerStateLoader = ContainerStateLoader()

                val topBarItemLoader = TopBarLoader()

                val topBarStateIconContentLoader = TopBarStateIconContentLoader(
                    fileDownloader
                )

                // The top bar loader combines both resolvers with the icon loader, which downloads
                // through the shared FileDownloader, and a plain item loader.
                val topBarStateLoader = TopBarStateLoader(
                    textSourceResolver,
                    mediaSourceResolver,
                    topBarStateIconContentLoader,
                    topBarItemLoader
                )

                // The carousel's static, animated, before-after and cross-promo loaders all
                // download through the shared FileDownloader.
                val carouselStaticMediaItemLoader = StaticMediaItemContentLoader(
                    fileDownloader
                )

                val carouselAnimatedMediaItemLoader = AnimatedMediaItemContentLoader(
                    fileDownloader
                )

                val carouselBeforeAfterMediaItemLoader = BeforeAfterMediaItemContentLoader(
                    fileDownloader
                )

                val crossPromoItemContentLoader = CrossPromoItemContentLoader(
                    fileDownloader
                )

                // The ad native loader is the only carousel content loader that takes the context
                // instead of the downloader.
                val adNativeItemContentLoader = AdNativeItemContentLoader(
                    applicationContext
                )

                // The carousel state loader gets the shared counter, its five content loaders and
                // both shared resolvers.
                val carouselStateLoader = CarouselStateLoader(
                    counter,
                    carouselStaticMediaItemLoader,
                    carouselAnimatedMediaItemLoader,
                    carouselBeforeAfterMediaItemLoader,
                    crossPromoItemContentLoader,
                    adNativeItemContentLoader,
                    mediaSourceResolver,
                    textSourceResolver
                )

                val toolsIconItemContentLoader = ToolsStateIconItemContentLoader(
                    fileDownloader
                )

                // The tools loader takes the same counter and resolvers plus an icon loader that
                // uses the shared downloader.
                val toolsStateLoader = ToolsStateLoader(
                    counter,
                    mediaSourceResolver,
                    textSourceResolver,
                    toolsIconItemContentLoader
                )

                val titleItemLoader = TitleItemLoader()

                // The title loader gets no media resolver or downloader, only the text resolver
                // and a plain item loader.
                val titleStateLoader = TitleStateLoader(
                    counter,
                    titleItemLoader,
                    textSourceResolver,
                )

                val featureStateAnimatedImageContentLoader =
                    FeatureStateAnimatedImageContentLoader(
                        fileDownloader
                    )

                val featureStateStaticImageContentLoader = FeatureStateStaticImageContentLoader(
                    fileDownloader
                )

                val featureStateBeforeAfterImageContentLoader =
                    FeatureStateBeforeAfterImageContentLoader(
                        fileDownloader
                    )

                // The feature loader takes the animated, static and before-after image loaders in
                // that order, then both resolvers.
                val featureStateLoader = FeatureStateLoader(
                    counter,
                    featureStateAnimatedImageContentLoader,
                    featureStateStaticImageContentLoader,
                    featureStateBeforeAfterImageContentLoader,
                    mediaSourceResolver,
                    textSourceResolver
                )

                // Aliased imports keep these horizontal loaders apart from the carousel and square
                // classes that share their names.
                val horizontalStateStaticMediaItemLoader = HorizontalStaticMediaItemContentLoader(
                    fileDownloader
                )

                val horizontalStateAnimatedMediaItemLoader =
                    HorizontalAnimatedMediaItemContentLoader(
                        fileDownloader
                    )

                val horizontalStateBeforeAfterMediaItemLoader =
                    HorizontalBeforeAfterMediaItemContentLoader(
                        fileDownloader
                    )

                val horizontalStateLoader = HorizontalStateLoader(
                    counter,
                    horizontalStateStaticMediaItemLoader,
                    horizontalStateAnimatedMediaItemLoader,
                    horizontalStateBeforeAfterMediaItemLoader,
                    mediaSourceResolver,
                    textSourceResolver
                )

                // The square's three content loaders are built inline; unlike the other media
                // widgets, this loader gets no text resolver.
                val horizontalSquareStateLoader = HorizontalSquareStateLoader(
                    counter,
                    SquareStaticMediaItemContentLoader(
                        fileDownloader
                    ),
                    SquareAnimatedMediaItemContentLoader(
                        fileDownloader
                    ),
                    SquareBeforeAfterMediaItemContentLoader(
                        fileDownloader
                    ),
                    mediaSourceResolver
                )

                // The gallery controller is configured with the IMAGE media type, a null second
                // argument and an empty list.
                val galleryController = GalleryController(
                    applicationContext,
                    GalleryControllerConfig(
                        GalleryMediaType.IMAGE,
                        null,
                        emptyList()
                    )
                )

                val permissionStateHolder = PermissionStateHolder(
                    applicationContext
                )

                // The gallery loader is the one widget loader with no downloader or resolver; it
                // works through the controller and the permission holder, and is the loader that
                // onWidgetAction's permission results are sent to.
                val galleryStateLoader = GalleryStateLoader(
                    counter,
                    galleryController,
                    permissionStateHolder,
                )

                val singleCardWithTransitiveImagesItemContentLoader =
                    SingleCardStateMultipleImageItemContentLoader(
                        fileDownloader
                    )

                // The transitive-images loader gets the text resolver before the media resolver,
                // unlike the feature and horizontal loaders.
                val singleCardWithTransitiveImagesStateLoader =
                    SingleCardWithTransitiveImagesStateLoader(
                        counter,
                        singleCardWithTransitiveImagesItemContentLoader,
                        textSourceResolver,
                        mediaSourceResolver
                    )

                val singleCardWithMotionImagesItemContentLoader =
                    SingleCardWithMotionImagesItemContentLoader(
                        fileDownloader
                    )

                // The motion-images loader takes its arguments in the same order as the
                // transitive-images loader above.
                val singleCardWithMotionImagesStateLoader = SingleCardWithMotionImagesStateLoader(
                    counter,
                    singleCardWithMotionImagesItemContentLoader,
                    textSourceResolver,
                    mediaSourceResolver,
                )

                // The widgets loader takes all nine widget state loaders; setup calls its
                // loadNewHomePage with the whole template.
                val widgetsItemLoader = WidgetsItemLoader(
                    carouselStateLoader,
                    toolsStateLoader,
                    titleStateLoader,
                    featureStateLoader,
                    horizontalStateLoader,
                    horizontalSquareStateLoader,
                    galleryStateLoader,
                    singleCardWithTransitiveImagesStateLoader,
                    singleCardWithMotionImagesStateLoader
                )

                // The floating action loader needs only the text resolver.
                val floatingActionStateLoader = FloatingActionStateLoader(
                    textSourceResolver
                )

                // As the initializer's last expression, this new instance is what the factory
                // returns to the provider.
                HomePageTemplateFragmentViewModel(
                    fragmentRequest,
                    templateCreator,
                    containerStateLoader,
                    topBarStateLoader,
                    widgetsItemLoader,
                    floatingActionStateLoader
                )
            } }
    }
}
