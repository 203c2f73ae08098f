/*
 * Shows sticker collections in a grid and lets the user pick a sticker or start a collection
 * download. The view model's state is flattened into one mixed row list: headers, stickers,
 * downloading and fetching placeholders, and not-downloaded collection items. The adapter uses
 * that list as its items. Clicks report the chosen sticker to the parent fragment with its
 * collection id, or start a download and send an analytics event. For category "1" a fast tab bar
 * smooth-scrolls to the n-th header. onCreateView runs before onActivityCreated, so the adapter is
 * attached to the empty grid first and the observer fills it later.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollection
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.KeyboardCollectionListener as EvnoRixSelectionListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import app.evnorix.databinding.FragmentStickerCollectionBinding as StickerCollectionBinding
import fastselection.FastSelectionItem
import app.selection2.TabHideScrollListener
import collectionmodel.CollectionHeader
import collectionmodel.CollectionDownloadingItem as DownloadingCollectionItem
import collectionmodel.CollectionFetchingItem as FetchingCollectionItem
import app.resources4.StickerCollectionItem
import smoothscroll.StickerSmoothScroller

class StickerCollectionFragment : Fragment() {

    /**
     * The observer in onActivityCreated rewrites this adapter's items list, and the fast tab
     * listener searches the same list for header positions.
     */
    val adapter = CollectionListAdapter()
    private lateinit var binding: StickerCollectionBinding

    /**
     * Stays null until onActivityCreated, and the click callbacks use ?. on it, so a click before
     * then does nothing.
     */
    private var viewModel: StickerCollectionViewModel? = null
    /**
     * Created only if an activity is attached, and reused for every fast tab tap with a new target
     * position each time.
     */
    private var smoothScroller: StickerSmoothScroller? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The !! makes a missing arguments parcelable throw here.
        val arguments: CollectionFragmentArguments =
            requireArguments().getParcelable<CollectionFragmentArguments>("KEY_COLLECTIONS_ARGUMENTS")!!

        // The provider is scoped to this fragment, and the factory gives the view model the
        // application.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(StickerCollectionViewModel::class.java)

        viewModel!!.setArguments(arguments)

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime rather than
        // the fragment's.
        viewModel!!.stateLiveData.observe(viewLifecycleOwner) { state ->
            adapter.imagePreviewSize = state.stickerPreviewSize
            adapter.notifyDataSetChanged()
            val context = requireContext()
            // The whole list is rebuilt on each emission, in the order of
            // stickerCollectionsResource.
            adapter.items.clear()
            adapter.items.addAll(state.stickerCollectionsResource
                .map {
                    // Each resource becomes a list of rows, and flatten joins them. An asset
                    // collection with a named header and 3 stickers gives 4 rows, a downloading
                    // one gives 1, and an unmatched type gives 0.
                    when (val data = it.data) {
                        is AssetStickerCollection -> {
                            return@map data
                                .let { stickerCollection ->
                                    mutableListOf<Any>().apply {
                                        val header =
                                            StickerCollectionViewState.toCollectionHeader(
                                                context,
                                                stickerCollection
                                            )

                                        // A collection whose header name is empty gets no header
                                        // row, which shifts fast tab targets. If the second
                                        // collection is unnamed, tab 1 lands on the third
                                        // collection's header.
                                        if (header.name.isNotEmpty()) {
                                            add(header)
                                        }

                                        addAll(stickerCollection.stickerList)
                                    }
                                }
                        }
                        is DownloadingCollection -> {
                            return@map mutableListOf<Any>(DownloadingCollectionItem(data))
                        }
                        is FetchingStickerCollection -> {
                            return@map mutableListOf<Any>(FetchingCollectionItem(data))
                        }
                        is StickerCollectionEntity -> {
                            // A downloaded entity shows its header and stickers. Otherwise it
                            // shows a single StickerCollectionItem, and tapping that item leads to
                            // onCollectionNotDownloadedClicked.
                            return@map if (data.isStickersDownloaded()) {
                                data.let { stickerCollection ->
                                    // Sticker downloaded
                                    mutableListOf<Any>()
                                        .apply {
                                            val header =
                                                StickerCollectionViewState.toCollectionHeader(
                                                    context,
                                                    stickerCollection
                                                )

                                            if (header.name.isNotEmpty()) {
                                                add(header)
                                            }

                                            addAll(stickerCollection.collectionStickers)
                                        }
                                }
                            } else {
                                // Sticker is not downloaded
                                mutableListOf<Any>(StickerCollectionItem(data))
                            }
                        }
                        else -> return@map mutableListOf<Any>()
                    }
                }
                .flatten()
            )
            // Tells the grid about the rebuilt rows after they are filled in.
            adapter.notifyDataSetChanged()
        }

        activity?.let {
            smoothScroller = StickerSmoothScroller(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_collection, container, false)

        // The adapter is attached while its list is still empty, and the state observer fills it
        // later.
        binding.recyclerView.adapter = adapter

        // Read again here because onActivityCreated, where it is first read, runs after this
        // method.
        val arguments: CollectionFragmentArguments =
            requireArguments().getParcelable<CollectionFragmentArguments>("KEY_COLLECTIONS_ARGUMENTS")!!

        // The span count comes from the arguments, and the span lookup receives both this fragment
        // and the arguments.
        val layoutManager = GridLayoutManager(context, arguments.spanCount)
        layoutManager.spanSizeLookup = CollectionSpanSizeLookup(this, arguments)

        binding.recyclerView.layoutManager = layoutManager

        adapter.listener =
            object : CollectionListAdapter.OnItemClickListener {
                // Looks for the sticker's collection among the successful resources, comparing
                // with ==. Only StickerCollectionEntity and AssetStickerCollection are searched.
                // The id stays -1 when the state is null or no collection matches. If the sticker
                // appears in collections 5 and then 9, id 9 is reported.
                override fun onStickerClicked(stickerItem: Sticker) {
                    // Nothing is reported when the parent fragment isn't the listener or the view
                    // model is still null.
                    if (parentFragment is EvnoRixSelectionListener) {
                        viewModel?.let { model ->
                            val state = model.stateLiveData.value

                            var targetCollectionId = -1
                            if (state != null) {
                                // data is dereferenced with !! only for resources that report
                                // success.
                                val readySuccessCollections =
                                    state.stickerCollectionsResource
                                        .filter { resource -> resource.isSuccess() }
                                        .map { resource -> resource.data!! }

                                // The last collection containing the sticker wins
                                readySuccessCollections.map { stickerCollection ->
                                    if (stickerCollection is StickerCollectionEntity) {
                                        if (stickerCollection
                                                .collectionStickers
                                                .any { it == stickerItem }
                                        ) {
                                            targetCollectionId = stickerCollection.collectionId
                                        }
                                    } else if (stickerCollection is AssetStickerCollection) {
                                        if (stickerCollection
                                                .stickerList
                                                .any { it == stickerItem }
                                        ) {
                                            targetCollectionId = stickerCollection.collectionId
                                        }
                                    }
                                }
                            }

                            (parentFragment as EvnoRixSelectionListener).onCollectionSelected(
                                SelectedStickerData(
                                    categoryId = arguments.categoryId,
                                    collectionId = targetCollectionId,
                                    sticker = stickerItem
                                )
                            )
                        }
                    }
                }

                override fun onCollectionNotDownloadedClicked(
                    collectionNotDownloadedItem: StickerCollectionItem
                ) {
                    // Every step of this chain is null-safe, so a missing link skips the download
                    // silently while the analytics event below is still sent.
                    viewModel
                        ?.repository
                        ?.stickerCollectionUsecase
                        ?.stickerCollectionRepository
                        ?.downloadStickers(collectionNotDownloadedItem.collection)

                    val entity = collectionNotDownloadedItem.collection

                    // For collectionId 12 and collectionName "Cats" this gives "12_Cats".
                    val assetEventIdentifier =
                        "${entity.collectionId}_${entity.collectionName}"

                    // The event carries three string parameters in insertion order, plus an empty
                    // second map.
                    AnalyticsEventBox.send(
                        AnalyticsEvent(
                            "event_sticker_collection_downloaded",
                            linkedMapOf(
                                "collection_name" to assetEventIdentifier,
                                "collection_id" to entity.collectionId.toString(),
                                "sticker_collection_item_count" to entity.collectionStickers.size.toString()
                            ),
                            linkedMapOf()
                        )
                    )
                }
            }

        // The category id is compared as the string "1". Every other category hides the tab bar
        // and returns without the padding, the tab listener or the scroll listener.
        if (arguments.categoryId != "1") {
            binding.viewFastTabSelection.visibility = View.GONE
            return binding.root
        }

        // getDimension returns pixels, and toInt drops the fraction.
        val fastTabSize = resources.getDimension(R.dimen.size_fast_selection_tab).toInt()

        // The top padding equals the tab bar height, so the first row starts below the bar.
        binding.recyclerView.setPadding(
            0,
            fastTabSize,
            0,
            0
        )

        // GIVE IMPORTANCE TO THE PADDING VALUE
        binding.recyclerView.clipToPadding = false

        // PREPARE TAB LIST
        val fastTabList = mutableListOf<FastSelectionItem>()
        // These eight tabs go in a fixed order. Tab i scrolls to the i-th header row in the
        // adapter, whatever that collection is.
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_emoji_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_animal_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_food_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_activity_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_travel_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_object_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_symbol_24px))
        fastTabList.add(FastSelectionItem(R.drawable.ic_fast_tab_flag_24px))
        binding.viewFastTabSelection.setSelectionItemList(fastTabList)

        // Walks the rows and counts only headers. For rows [Header, s, s, Header, s] and index 1,
        // counter becomes 0 at i=0 and 1 at i=3, so targetIndex is 3.
        binding.viewFastTabSelection.onSelectionListener = { index ->
            val items = adapter.items
            val itemCount = adapter.itemCount

            // Position of the index-th collection header
            var targetIndex = -1
            var counter = -1
            for (i in 0 until itemCount) {
                // Because && short-circuits, ++counter runs only for header rows.
                if (items[i] is CollectionHeader && index == ++counter) {
                    targetIndex = i
                    break
                }
            }

            if (targetIndex != -1) {
                // With fewer headers than the tapped index, targetIndex stays -1 and no scroll
                // starts.
                smoothScroller?.targetPosition = targetIndex
                binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }

        // The scroll listener gets the tab view and the same dimension that sets the top padding.
        binding.recyclerView.addOnScrollListener(
            TabHideScrollListener(
                binding.viewFastTabSelection,
                resources.getDimension(R.dimen.size_fast_selection_tab)
            )
        )

        return binding.root
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
