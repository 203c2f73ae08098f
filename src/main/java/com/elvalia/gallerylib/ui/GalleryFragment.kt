/*
 * Hosts a media picker that lets the user choose images from an in-app grid, the camera or an
 * external gallery app, and hands the outcome to the host through the fragment result API.
 * onCreate reads the launch arguments built by newInstance and builds GalleryFragmentViewModel,
 * which holds the folder, media, selection, permission and result state. onViewCreated binds that
 * state to views, and turns user actions into view model updates or activity-result launches whose
 * callbacks pass URIs back to the view model. When the view model's result LiveData turns to
 * Success, the fragment logs analytics and publishes the result under the caller's request key.
 * publishedResult and a saved flag keep a result from being handed over twice across recreation.
 */
package com.elvalia.gallerylib.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.LayoutOrder
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.openAppSettings
import com.elvalia.gallerylib.ui.common.extensions.registerPermissionLauncher
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import app.color.FoldersListViewState
import gallery.result.GalleryResult
import kotlinx.coroutines.launch
import app.color.FoldersListItemViewState
import app.gallery.intent.GalleryIntents
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import kotlinx.coroutines.flow.collectLatest
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import permissions.getRequiredPermissions

class GalleryFragment : Fragment() {

    /**
     * Set in onCreate. The launcher callbacks and every listener below read it, so they rely on
     * onCreate having run first.
     */
    internal lateinit var galleryFragmentViewModel: GalleryFragmentViewModel

    // Temp uri for camera
    internal var cameraPhotoUri: Uri? = null

    // The result last handed to the host
    private var publishedResult: GalleryResult? = null

    // Permission launcher
    internal var permissionResultCallback: ((Map<String, Boolean>) -> Unit)? = null
    /**
     * Registered while the fragment is constructed, because the activity result API requires
     * registration before the fragment is created. The handler in permissionResultCallback runs
     * for one result and is then cleared, so a result that arrives with no pending handler does
     * nothing.
     */
    internal val permissionLauncher = registerPermissionLauncher { permissions ->
        permissionResultCallback?.let {
            it.invoke(permissions)
            permissionResultCallback = null
        }
    }

    // Camera launcher
    internal val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val isSuccess = activityResult.resultCode == Activity.RESULT_OK
            // A cancelled or failed capture leaves the gallery unchanged. The URI is read only on
            // RESULT_OK, because that is the location the camera app was told to write to through
            // EXTRA_OUTPUT.
            if (isSuccess) {
                val photoUri = cameraPhotoUri
                // cameraPhotoUri is restored from saved state in onCreate, so it is still set when
                // the activity was recreated while the camera was open.
                if (photoUri != null) {
                    // Runs in viewModelScope rather than a view scope, so the call is not
                    // cancelled if the fragment's view goes away before it finishes.
                    galleryFragmentViewModel.viewModelScope.launch {
                        galleryFragmentViewModel.onCameraResult(photoUri)
                    }
                }
            }
        }

    // Native gallery launcher
    internal val selectMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val data = activityResult.data
            // A cancelled pick, or one that returns no intent, is ignored.
            if (activityResult.resultCode != Activity.RESULT_OK || data == null) {
                return@registerForActivityResult
            }
            // Multiple picks arrive as clip data, a single pick as the intent data
            val clipData = data.clipData
            val selectedMediaUris = if (clipData != null) {
                (0 until clipData.itemCount).map { index -> clipData.getItemAt(index).uri }
            } else {
                listOfNotNull(data.data)
            }

            val selectionType = galleryFragmentViewModel.gallerySelectionType
            // Only Multiple selection has a limit to check here. Example: maxSelectionCount 10
            // with 7 already selected gives 3 free slots, so picking 5 eliminates 2. When the
            // picks fit, nothing is eliminated.
            val itemsEliminated = if (selectionType is GallerySelectionType.Multiple) {
                val state = galleryFragmentViewModel.selectedMediaListState.value
                val availableSlots = state.maxSelectionCount - state.selectedItems.size
                if (selectedMediaUris.size > availableSlots) {
                    selectedMediaUris.size - availableSlots
                } else {
                    0
                }
            } else {
                0
            }

            // The toast only reports how many items were eliminated. The full URI list is still
            // handed to the view model below.
            if (itemsEliminated > 0) {
                val message = resources.getString(
                    R.string.gallerylib_message_items_eliminated,
                    itemsEliminated.toString()
                )
                Toast.makeText(
                    requireActivity(),
                    message,
                    Toast.LENGTH_LONG
                ).show()
            }

            galleryFragmentViewModel.viewModelScope.launch {
                galleryFragmentViewModel.onNativeGalleryResult(selectedMediaUris)
            }
        }

    /**
     * A null arguments bundle gives null, which falls back to false. newInstance always stores
     * false under this key.
     */
    val isCameraRequested: Boolean
        get() = runCatching {
            arguments?.getBoolean("KEY_GALLERY_REQUEST_CAMERA")
        }.getOrNull() ?: false

    /**
     * Hands a result to the host through setFragmentResult. Cancelled is sent without analytics. A
     * Selected result is logged first with its source and item count. Any other result type
     * returns before anything is sent.
     */
    fun publishResult(result: GalleryFragmentResult) {
        when {
            result == GalleryFragmentResult.Cancelled -> Unit

            result is GalleryFragmentResult.Selected -> {
                // The when maps each selection source to an analytics label. A NativeGallery
                // result is split further by the app it came from.
                val resultType = when (result) {
                    is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
                    is GalleryFragmentResult.Selected.MultipleSelection -> "multiple"
                    is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "custom"
                    is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> {
                        when (result.app) {
                            GallerySelectionApp.GooglePhotosApp -> "google_photos"
                            GallerySelectionApp.NativeApp -> "native"
                        }
                    }
                }
                // Only multiple selection reports its URI count; every single selection counts as
                // one.
                val count = when (result) {
                    is GalleryFragmentResult.Selected.MultipleSelection -> result.selectedUris.size
                    else -> 1
                }
                AnalyticsEventBox.log(
                    eventName = "gallery_lib_media_result",
                    parameters = arrayOf(
                        "resultType" to resultType,
                        "count" to count
                    )
                )
            }

            else -> return
        }

        // newInstance stores a null requestKey when none is given. getString then returns null, so
        // the default key is used.
        val requestKey = arguments?.getString("KEY_REQUEST_KEY") ?: "FRAGMENT_RESULT_OBSERVE_KEY"

        val resultBundle = Bundle().apply {
            // The result travels as a Parcelable under a fixed bundle key, which the host reads
            // back.
            putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result)
        }
        setFragmentResult(requestKey, resultBundle)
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
     * Restores saved state and reads the launch arguments before building the view model. A fresh
     * fragment gets a view model configured from its arguments. A recreated one gets back the view
     * model that ViewModelProvider kept for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore camera uri
        if (savedInstanceState != null) {
            // Restored here so the camera launcher callback, which can fire after recreation,
            // still finds the photo URI.
            cameraPhotoUri = savedInstanceState.getParcelable("save_state_camera_uri")
        }

        // Given to the view model initializer. It is used only when the provider has no existing
        // view model and calls the factory.
        val restoredSelectedListViewState =
            savedInstanceState?.getParcelable<SelectedMediaListViewState?>("save_state_selected_media_list_state")

        val arguments = arguments

        // Each argument read is wrapped in runCatching, so an unreadable value falls back to a
        // default: Single() selection, no excluded folders, no face-detection config. The 50
        // fallback for page count applies only when arguments itself is null, because
        // Bundle.getInt returns 0 for an absent key.
        val selectionType = runCatching {
            arguments?.getParcelable<GallerySelectionType>("KEY_GALLERY_SELECTION_TYPE")
        }.getOrNull() ?: GallerySelectionType.Single()
        val excludedFolders = runCatching {
            arguments?.getStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS")?.toList()
        }.getOrNull().orEmpty()
        val config = runCatching {
            arguments?.getParcelable<FaceDetectionConfig>("KEY_GALLERY_FACE_DETECTION_CONFIG")
        }.getOrNull()
        val pageCount = runCatching {
            arguments?.getInt("KEY_GALLERY_PAGE_COUNT")
        }.getOrNull() ?: 50

        // Init view model
        val initializer = ViewModelInitializer(
            GalleryFragmentViewModel::class.java,
            GalleryFragmentViewModel.getInitializer(
                gallerySelectionType = selectionType,
                excludedFolders = excludedFolders,
                faceDetectionConfig = config,
                savedStateSelectedMediaListViewState = restoredSelectedListViewState,
                pageCount = pageCount
            )
        )
        // ViewModelProvider calls this factory only when this owner has no
        // GalleryFragmentViewModel yet. A view model that survived recreation keeps its original
        // configuration.
        val factory = ViewModelProvider.Factory.from(initializer)

        galleryFragmentViewModel = ViewModelProvider(
            owner = this,
            factory = factory
        )[GalleryFragmentViewModel::class.java]

        // A result already handed to the host before recreation is not handed over again
        if (savedInstanceState?.getBoolean("save_state_result_published") == true) {
            // The view model outlives a configuration change, so its current result is the same
            // instance that was published before. Remembering it makes the result observer in
            // onViewCreated skip it.
            publishedResult = galleryFragmentViewModel.galleryResultLiveData.value
        }

        // Listens on a fixed key for the native-app picker's answer. The listener is tied to this
        // fragment's lifecycle.
        setFragmentResultListener(
            requestKey = "PICKER_FRAGMENT_RESULT_OBSERVE_KEY",
            listener = nativeAppPickerResultListener()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Log screen view event
        if (savedInstanceState == null) {
            // Logged only when there is no saved state, so recreating the fragment does not log a
            // second view.
            AnalyticsEventBox.log(
                eventName = "gallery_lib_viewed",
                parameters = emptyArray()
            )
        }

        return inflater.inflate(R.layout.fragment_gallery_lib, container, false)
    }

    /**
     * Storage permission can change while the fragment is paused, for instance in system settings.
     * The current state is therefore pushed to the view model on each resume.
     */
    override fun onResume() {
        super.onResume()
        // context is null once the fragment is detached, and then nothing is pushed.
        context?.let {
            galleryFragmentViewModel.onStoragePermissionStateChanged(it.getStoragePermissionState())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("save_state_camera_uri", cameraPhotoUri)
        // The flag is true only when the published result is the very instance the view model
        // still holds. If a newer result arrived while the observer was inactive, the flag is
        // false, and that newer result is published after restore.
        outState.putBoolean(
            "save_state_result_published",
            publishedResult != null && publishedResult === galleryFragmentViewModel.galleryResultLiveData.value
        )
        // Saved so that a view model built fresh from saved state starts with the same selection.
        outState.putParcelable(
            "save_state_selected_media_list_state",
            galleryFragmentViewModel.selectedMediaListState.value
        )
    }

    /**
     * Arranges the layout for the selection type, wires listeners to the view model and starts
     * observing its state. Every observer and collector is scoped to viewLifecycleOwner, so they
     * end with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind views
        val layoutRoot = view.findViewById<ConstraintLayout>(R.id.layoutRoot)
        val layoutToolBar = view.findViewById<ViewGroup>(R.id.layoutToolBar)
        val layoutLoading = view.findViewById<ViewGroup>(R.id.layoutLoading)

        val foldersListView = view.findViewById<FoldersListView>(R.id.foldersListView)
        val selectedMediaListView = view.findViewById<SelectedMediaListView>(R.id.selectedMediaListView)
        val textViewFolderName = view.findViewById<TextView>(R.id.textViewFolderName)
        val layoutFolderName = view.findViewById<ViewGroup>(R.id.layoutFolderName)

        val imageViewFolderExpand = view.findViewById<ImageView>(R.id.imageViewFolderExpand)
        val imageViewCancel = view.findViewById<ImageView>(R.id.imageViewCancel)

        val layoutMainActions = view.findViewById<ViewGroup>(R.id.layoutMainActions)
        val layoutGallery = layoutMainActions.findViewById<ViewGroup>(R.id.layoutGallery)
        val layoutCamera = layoutMainActions.findViewById<ViewGroup>(R.id.layoutCamera)

        val layoutMediaContent = view.findViewById<ViewGroup>(R.id.layoutMediaContent)
        val permissionRequiredView = layoutMediaContent.findViewById<PermissionRequiredView>(R.id.permissionRequiredView)
        val layoutPartialAccessMessage = layoutMediaContent.findViewById<ViewGroup>(R.id.layoutPartialAccessMessage)
        val mediaListView = layoutMediaContent.findViewById<MediaListView>(R.id.mediaListView)

        // Only Single selection carries a layout order; Multiple always uses ACTIONS_FIRST.
        val layoutOrderEnum = (galleryFragmentViewModel.gallerySelectionType as? GallerySelectionType.Single)?.layoutOrder
            ?: LayoutOrder.ACTIONS_FIRST
        when (layoutOrderEnum) {
            LayoutOrder.ACTIONS_FIRST -> {

                val constraintSet = ConstraintSet()
                constraintSet.apply {
                    // clone copies the layout's current constraints, so applyTo changes only the
                    // connections set below.
                    clone(layoutRoot)

                    connect(
                        layoutMainActions.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0
                    )
                    connect(
                        layoutMainActions.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0
                    )
                    // From top to bottom the order is toolbar, main actions, media content,
                    // selected list. Media content fills the space between the actions and the
                    // selected list.
                    connect(
                        layoutMainActions.id,
                        ConstraintSet.TOP,
                        layoutToolBar.id,
                        ConstraintSet.BOTTOM,
                        0
                    )

                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0
                    )
                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0
                    )

                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.TOP,
                        layoutMainActions.id,
                        ConstraintSet.BOTTOM,
                        0
                    )

                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.BOTTOM,
                        selectedMediaListView.id,
                        ConstraintSet.TOP,
                        0
                    )

                    applyTo(layoutRoot)
                }
            }

            LayoutOrder.MEDIA_CONTENT_FIRST -> {
                val constraintSet = ConstraintSet()
                constraintSet.apply {
                    clone(layoutRoot)

                    connect(
                        layoutMainActions.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0
                    )
                    connect(
                        layoutMainActions.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0
                    )
                    // In this order the actions sit at the bottom, just above the selected list.
                    // Media content starts under the toolbar and reaches down to the same selected
                    // list, so the actions lie over the lower part of the media grid.
                    connect(
                        layoutMainActions.id,
                        ConstraintSet.BOTTOM,
                        selectedMediaListView.id,
                        ConstraintSet.TOP,
                        0
                    )

                    // The gap between toolbar and media content comes from a dimension resource,
                    // in pixels.
                    val marginTop = resources.getDimensionPixelOffset(
                        R.dimen.gallerylib_view_padding_16dp
                    )
                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        0
                    )
                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        0
                    )

                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.TOP,
                        layoutToolBar.id,
                        ConstraintSet.BOTTOM,
                        marginTop
                    )

                    connect(
                        layoutMediaContent.id,
                        ConstraintSet.BOTTOM,
                        selectedMediaListView.id,
                        ConstraintSet.TOP,
                        0
                    )

                    applyTo(layoutRoot)
                }

                with(mediaListView) {
                    // The bottom padding equals the action buttons' height, and clipToPadding is
                    // off. Together they let the last grid rows scroll up clear of the overlaid
                    // actions while items still draw inside the padded area.
                    val bottomPadding = resources.getDimensionPixelSize(
                        R.dimen.gallerylib_action_buttons_layout_height
                    )
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        recyclerView.paddingTop,
                        recyclerView.paddingRight,
                        bottomPadding
                    )
                    recyclerView.clipToPadding = false
                }
            }
        }

        // Multiple selection always shows the toolbar, the folder list and the selected-items
        // strip. Single shows the toolbar and folders only when hasToolbar is set, and never shows
        // the strip.
        when (val selectionType = galleryFragmentViewModel.gallerySelectionType) {
            is GallerySelectionType.Multiple -> {
                layoutToolBar.visibility = View.VISIBLE
                foldersListView.visibility = View.VISIBLE
                selectedMediaListView.visibility = View.VISIBLE
            }

            is GallerySelectionType.Single -> {
                layoutToolBar.visibility = if (selectionType.hasToolbar) View.VISIBLE else View.GONE
                foldersListView.visibility = if (selectionType.hasToolbar) View.VISIBLE else View.GONE
                selectedMediaListView.visibility = View.GONE
            }
        }

        // Setup click listeners
        imageViewCancel.setOnClickListener {
            // Cancelled passes publishResult's filter and reaches the host without an analytics
            // event.
            publishResult(GalleryFragmentResult.Cancelled)
        }
        layoutCamera.setOnClickListener {
            // Nothing happens if the fragment is detached or the view model cannot create a photo
            // URI.
            val context = context ?: return@setOnClickListener
            val photoUri = galleryFragmentViewModel.createCameraPhotoUri() ?: return@setOnClickListener
            // Stored before launching so the camera result callback and onSaveInstanceState can
            // see it.
            cameraPhotoUri = photoUri
            takePictureLauncher.launch(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            )
        }
        layoutGallery.setOnClickListener(GalleryClickListener(this, layoutRoot))
        layoutPartialAccessMessage.setOnClickListener {
            openAppSettings(requireContext())
        }
        layoutFolderName.setOnClickListener {
            // Toggles the folder list open or closed and keeps its items. Nothing happens before
            // the first folder list has been set.
            galleryFragmentViewModel.folderListMutableLiveData.value?.let {
                galleryFragmentViewModel.folderListMutableLiveData.value = FoldersListViewState(
                    isShowing = !it.isShowing,
                    items = it.items
                )
            }
        }

        foldersListView.setOnItemSelectedListener {
            // Choosing a folder updates the selected folder and always closes the list.
            galleryFragmentViewModel.selectedFolderMutableLiveData.value = it
            galleryFragmentViewModel.folderListMutableLiveData.value?.let {
                galleryFragmentViewModel.folderListMutableLiveData.value = FoldersListViewState(
                    isShowing = false,
                    items = it.items
                )
            }
        }

        mediaListView.setOnItemSelectedListener { mediaItem ->
            // An already selected item is deselected when duplicates are not allowed
            val isRemove = galleryFragmentViewModel.gallerySelectionType.let {
                it is GallerySelectionType.Multiple && !it.allowDuplicatedSelection && mediaItem.addedCount > 0
            }
            if (isRemove) {
                with(galleryFragmentViewModel.selectedMediaListState) {
                    // The selection is copied, changed and assigned as a new state rather than
                    // changed in place. maxSelectionCount is refreshed from the selection type at
                    // the same time.
                    value = value.copy(
                        selectedItems = value.selectedItems.toMutableList().apply {
                            // removeAll drops every entry that shares the tapped item's media id,
                            // not just the first one.
                            removeAll { selectedItem ->
                                selectedItem.mediaId == mediaItem.mediaItem.media.mediaId
                            }
                        },
                        maxSelectionCount = galleryFragmentViewModel.gallerySelectionType.maxSelectionCount
                    )
                }
            } else {

                // The limit is checked before adding. At the limit, a toast names the maximum and
                // the tap is dropped.
                val isMaxCountReached = galleryFragmentViewModel.isSelectionLimitReached()
                if (isMaxCountReached) {
                    val message = resources.getString(
                        R.string.gallerylib_message_select_max,
                        galleryFragmentViewModel.gallerySelectionType.maxSelectionCount.toString()
                    )
                    Toast.makeText(
                        requireActivity(),
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnItemSelectedListener
                }

                galleryFragmentViewModel.viewModelScope.launch {
                    galleryFragmentViewModel.onMediaItemSelected(mediaItem)
                }
            }
        }

        selectedMediaListView.setOnItemRemoveClicked { selectedMediaItemViewState ->
            with(galleryFragmentViewModel.selectedMediaListState) {
                value = value.copy(
                    selectedItems = value.selectedItems.toMutableList().apply {
                        // remove drops only the first entry equal to the tapped view state. When
                        // duplicates are allowed, each tap removes one copy of a repeated item.
                        remove(selectedMediaItemViewState)
                    },
                    maxSelectionCount = galleryFragmentViewModel.gallerySelectionType.maxSelectionCount
                )
            }
        }

        selectedMediaListView.setOnApplyMultiSelectionListener {
            val count = galleryFragmentViewModel.selectedMediaListState.value.selectedItems.size
            val multiple = galleryFragmentViewModel.gallerySelectionType as? GallerySelectionType.Multiple
            // Single selection, or a Multiple with no minCount, needs at least one item. Example:
            // minCount 3 with 2 selected shows the toast and does not complete.
            val minCount = multiple
                ?.minCount
                ?: 1
            if (count < minCount) {
                val message = resources.getString(R.string.gallerylib_message_select_at_least, minCount.toString())
                Toast.makeText(
                    requireActivity(),
                    message,
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnApplyMultiSelectionListener
            }

            galleryFragmentViewModel.viewModelScope.launch {
                galleryFragmentViewModel.onMultipleMediaSelectionCompleted()
            }
        }

        permissionRequiredView.setOnActionClicked {
            // In the PERMANENTLY_DENIED state no request is launched, and openAppSettings is called instead,
            // as for the partial-access message. In any other state the handler is set first, then the
            // request is launched.
            if (galleryFragmentViewModel.galleryPermissionStateLiveData.value == GalleryPermissionState.PERMANENTLY_DENIED) {
                openAppSettings(requireContext())
            } else {
                // The handler captures layoutRoot, so the permission state is read from the view's
                // context when the result comes back.
                permissionResultCallback = { permissionMap ->
                    onPermissionResult(galleryFragmentViewModel, layoutRoot, permissionMap)
                }
                permissionLauncher.launch(getRequiredPermissions())
            }
        }

        // Map view states
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts collecting when the view reaches RESUMED, cancels
            // collection when it drops below that, and starts again on each return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectMediaListViewState(mediaListView)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectSelectedMediaListState(galleryFragmentViewModel, selectedMediaListView)
            }
        }

        // Observe view model
        galleryFragmentViewModel.folderListLiveData.observe(viewLifecycleOwner) {
            // The folder list and the selected folder come from LiveData observed with the view's
            // lifecycle, so updates stop when the view is destroyed.
            onFolderListChanged(foldersListView, imageViewFolderExpand, it)
        }
        galleryFragmentViewModel.selectedFolderLiveData.observe(viewLifecycleOwner) {
            onSelectedFolderChanged(textViewFolderName, it)
        }
        galleryFragmentViewModel.galleryResultLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Cancelled is the view model's state until something is selected, and Dismissed
                // comes just before each new selection: neither is handed to the host.
                GalleryResult.Cancelled, GalleryResult.Dismissed -> {
                    hideLoading(layoutLoading)
                }

                is GalleryResult.Success -> {
                    hideLoading(layoutLoading)
                    // A view back from the back stack is given the last result again: the host
                    // has had it already.
                    if (state !== publishedResult) publishResult(state.result)
                    // Recorded even when publishing is skipped, so onSaveInstanceState can compare
                    // it with the view model's current value.
                    publishedResult = state
                }
            }
        }
        galleryFragmentViewModel.galleryPermissionStateLiveData.observe(viewLifecycleOwner) { state ->
            onPermissionViewStateChanged(
                state = state,
                layoutPartialAccessMessage = layoutPartialAccessMessage,
                layoutFolderName = layoutFolderName,
                permissionRequiredView = permissionRequiredView
            )
        }
    }

    /**
     * The native-app picker answers with the app to pick from; the system picker of that app is
     * then opened for the gallery's selection type.
     */
    private fun nativeAppPickerResultListener(): (String, Bundle) -> Unit = { _, bundle ->
        val app = bundle.getParcelable<GallerySelectionApp>("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")
        if (app != null) {
            galleryFragmentViewModel.selectedGallerySelectionApp = app
            // runCatching discards any exception from launching, such as ActivityNotFoundException
            // when no app handles the intent. In that case the pick simply does not open.
            runCatching {
                selectMediaLauncher.launch(
                    GalleryIntents.createIntent(GalleryMediaType.IMAGE, galleryFragmentViewModel.gallerySelectionType, app)
                )
            }
        }
    }

    /**
     * A request the user refused counts as asked, so the next denial reads as permanent; the
     * state the system now reports goes to the view model.
     */
    internal fun onPermissionResult(
        viewModel: GalleryFragmentViewModel,
        layoutRoot: View,
        permissionMap: Map<String, Boolean>
    ) {
        // An empty map, as when the request is dismissed, does not count. Every value false does.
        // Example: a single permission returned false marks the request as asked, while one true
        // among two leaves the flag unchanged.
        if (permissionMap.isNotEmpty() && permissionMap.values.none { it }) {
            viewModel.galleryPermissionStateProducer.isPermissionRequested = true
        }
        // The state is read fresh from the system and pushed whatever the map held, so a partial
        // grant is picked up too.
        viewModel.onStoragePermissionStateChanged(layoutRoot.context.getStoragePermissionState())
    }

    private suspend fun collectMediaListViewState(mediaListView: MediaListView) {
        // collectLatest cancels a pending submitData when newer paging data arrives, so only the
        // latest data finishes submitting.
        galleryFragmentViewModel.mediaListViewState.collectLatest { mediaListView.submitData(it) }
    }

    private suspend fun collectSelectedMediaListState(
        viewModel: GalleryFragmentViewModel,
        selectedMediaListView: SelectedMediaListView
    ) {
        // collect suspends until the flow ends or repeatOnLifecycle cancels the calling scope.
        viewModel.selectedMediaListStateFlow.collect { selectedMediaListView.setViewState(it) }
    }

    private fun onFolderListChanged(
        foldersListView: FoldersListView,
        imageViewFolderExpand: ImageView,
        state: FoldersListViewState
    ) {
        foldersListView.setViewState(state)
        // The expand arrow is turned 180 degrees while the folder list is open.
        imageViewFolderExpand.rotation = if (state.isShowing) 180f else 0f
    }

    private fun onSelectedFolderChanged(textViewFolderName: TextView, state: FoldersListItemViewState) {
        textViewFolderName.text = state.folderItem.folderName
    }

    /**
     * Denied states show the permission view; partial access shows its message; the folder name
     * shows once media can be read.
     */
    private fun onPermissionViewStateChanged(
        state: GalleryPermissionState,
        layoutPartialAccessMessage: ViewGroup,
        layoutFolderName: ViewGroup,
        permissionRequiredView: PermissionRequiredView
    ) {
        // isGrantedOrPartial decides both whether the permission view is hidden and whether the
        // folder name is shown.
        permissionRequiredView.visibility = if (state.isGrantedOrPartial) View.GONE else View.VISIBLE
        layoutPartialAccessMessage.visibility =
            if (state == GalleryPermissionState.PARTIAL_GRANTED) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the folder name's space in its parent while it is
        // hidden.
        layoutFolderName.visibility = if (state.isGrantedOrPartial) View.VISIBLE else View.INVISIBLE
    }

    private fun showLoading(layoutLoading: ViewGroup) {
        layoutLoading.visibility = View.VISIBLE
    }

    private fun hideLoading(layoutLoading: ViewGroup) {
        layoutLoading.visibility = View.GONE
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Builds the fragment with its arguments. The camera request is always false and the page
         * count always 50. A null requestKey makes publishResult fall back to its default key.
         */
        fun newInstance(
            selectionType: GallerySelectionType,
            excludedFolders: List<String> = emptyList(),
            faceDetectionConfig: FaceDetectionConfig? = null,
            requestKey: String? = null
        ): GalleryFragment {
            return GalleryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_GALLERY_SELECTION_TYPE", selectionType)
                    putBoolean("KEY_GALLERY_REQUEST_CAMERA", false)
                    putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(excludedFolders))
                    putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", faceDetectionConfig)
                    putInt("KEY_GALLERY_PAGE_COUNT", 50)
                    putString("KEY_REQUEST_KEY", requestKey)
                }
            }
        }
    }
}
