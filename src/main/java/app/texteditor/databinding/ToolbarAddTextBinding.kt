/*
 * Binds the add-text toolbar to two view states. An AdRewardState drives the apply or PRO button
 * and an optional ad preview, and a TextToolbarTitleViewState's selected controller type picks the
 * subtitle. Thirteen views are mapped from the layout; nine are handed to the base class and the
 * rest kept here. Each setter ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock, computes the style and title
 * values, then writes each view group only if its bit or FLAG_INVALIDATE_ALL is set.
 */
package app.texteditor.databinding

import com.elvalia.adlib.AdManager
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.texteditorlib.sticker.StyleableTextView
import com.elvalia.texteditorlib.ui.fragment.AdRewardState
import com.elvalia.texteditorlib.ui.fragment.TextToolbarTitleViewState
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import androidx.core.content.ContextCompat
import pro.AppProChecker
import com.elvalia.texteditorlib.R
import widgetutils.setImageResourceSafe
import com.elvalia.texteditorlib.ui.view.TextControllerType

class ToolbarAddTextBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AddTextFragmentBinding(
    bindingComponent,
    root,
    bindings[12] as AddTextControllerView,
    bindings[8] as AppCompatImageView,
    bindings[9] as AppCompatImageView,
    bindings[3] as LinearLayout,
    bindings[5] as AppCompatTextView,
    bindings[2] as FrameLayout,
    bindings[10] as StyleableTextView,
    bindings[11] as TextControllerView,
    bindings[1] as AppCompatTextView
) {

    // holds all changed fields
    private var mDirtyFlags: Long = -1L

    // view holders
    private val mboundView0: RelativeLayout
    val mboundView4: AppCompatImageView
    val textViewPro: AppCompatTextView

    init {
        // The toolbar is cast so that slot 7 must hold a Toolbar, but no field keeps it.
        val toolbar = bindings[7] as Toolbar

        // -- obtain view references
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null

        toolbarLayout.tag = null
        titleText.tag = null
        previewContainer.tag = null

        mboundView4 = bindings[4] as AppCompatImageView
        mboundView4.tag = null

        textViewPro = bindings[6] as AppCompatTextView
        textViewPro.tag = null

        subtitleText.tag = null

        root.setTag(SuperAppViewIds.dataBinding, this)

        // Construction starts with FLAG_INVALIDATE_ALL, so the first pass fills both the style and
        // the title views.
        synchronized(this) { mDirtyFlags = FLAG_INVALIDATE_ALL }
        requestRebind()
    }

    /**
     * Asks mapBindings for 13 slots. idIndexMap places the views found by id at slots 7 to 12, and
     * slots 0 to 6 hold the views whose tags the init block clears.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, idIndexMap()))

    /**
     * Sets only BR_FLAG_STYLE, so the next pass redraws the button group and leaves the subtitle
     * alone.
     */
    override fun setTextStyleItem(textStyleItem: AdRewardState?) {
        this.textStyleItem = textStyleItem
        synchronized(this) { mDirtyFlags = mDirtyFlags or BR_FLAG_STYLE }
        notifyPropertyChanged(6)
        requestRebind()
    }

    /**
     * Sets BR_FLAG_TITLE, so only the subtitle is rewritten unless a full refresh is also pending.
     */
    override fun setTextFontItem(textFontItem: TextToolbarTitleViewState?) {
        this.textFontItem = textFontItem
        synchronized(this) { mDirtyFlags = mDirtyFlags or BR_FLAG_TITLE }
        notifyPropertyChanged(22)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun executeBindings() {
        var dirtyFlag: Long
        synchronized(this) {
            dirtyFlag = mDirtyFlags
            mDirtyFlags = 0
        }
        val styleItem = textStyleItem
        val titleItem = textFontItem

        // ---------- STYLE section ----------
        var styleBg: Drawable? = null
        var styleIcon = 0
        var styleText: String? = null
        var styleProVisibility = 0
        var previewVisibility = 0

        // Style values are computed only when the style bit or a full refresh is set. With a null
        // style item they stay null or 0, and adLoaded stays false, so the preview container ends
        // up GONE.
        if (dirtyFlag and (BR_FLAG_STYLE or FLAG_INVALIDATE_ALL) != 0L) {
            var adLoaded = false

            // Style 정보 기반 처리
            styleItem?.let { style ->
                val context = root.context

                // PRO 뱃지 표시 조건
                styleProVisibility = if (!style.isDialogShown && !AppProChecker.isAppPro(context) && style.isTextProFeatureEnabled) {
                    // The badge shows only when the dialog is not shown, the user is not pro and
                    // the pro feature is enabled.
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // 배경 설정
                styleBg = when {
                    // The background, icon and text blocks share one order: a shown dialog or a
                    // pro user gives the apply look, and otherwise an enabled pro feature gives
                    // the PRO look. For example, a non-pro user with the dialog not shown and the
                    // feature on gets bg_pro_lib, the crown icon, the text PRO and a visible
                    // badge.
                    style.isDialogShown -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
                    AppProChecker.isAppPro(context) -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
                    style.isTextProFeatureEnabled -> ContextCompat.getDrawable(context, R.drawable.bg_pro_lib)
                    else -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
                }

                // 아이콘 설정
                styleIcon = when {
                    style.isDialogShown -> R.drawable.ic_check_lib
                    AppProChecker.isAppPro(context) -> R.drawable.ic_check_lib
                    style.isTextProFeatureEnabled -> R.drawable.ic_crown_premium_lib
                    else -> R.drawable.ic_check_lib
                }

                // Ad 로드 여부에 따라 변경
                val isProUser = AppProChecker.isAppPro(context)
                // Pro users and a shown dialog skip the ad check. Otherwise the interstitial's
                // readiness decides, and a null AdManager.instance makes error() throw
                // IllegalStateException.
                adLoaded = if (isProUser || style.isDialogShown) {
                    false
                } else {
                    AdManager.instance?.isInterstitialReady() ?: error("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                }

                // 텍스트 설정
                styleText = when {
                    style.isDialogShown -> context.getString(R.string.apply)
                    AppProChecker.isAppPro(context) -> context.getString(R.string.apply)
                    style.isTextProFeatureEnabled -> "PRO"
                    else -> context.getString(R.string.apply)
                }
            }

            // ⬇⬇⬇ 공통 처리 ⬇⬇⬇
            dirtyFlag = if (adLoaded) {
                // The ad bit is added to the local snapshot; mDirtyFlags, already cleared, is left
                // unchanged.
                dirtyFlag or BR_FLAG_AD_LOADED
            } else {
                dirtyFlag or BR_FLAG_AD_UNLOADED
            }

            // 공통으로 preview container 처리
            previewVisibility = if (adLoaded) View.VISIBLE else View.GONE
        }

        // ---------- TITLE section ----------
        val titleText: String? = if (dirtyFlag and (BR_FLAG_TITLE or FLAG_INVALIDATE_ALL) != 0L && titleItem != null) {
            // This is reached only when the title or full-refresh bit is set and titleItem is
            // non-null. Otherwise the value is null, which clears the subtitle on a pass where the
            // title bit is set.
            val context = root.context
            // The when is used as an expression without else, so it must name every
            // TextControllerType value, and a new value needs a branch here.
            when (titleItem.selectedType) {
                TextControllerType.ADD_TEXT -> context.getString(R.string.text_editor_lib_add_text)
                TextControllerType.PRESET -> context.getString(R.string.text_editor_lib_presets)
                TextControllerType.FONT -> context.getString(R.string.text_lib_menu_font)
                TextControllerType.COLOR -> context.getString(R.string.text_lib_menu_color)
                TextControllerType.SHADOW -> context.getString(R.string.effect_lib_shadows)
                TextControllerType.ALIGNMENT -> context.getString(R.string.text_lib_menu_align)
            }
        } else null

        // ---------- Data binding ----------
        if (dirtyFlag and (BR_FLAG_STYLE or FLAG_INVALIDATE_ALL) != 0L) {
            toolbarLayout.background = styleBg
            // this.titleText is the base class's title view, because the local titleText string
            // shadows it; the style text, such as Apply or PRO, goes there.
            TextViewBindingAdapter.setText(this.titleText, styleText)
            previewContainer.visibility = previewVisibility
            // On a null style item the resource id passed here is 0.
            setImageResourceSafe(mboundView4, styleIcon)
            textViewPro.visibility = styleProVisibility
        }
        if (dirtyFlag and (BR_FLAG_TITLE or FLAG_INVALIDATE_ALL) != 0L) {
            // The controller-type label from the title section goes to the subtitle view.
            TextViewBindingAdapter.setText(subtitleText, titleText)
        }
    }


    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = FLAG_INVALIDATE_ALL }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /**
         * Maps view ids to binding slots for mapBindings. These indices must agree with the casts
         * in the primary constructor's argument list.
         */
        private fun idIndexMap(): SparseIntArray = SparseIntArray().apply {
            put(R.id.toolbar, 7)
            put(R.id.imageViewCancelButton, 8)
            put(R.id.imgRewarded, 9)
            put(R.id.styleableTextView, 10)
            put(R.id.textControllerView, 11)
            put(R.id.addTextControllerView, 12)
        }

        private const val BR_FLAG_STYLE = 0x0001L
        private const val BR_FLAG_TITLE = 0x0002L
        /**
         * Set on construction and by invalidateAll; each view group in executeBindings checks it
         * together with its own bit.
         */
        private const val FLAG_INVALIDATE_ALL = 0x0004L
        private const val BR_FLAG_AD_UNLOADED = 0x0008L
        private const val BR_FLAG_AD_LOADED = 0x0010L
    }
}
