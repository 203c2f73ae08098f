/*
 * Hosts an editor that lays styled text items over a picture, linking a preview view
 * (previewText), a tabbed style controller, a text-entry panel and four ViewModels. Every style
 * listener applies its change to the preview first, then records it in textStyleStore under the
 * preview's active text id, so the two stay keyed by the same ids taken from TextIdCounter.
 * onActivityCreated picks a starting config from saved state, then arguments, then deep-link data,
 * and loadTextStates turns that config into text items once each font is fetched. The confirm
 * button and onSaveInstanceState both rebuild a TextEditorFragmentConfig through
 * getTextItemConfigs. Back presses go through backPressedCallback, which closes panels step by
 * step before reporting to the host.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.texteditor.databinding.AddTextFragmentBinding
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.texteditorlib.sticker.TextIdCounter
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStateData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import app.ext.addDisposable
import app.ext.runIfNull
import app.ext.disposeSafely
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import app.texteditor.textstyle.TextColorBackgroundPresets
import app.texteditor.textstyle.TextStylePresets
import app.texteditor.textstyle.TextShadowColorPresets
import app.texteditor.textstyle.TextStrokePresets
import app.textstyle.isPro
import pro.AppProChecker
import com.elvalia.texteditorlib.R
import app.texteditor.TextEditorResult
import textmodel.TextItem

@Suppress("TooManyFunctions", "LargeClass")
class TextEditorFragment : Fragment() {

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onActivityCreated and
     * onViewCreated, so every listener and lifecycle method below can read it without a check.
     */
    internal lateinit var binding: AddTextFragmentBinding
    /**
     * Id of the text the remove dialog is asking about. The remove-click listener sets it and the
     * dialog result listener reads it and then clears it, so a second remove click before the
     * dialog is answered replaces the first id.
     */
    var pendingRemoveIndex: Int? = null

    /**
     * This and the three ViewModels below stay null until onActivityCreated creates them.
     * Listeners reach them through ?. and do nothing before then.
     */
    var presetsViewModel: TextEditorPresetsViewModel? = null
    var mainViewModel: TextEditorMainViewModel? = null
    var textStyleStore: TextStyleViewModel? = null
    var fontsViewModel: TextEditorFontsViewModel? = null

    /**
     * Passed to mainViewModel.setBitmap in onActivityCreated, so the host must set it before that
     * point for it to be used.
     */
    var pictureBitmap: Bitmap? = null

    var onFontMarketClicked: (() -> Unit)? = null
    var onTextEditorResult: ((TextEditorResult) -> Unit)? = null
    var onStringResult: ((String) -> Unit)? = null
    /**
     * Called with true when the store reports style changes, so the host can decide what to do.
     * Called with false after the back callback has been disabled, either on a plain back press or
     * when the main state turns Empty.
     */
    var onBackHandledCallback: ((Boolean) -> Unit)? = null

    /**
     * Resolved in onActivityCreated and then read by loadTextStates.
     */
    var fragmentConfig: TextEditorFragmentConfig? = null

    /**
     * Used for the delayed focus request on the text-entry panel. Its pending posts are removed in
     * onDestroy.
     */
    val mainHandler: Handler = Handler()
    /**
     * Holds the font-detail subscriptions made in loadTextStates, so onDestroy can dispose the
     * ones still pending.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The close button always takes the given value. The preview container is only switched
     * between VISIBLE and INVISIBLE. For example, passing INVISIBLE while the container is VISIBLE
     * hides it, but a container that is GONE stays GONE, and passing GONE changes only the close
     * button.
     */
    fun setControlsVisibility(visibility: Int) {
        binding.closeButton.visibility = visibility

        if (visibility == View.INVISIBLE &&
            binding.previewContainer.visibility == View.VISIBLE
        ) {
            binding.previewContainer.visibility = visibility
        } else if (visibility == View.VISIBLE &&
            binding.previewContainer.visibility == View.INVISIBLE
        ) {
            binding.previewContainer.visibility = visibility
        }
    }

    /**
     * Starts enabled. onActivityCreated registers it with the view lifecycle, and onHiddenChanged
     * turns it off while the fragment is hidden. The close button calls handleOnBackPressed
     * directly, so a tap on it follows the same steps as the system back key.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {

            // First step: if the text-entry panel is open, cancel it, hide it and bring the
            // controls back.
            if (binding.addTextController.visibility == View.VISIBLE) {
                binding.addTextController.also { addTextControllerView ->
                    addTextControllerView.onCancelListener?.invoke()
                    addTextControllerView.hide()
                }
                setControlsVisibility(View.VISIBLE)
            } else {
                // Second step: an expanded controller is collapsed. The ADD_TEXT tab is left out,
                // so a back press there goes straight to the close step.
                if (binding.textController.expanded &&
                    binding.textController.currentTextControllerType != TextControllerType.ADD_TEXT
                ) {
                    binding.textController.toggleController()
                    return
                } else {
                    // Last step: with unsaved style changes the callback stays enabled and the
                    // host is told true. Otherwise it disables itself first, so the dispatcher
                    // skips it on later back presses, and then reports false.
                    if (textStyleStore?.hasStyleChanges() == true) {
                        onBackHandledCallback?.invoke(true)
                    } else {
                        isEnabled = false
                        onBackHandledCallback?.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * Walks the style ids in ascending order and pairs each style with a snapshot of its preview
     * model's geometry. A style with no model gets a null state, and an id whose style lookup
     * returns null is skipped. If anything throws, the items collected up to that point are
     * returned. Both the confirm button and onSaveInstanceState build their config from this list.
     */
    fun getTextItemConfigs(): ArrayList<TextItemConfig> {
        val textItems = ArrayList<TextItemConfig>()

        try {
            textStyleStore?.let { textStyleStore ->

                textStyleStore.styles.keys.sorted().forEach { textId ->
                    val textStyleElement = this.textStyleStore?.getStyle(textId)

                    // These values are what loadTextStates later hands back to addText to restore
                    // each text's size, position and mode.
                    val textTransformationData = binding.previewText.textCollection.textModels[textId]?.let { textModel ->
                        TextStateData(
                            textModel.textWidth,
                            textModel.bounds,
                            textModel.textMatrix,
                            textModel.offsetMatrix,
                            textModel.snapMatrix,
                            textModel.mode
                        )
                    }

                    textStyleElement?.let { textStyle ->
                        textItems.add(
                            TextItemConfig(
                                textStyle,
                                textTransformationData
                            )
                        )
                    }
                }
            }
        } catch (exception: Throwable) {
        }

        return textItems
    }

    /**
     * The title view state goes through data binding. executePendingBindings applies it at once
     * instead of on the next frame.
     */
    fun setControllerType(textControllerType: TextControllerType) {

        binding.setTextFontItem(TextToolbarTitleViewState(textControllerType))

        binding.executePendingBindings()
    }

    /**
     * The listener is scoped to the view lifecycle and keyed by the same request key the dialog is
     * shown with. Any result clears pendingRemoveIndex, but only the primary button removes the
     * text. That removal happens in both the preview and the store, so getTextItemConfigs never
     * sees a style without a model for this id.
     */
    private fun observeRemoveTextDialogResult() {
        ActionBottomSheetDialog.setResultListener(
            REMOVE_TEXT_DIALOG_REQUEST_KEY,
            childFragmentManager,
            viewLifecycleOwner
        ) { result ->
            if (result is ActionBottomSheetResult.PrimaryBtnClick) {
                pendingRemoveIndex?.let { textId ->
                    binding.previewText.removeText(textId)
                    textStyleStore?.styles?.remove(textId)
                }
            }
            pendingRemoveIndex = null
        }
    }

    /**
     * Order matters here. The ViewModels and observers come first, then the listeners, then the
     * config is resolved, and loadTextStates runs last because it reads the resolved config.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each provider call is scoped to this fragment, so the ViewModels outlive a configuration
        // change. Their observers are tied to the view lifecycle.
        mainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(TextEditorMainViewModel::class.java)

        observeRemoveTextDialogResult()

        mainViewModel!!.state
            .observe(viewLifecycleOwner) {
                when (it) {
                    is TextEditorMainViewState.Created -> {
                        binding.previewText.setImageBitmap(it.bitmap)
                    }

                    // With no picture to edit, the editor disables its back handling and reports
                    // false so the host can leave.
                    TextEditorMainViewState.Empty -> {
                        backPressedCallback.isEnabled = false
                        onBackHandledCallback?.invoke(false)
                    }

                    else -> {
                    }
                }
            }

        // The path comes from onSaveInstanceState and is null on a first creation. The ViewModel
        // receives both the in-memory bitmap and that path.
        mainViewModel!!.setBitmap(
            pictureBitmap,
            savedInstanceState?.getString(PICTURE_PATH_KEY)
        )

        textStyleStore = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(TextStyleViewModel::class.java)

        fontsViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(TextEditorFontsViewModel::class.java)

        // The font list is kept twice, once in the view and once in its adapter. Both are replaced
        // in full before a full refresh, and the list then scrolls to the first selected font.
        // indexOfFirst returns -1 when nothing is selected, and the scroll is skipped in that
        // case.
        fontsViewModel!!.fontItems
            .observe(viewLifecycleOwner) { items ->
                val fontSelectionView = binding.textController.fontSelectionView
                val itemViewStates = fontSelectionView.fontItemViewStates
                itemViewStates.clear()
                itemViewStates.addAll(items)
                val adapter = fontSelectionView.fontAdapter
                val itemViewStateList = adapter.items
                itemViewStateList.clear()
                itemViewStateList.addAll(itemViewStates)
                adapter.notifyDataSetChanged()

                // scroll to the selected font
                val selectedIndex = items.indexOfFirst { it.isSelected }
                if (selectedIndex != -1) {
                    fontSelectionView.binding.fontList.scrollToPosition(selectedIndex)
                }
            }

        presetsViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(TextEditorPresetsViewModel::class.java)

        // Same double replacement as for fonts, with no scrolling. The preset selection listener
        // below writes this LiveData back to itself, which triggers this observer again.
        presetsViewModel!!.presets
            .observe(viewLifecycleOwner) {
                val presetSelectionView = binding.textController.presetSelectionView
                val presetItemViewStates = presetSelectionView.presetItemViewStates
                presetItemViewStates.clear()
                presetItemViewStates.addAll(it)
                val adapter = presetSelectionView.presetAdapter
                val presetItemViewStateList = adapter.items
                presetItemViewStateList.clear()
                presetItemViewStateList.addAll(presetItemViewStates)
                adapter.notifyDataSetChanged()
            }

        // Registered with viewLifecycleOwner so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Starting flags before any style exists. Later values come from the
        // textStyleStore.viewState observer and from the pro check in onViewCreated.
        binding.textStyleItem = AdRewardState(
            isTextProFeatureEnabled = false,
            isDialogShown = false
        )

        // Runs whenever the active text changes. It first loads that text's stored style into the
        // controller and font list. An id other than -1 means a text is active, so the locked tab
        // types are cleared and tab children 1 to 5 (until excludes 6) get full alpha and become
        // clickable again; child 0 is left as it is. With no active text the tabs are rebuilt
        // through setupTabs instead.
        binding.previewText.setActiveTextModelChangeListener { textId ->
            textStyleStore?.run {
                getStyle(textId)?.let { textStyleData ->
                    binding.textController.setInitialData(textStyleData)
                    fontsViewModel?.selectFontData(
                        textStyleData.textStyleFontData
                    )
                }
            }
            if (binding.previewText.getActiveTextId() != -1) {
                binding.textController.apply {
                    // re-enable the tabs
                    binding.tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
                    val tabLayout = binding.tabLayout
                    tabLayout.lockedTypes.clear()
                    for (index in 1 until 6) {
                        // The first child of the tab layout holds the tabs. If it is not a
                        // ViewGroup, the loop changes nothing.
                        val parent = tabLayout.getChildAt(0) as? ViewGroup
                        parent?.getChildAt(index)?.apply {
                            alpha = 1.0f
                            isClickable = true
                        }
                    }
                    // Leaves the add-text tab, or the state with no tab, for PRESET once a text is
                    // active. Any other open tab is kept.
                    if (currentTextControllerType == TextControllerType.ADD_TEXT || currentTextControllerType == null) {
                        selectControllerType(TextControllerType.PRESET)
                    }
                }
            } else {
                this.binding.textController.setupTabs()
            }
        }

        // The id is stored before the dialog opens because the dialog result carries only the
        // button that was pressed.
        binding.previewText.setActiveTextRemoveClickedListener { textId ->
            pendingRemoveIndex = textId
            ActionBottomSheetDialog
                .create(
                    ActionBottomSheetData(
                        REMOVE_TEXT_DIALOG_REQUEST_KEY,
                        R.string.collage_lib_delete_message,
                        0,
                        R.string.collage_lib_context_button_delete,
                        false,
                        R.string.collage_lib_header_cancel
                    )
                )
                .show(childFragmentManager, REMOVE_TEXT_DIALOG_REQUEST_KEY)
        }

        // Clearing the selection and calling the change listener puts the tabs into their
        // no-selection state. The panel is then opened with the stored text and its id, so the
        // apply listener takes its update branch.
        binding.previewText.setTextDoubleTapListener { textId ->
            binding.previewText.apply {
                textCollection.selectedId = null
                activeTextModelChangeListener?.invoke(getActiveTextId())
                invalidate()
            }
            binding.addTextController.show(
                TextItem(
                    text = textStyleStore?.getStyle(textId)?.text,
                    id = textId
                )
            )
            setControlsVisibility(View.INVISIBLE)
        }

        // Same deselection as a double tap, but the panel opens with no item and therefore no
        // existing id.
        binding.textController.setAddTextSelectionListener {
            binding.previewText.apply {
                textCollection.selectedId = null
                activeTextModelChangeListener?.invoke(getActiveTextId())
                invalidate()
            }
            binding.addTextController.show(null)
            setControlsVisibility(View.INVISIBLE)
        }

        binding.textController.setControllerTypeChangedListener {
            setControllerType(it)
        }

        // A preset is applied in full. Its typeface, colours, shadow and alignment go to the
        // preview, then each part is written to the store for the active id. After that, the
        // preset list, font list, controller controls and confirm button are brought in line with
        // the choice.
        binding.textController.setPresetSelectionListener { selectedPreset, _ ->

            // update preview text
            binding.previewText.apply {
                selectedPreset
                    .getTextStyleData()
                    .run {
                        applyTypeface(textStyleFontData.fontItem?.typeFace)
                        setFontColorData(textStyleColorData.textStyleColorFontData)
                        setStrokeColorData(textStyleColorData.textStyleColorStrokeData)
                        setBackgroundColorData(textStyleColorData.textStyleColorBackgroundData)
                        setShadowAdjustData(textStyleShadowData.adjustData)
                        setShadowColorData(textStyleShadowData.textStyleShadowColorData)
                        setShadowPositionData(textStyleShadowData.positionData)
                        setAlignmentData(textStyleAlignmentData)
                    }
                invalidate()
            }

            textStyleStore?.run {
                val textId = binding.previewText.getActiveTextId()
                val textStyleData = selectedPreset.getTextStyleData()
                // Only a PresetItem carries preset text. Any other preset state gives null here.
                val text = (selectedPreset as? PresetItemViewState.PresetItem)
                    ?.textStylePreset
                    ?.text

                updateFont(textId, textStyleData.textStyleFontData)
                updateFontColor(textId, textStyleData.textStyleColorData.textStyleColorFontData)
                updateStrokeColor(textId, textStyleData.textStyleColorData.textStyleColorStrokeData)
                updateBackgroundColor(textId, textStyleData.textStyleColorData.textStyleColorBackgroundData)
                updateShadowAdjust(textId, textStyleData.textStyleShadowData.adjustData)
                updateShadowColor(textId, textStyleData.textStyleShadowData.textStyleShadowColorData)
                updateShadowPosition(textId, textStyleData.textStyleShadowData.positionData)
                updateAlignment(textId, textStyleData.textStyleAlignmentData)
                // The positional copy keeps the stored text as its first argument and passes the
                // preset text (null when there is none) and false as the next two.
                if (styles.containsKey(textId)) {
                    val old = styles[textId]!!
                    styles[textId] = old.copy(old.text, text, false)
                }
                // The flag follows isPro of the chosen preset's style. If the store has no view
                // state yet, a new one is created with the dialog flag set to false.
                viewState.value = viewState.value?.copy(
                    isTextProFeatureEnabled = textStyleData.isPro()
                ) ?: AdRewardState(
                    isTextProFeatureEnabled = textStyleData.isPro(),
                    isDialogShown = false
                )
            }

            // Marks only the chosen item as selected, then sets the LiveData to the same list so
            // the presets observer rebuilds the adapter. This requires the presets to have been
            // loaded already.
            presetsViewModel?.let { presetsViewModel ->
                val presets = presetsViewModel.presets
                presets.value!!.forEach { item ->
                    item.selected = selectedPreset == item
                }
                presets.value = presets.value!!
            }

            fontsViewModel?.selectFontData(selectedPreset.getTextStyleData().textStyleFontData)

            binding.textController.setInitialData(selectedPreset.getTextStyleData())

            // The confirm icon animates only while it is on screen, and only if its drawable is an
            // AnimatedVectorDrawable.
            if (binding.confirmButton.visibility == View.VISIBLE) {
                val drawable = binding.confirmButton.drawable
                if (drawable is AnimatedVectorDrawable) {
                    drawable.start()
                }
            }
        }

        // A font pick sets the typeface in the preview, stores the font data for the active text
        // and marks the item in the font list.
        binding.textController.setFontSelectionListener {

            binding.previewText.applyTypeface(it.textStyleFontData.fontItem?.typeFace)

            textStyleStore?.run {
                updateFont(binding.previewText.getActiveTextId(), it.textStyleFontData)
            }
            fontsViewModel?.selectItem(it)
        }

        binding.textController.setFontMarketClickedListener {
            onFontMarketClicked?.invoke()
        }

        // This listener and every one down to the alignment line-space listener follow one
        // pattern. The preview gets the new data first, then the store records it under the active
        // id. Pairs such as colour pick and opacity use the same setter and update call.
        binding.textController.setColorFontSelectionListener { colorFontItemViewState, _ ->

            binding.previewText.setFontColorData(colorFontItemViewState)

            textStyleStore?.run {
                updateFontColor(binding.previewText.getActiveTextId(), colorFontItemViewState)
            }
        }

        binding.textController.setColorFontOpacityChangeListener {

            binding.previewText.setFontColorData(it)

            textStyleStore?.run {
                updateFontColor(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setColorStrokeSelectionListener { selectedColorStroke, _ ->

            binding.previewText.setStrokeColorData(selectedColorStroke)

            textStyleStore?.run {
                updateStrokeColor(binding.previewText.getActiveTextId(), selectedColorStroke)
            }
        }

        binding.textController.setColorStrokeWidthChangeListener {

            binding.previewText.setStrokeColorData(it)

            textStyleStore?.run {
                updateStrokeColor(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setColorBackgroundSelectionListener { selectedColorBackground, _ ->

            binding.previewText.setBackgroundColorData(selectedColorBackground)

            textStyleStore?.run {
                updateBackgroundColor(binding.previewText.getActiveTextId(), selectedColorBackground)
            }
        }

        binding.textController.setColorBackgroundOpacityChangeListener {

            binding.previewText.setBackgroundColorData(it)

            textStyleStore?.run {
                updateBackgroundColor(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setShadowAdjustBlurChangeListener {

            binding.previewText.setShadowAdjustData(it)

            textStyleStore?.run {
                updateShadowAdjust(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setShadowAdjustOpacityChangeListener {

            binding.previewText.setShadowAdjustData(it)

            textStyleStore?.run {
                updateShadowAdjust(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setShadowPositionHorizontalChangeListener {

            binding.previewText.setShadowPositionData(it)

            textStyleStore?.run {
                updateShadowPosition(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setShadowPositionVerticalChangeListener {

            binding.previewText.setShadowPositionData(it)

            textStyleStore?.run {
                updateShadowPosition(binding.previewText.getActiveTextId(), it)
            }
        }

        // The shadow colour listener unwraps .data, unlike the other listeners, which pass their
        // value straight through.
        binding.textController.setShadowColorSelectionListener {

            binding.previewText.setShadowColorData(it.data)

            textStyleStore?.run {
                updateShadowColor(binding.previewText.getActiveTextId(), it.data)
            }
        }

        binding.textController.setAlignmentChangedListener {

            binding.previewText.setAlignmentData(it)

            textStyleStore?.run {
                updateAlignment(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setAlignmentCharacterSpaceChangedListener {

            binding.previewText.setAlignmentData(it)

            textStyleStore?.run {
                updateAlignment(binding.previewText.getActiveTextId(), it)
            }
        }

        binding.textController.setAlignmentLineSpaceChangedListener {

            binding.previewText.setAlignmentData(it)

            textStyleStore?.run {
                updateAlignment(binding.previewText.getActiveTextId(), it)
            }
        }

        // Closes the panel and restores the controls before anything else. A null id means a new
        // text; any other id updates an existing one.
        binding.addTextController.setOnApplyListener { textSettings ->
            binding.addTextController.hide()
            setControlsVisibility(View.VISIBLE)
            val textId = textSettings.id
            val updateText = textSettings.text.orEmpty()
            if (textId == null) {
                // The shared counter is read and then bumped, so a nextId of 3 gives this text id
                // 3 and leaves 4 for the next. loadTextStates takes its ids from the same counter.
                val id = TextIdCounter.nextId
                TextIdCounter.nextId = id + 1

                // default text settings
                val defaultFontData = fontsViewModel
                    ?.getFontItems()
                    ?.firstOrNull()
                    ?.textStyleFontData
                    ?: TextStyleFontData()
                val textStyleData = TextStyleData(
                    text = updateText,
                    textStyleFontData = defaultFontData
                )
                // The style is stored and the text added to the preview under the same id, which
                // keeps the store and the preview's textModels aligned.
                textStyleStore?.run {
                    styles[id] = textStyleData
                }
                fontsViewModel?.selectFontData(textStyleData.textStyleFontData)
                binding.previewText.addText(id, textStyleData, null)
                binding.textController.setInitialData(textStyleData)

                binding.textController.selectControllerType(TextControllerType.PRESET)
            } else {
                textStyleStore?.run {
                    // Only a text the store already knows gets new text. The pro flag is then
                    // recomputed from the updated style.
                    if (styles.containsKey(textId)) {
                        styles[textId] = styles[textId]!!.copy(text = updateText)
                        viewState.value = viewState.value?.copy(
                            isTextProFeatureEnabled = styles[textId]?.isPro() ?: false
                        ) ?: AdRewardState(
                            isTextProFeatureEnabled = styles[textId]?.isPro() ?: false,
                            isDialogShown = false
                        )
                    }
                }

                val previewText = binding.previewText
                // The new text is measured with the model's fill paint and height method. When the
                // size changed, bounds keep their left and top and grow by the size plus twice the
                // padding. For example, left 10, top 20, width 100, height 40 and padding 8 give
                // bounds (10, 20, 126, 76).
                previewText.textCollection.textModels[textId]?.let { textModel ->
                    textModel.text = updateText
                    val textWidth = textModel.fillPaint.measureText(updateText)
                    val textHeight = textModel.getTextHeight()
                    // resize the bounds when the new text has another size
                    if (textWidth != textModel.textWidth || textHeight != textModel.height) {
                        val bounds = textModel.bounds
                        val left = bounds.left
                        val top = bounds.top
                        val right = textWidth + left
                        val doublePadding = 2 * textModel.padding
                        bounds.set(
                            left,
                            top,
                            right + doublePadding,
                            textHeight + bounds.top + doublePadding
                        )
                        textModel.textWidth = textWidth
                        textModel.height = textHeight
                        // The existing fill, stroke and background shaders are passed back in
                        // after the bounds change, so they are updated for the new size.
                        textModel.updateFillShader(textModel.fillShader)
                        textModel.updateStrokeShader(textModel.strokeShader)
                        textModel.updateBackgroundShader(textModel.backgroundShader)
                    }
                    // Layout and action-button matrices are refreshed even when the size did not
                    // change.
                    textModel.updateLayout(textModel.containerData, false)
                    textModel.updateActionButtonMatrices()
                }
                // Re-runs the active-text logic so the controller and tabs match the edited text.
                previewText.activeTextModelChangeListener?.invoke(previewText.getActiveTextId())
                previewText.invalidate()

                binding.textController.selectControllerType(TextControllerType.PRESET)
            }
        }

        // Only non-null view states reach the binding. They replace the flags set earlier in this
        // method and in the preset and apply listeners.
        textStyleStore?.viewState?.observe(viewLifecycleOwner) {

            if (it != null) {
                binding.setTextStyleItem(it)
            }
        }

        // Cancelling the editor toggles the controller, closes the editor (on the add-text tab the
        // toggle has just opened it again), rebuilds the tabs and shows the controls again.
        binding.addTextController.setOnCancelListener {
            binding.textController.toggleController()
            binding.addTextController.hide()
            binding.textController.setupTabs()
            setControlsVisibility(View.VISIBLE)
        }

        // The config restored from saved state is tried first. Each runIfNull below is given the
        // current config as its second argument.
        val savedConfig = savedInstanceState?.getParcelable<TextEditorFragmentConfig>(
            KEY_SAVED_STATE_FRAGMENT_CONFIG
        )
        fragmentConfig = savedConfig

        runIfNull({
            fragmentConfig = arguments?.getParcelable(
                KEY_DATA_BUNDLE_TEXT_EDITOR_FRAGMENT_CONFIG
            )
        }, savedConfig)

        // Deep-link data builds a config only when the arguments carry it. Blank text gives an
        // empty config, which opens the add-text flow.
        runIfNull({
            arguments?.let {
                val textDeepLinkData = it.getParcelable<DeepLinkResult.TextDeepLinkData>(
                    KEY_DATA_BUNDLE_TEXT_EDITOR_DEEP_LINK_DATA
                )

                if (textDeepLinkData != null) {
                    val context = requireContext()
                    val text = textDeepLinkData.text
                    fragmentConfig = if (!text.isBlank()) {
                        val fontId = textDeepLinkData.fontId ?: ""

                        // styles are matched by the shader ids given in the deep link
                        val fontColorData = TextStylePresets.getPresets(context).firstOrNull { item ->
                            item?.shaderData?.getShaderId() == textDeepLinkData.textColor
                        }
                        val strokeColorData = TextStrokePresets.getPresets(context).firstOrNull { item ->
                            item?.shaderData?.getShaderId() == textDeepLinkData.strokeColor
                        }
                        val backgroundColorData = TextColorBackgroundPresets.loadPresets(context).firstOrNull { item ->
                            item?.shaderData?.getShaderId() == textDeepLinkData.backgroundColor
                        }
                        val shadowColorData = TextShadowColorPresets.getPresets().firstOrNull { item ->
                            item?.shaderData?.getShaderId() == textDeepLinkData.shadowColor
                        }

                        // Numbers come in as strings. A missing or unparsable value becomes 0.0f,
                        // so a blur of "abc" gives 0.0f.
                        val shadowBlur = runCatching {
                            textDeepLinkData.shadowBlur?.toFloat()
                        }.getOrNull() ?: 0.0f
                        val shadowHorizontal = runCatching {
                            textDeepLinkData.shadowHorizontal?.toFloat()
                        }.getOrNull() ?: 0.0f
                        val shadowVertical = runCatching {
                            textDeepLinkData.shadowVertical?.toFloat()
                        }.getOrNull() ?: 0.0f
                        // The parsed index is matched against AlignmentType.index. A missing or
                        // unparsable value, or an index no type has, falls back to CENTER.
                        val alignmentIndex = runCatching {
                            textDeepLinkData.alignment?.toInt()
                        }.getOrNull()
                        val alignmentType = AlignmentType.values().firstOrNull { type ->
                            alignmentIndex != null && type.index == alignmentIndex
                        } ?: AlignmentType.CENTER

                        val textStyleData = TextStyleData(
                            text = text,
                            textStyleFontData = TextStyleFontData(FontDetailRequest(fontId)),
                            textStyleColorData = TextStyleColorData(
                                fontColorData ?: TextStyleColorFontData(),
                                strokeColorData ?: TextStyleColorStrokeData(),
                                backgroundColorData ?: TextStyleColorBackgroundData()
                            ),
                            textStyleShadowData = TextStyleShadowData(
                                AvailableType.FREE,
                                TextStyleShadowAdjustData(shadowBlur),
                                TextStyleShadowPositionData(
                                    shadowHorizontalValue = shadowHorizontal,
                                    shadowVerticalValue = shadowVertical
                                ),
                                shadowColorData ?: TextStyleShadowColorData()
                            ),
                            textStyleAlignmentData = TextStyleAlignmentData(alignmentType)
                        )
                        // A single item with a null state, so addText receives no saved geometry
                        // for it, and the editor opens on the PRESET tab.
                        TextEditorFragmentConfig(
                            arrayListOf(TextItemConfig(textStyleData, null)),
                            TextControllerType.PRESET
                        )
                    } else {
                        TextEditorFragmentConfig(ArrayList(), null)
                    }
                }
            }
        }, fragmentConfig)

        // Null or empty item list: start in add-text mode with the panel open and the controls
        // hidden. The focus request is posted on mainHandler 1000 ms later.
        if (fragmentConfig?.textItemConfigList.isNullOrEmpty()) {
            setControllerType(TextControllerType.ADD_TEXT)

            binding.textController.setupInitialSegmentation(TextControllerType.ADD_TEXT)
            binding.textController.setupTabs()

            binding.addTextController.also {
                it.show(null)
            }
            setControlsVisibility(View.INVISIBLE)

            mainHandler.postDelayed({ binding.addTextController.requestFocus() }, 1000L)
        } else {
            // With items, the segmentation and title follow the saved controller type, and
            // ADD_TEXT is used for the title when the type is null.
            binding.textController.setupInitialSegmentation(
                fragmentConfig?.textControllerType
            )

            setControllerType(fragmentConfig?.textControllerType ?: TextControllerType.ADD_TEXT)

            // Given the saved controller type. The block rebuilds the tabs and then calls the
            // cancel listener, which runs setupTabs again along with its own toggle, hide and
            // visibility steps.
            runIfNull({
                binding.textController.setupTabs()
                binding.addTextController.also {
                    it.onCancelListener?.invoke()
                    it.hide()
                }
            }, fragmentConfig?.textControllerType)

            setControlsVisibility(View.VISIBLE)
        }

        loadTextStates()
    }

    /**
     * Does nothing without a config or fontsViewModel. Each item's font is fetched asynchronously.
     * On each result, the style is copied with the fetched font item (null if the result has none)
     * and gets a new counter id, then it is stored and added to the preview with its saved state.
     * Ids are taken in the order results arrive, so items whose results arrive out of order get
     * ids, and later getTextItemConfigs positions, in that arrival order.
     */
    private fun loadTextStates() {
        fragmentConfig?.let { config ->

            textStyleStore?.fragmentConfig = config

            config.textItemConfigList?.forEach { textItemConfig ->

                fontsViewModel?.let { fontsViewModel ->
                    val disposable = fontsViewModel.fetchFontDetail(
                        textItemConfig.textStyleData.textStyleFontData.fontDetailRequest
                    )
                        .subscribe { result ->
                            val fontItem = result.data?.fontItem
                            val textStyleData = textItemConfig.textStyleData.copy(
                                textStyleFontData = textItemConfig.textStyleData.textStyleFontData.copy(
                                    fontItem = fontItem
                                )
                            )
                            val textId = TextIdCounter.nextId
                            TextIdCounter.nextId = textId + 1
                            textStyleStore?.styles?.put(textId, textStyleData)
                            binding.previewText.addText(textId, textStyleData, textItemConfig.textStateData)
                        }
                    // Kept so onDestroy can dispose fetches still pending.
                    disposables.addDisposable(disposable)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must be assigned here, before onActivityCreated wires any listener to it.
        val view = DataBindingUtil.inflate<AddTextFragmentBinding>(
            inflater,
            R.layout.fragment_text_edittor,
            container,
            false
        ).also {
            binding = it
        }

        binding.closeButton.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }

        // A tap on the empty preview area clears the selection and notifies the change listener,
        // which puts the tabs into their no-selection state.
        binding.previewContainer.setOnClickListener {
            binding.previewText.apply {
                textCollection.selectedId = null
                activeTextModelChangeListener?.invoke(getActiveTextId())
                invalidate()
            }
        }

        // Sends the rendered bitmap together with a config of the same shape that
        // onSaveInstanceState stores and that is read back from arguments.
        binding.confirmButton.setOnClickListener {
            onTextEditorResult?.invoke(
                TextEditorResult(
                    binding.previewText.getResultBitmap(),
                    TextEditorFragmentConfig(getTextItemConfigs(), binding.textController.currentTextControllerType)
                )
            )
        }

        // Makes the root focusable in touch mode and gives it focus as the view is created.
        view.root.isFocusableInTouchMode = true
        view.root.requestFocus()

        return view.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment must not take back presses, so the callback follows visibility.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a Created state has a picture path. The when covers all three states, and Empty and
        // Loading save null.
        val picturePath = mainViewModel?.state?.value?.let {
            when (it) {
                is TextEditorMainViewState.Created -> it.picturePath
                TextEditorMainViewState.Empty, TextEditorMainViewState.Loading -> null
            }
        }
        outState.putString(PICTURE_PATH_KEY, picturePath)
        // Built by the same calls as the confirm result, so a recreated fragment restores its
        // texts through the saved-state branch of onActivityCreated.
        outState.putParcelable(
            KEY_SAVED_STATE_FRAGMENT_CONFIG,
            TextEditorFragmentConfig(
                getTextItemConfigs(),
                binding.textController.currentTextControllerType
            )
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taken once when the view is created. The coroutine below compares against it on every
        // resume.
        var previouslyIsAppPro = AppProChecker.isAppPro(requireContext().applicationContext)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view reaches RESUMED. Only a switch to pro resets the
            // binding flags to false; a switch away from pro just updates the stored value.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isAppPro = AppProChecker.isAppPro(requireContext().applicationContext)
                if (previouslyIsAppPro != isAppPro) {
                    previouslyIsAppPro = isAppPro
                    if (isAppPro) {
                        binding.setTextStyleItem(AdRewardState(
                            isTextProFeatureEnabled = false,
                            isDialogShown = false
                        ))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Pending posts on both handlers and the font subscriptions are cleared before the
        // fragment goes away.
        delayedHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        disposables.disposeSafely()
        super.onDestroy()
    }

    val delayedHandler = Handler()

    companion object {
        // The same key is used for creating and showing the dialog and for its result listener, so
        // results come back to observeRemoveTextDialogResult.
        private const val REMOVE_TEXT_DIALOG_REQUEST_KEY = "TextEditorLibRemoveTextDialog"
        // Arguments carry the config under this key and the deep-link data under the next. Saved
        // state uses its own keys for the config and the picture path.
        private const val KEY_DATA_BUNDLE_TEXT_EDITOR_FRAGMENT_CONFIG = "KEY_BUNDLE_FRAGMENT_CONFIG"
        private const val KEY_DATA_BUNDLE_TEXT_EDITOR_DEEP_LINK_DATA = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_SAVED_STATE_FRAGMENT_CONFIG = "KEY_FRAGMENT_SAVED_STATE"
        private const val PICTURE_PATH_KEY = "KEY_PICTURE_PATH"
    }
}
