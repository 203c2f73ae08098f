/*
 * Shows a configurable dialog and reports the user's choice back as a fragment result. newInstance
 * packs the display data, a request key and a cancellable flag into the arguments. onCreate
 * applies the flag and style, and onViewCreated fills the views from the data and wires the
 * buttons. The primary button, the secondary button and cancelling all publish a DefaultAction
 * that carries the request key under one shared result key.
 */
package com.elvalia.facelib.ui.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.ext.hide
import app.resource.DrawableRes
import app.resource.FaceLibDimens
import app.resource.FaceLibLayouts
import app.resource.StringResources
import app.resource.StyleRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.common.ImageData
import viewbinding.DialogBinding

/**
 * Dialog with an optional image, a title, a body text, a primary button and an optional secondary button.
 * Use [newInstance] to create its instance.
 */
class DefaultDialogFragment : DialogFragment() {
    /**
     * Fires when the dialog is cancelled rather than dismissed by a button, and reports it as an
     * OutSide action; a missing request key falls back to an empty string.
     */
    override fun onCancel(dialog: DialogInterface) {
        val outSide = DefaultAction.OutSide(
            requireArguments().getString("DefaultDialogFragmentRequestKey", "")
        )

        val bundle = Bundle().apply {
            putParcelable("DefaultDialogResultHelper", outSide)
        }
        // All three actions use the same result key, so one listener receives every outcome and
        // tells callers apart by the request key stored inside the action.
        setFragmentResult("DefaultDialogResultHelper", bundle)

        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = requireArguments()
        // Defaults to cancellable when the flag is absent, but newInstance always stores false.
        isCancelable = bundle.getBoolean("DefaultDialogFragmentCancellable", true)
        // The style and isCancelable are set before super.onCreate so they are already in place
        // when the dialog is built.
        setStyle(DEFAULT_STYLE, StyleRes.FaceLibDialogTheme)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogBinding
            .bind(inflater.inflate(FaceLibLayouts.facelib_dialog_fragment_default, container, false))
            .rootFrame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds again to the root returned by onCreateView to reach the child views.
        val binding = DialogBinding.bind(view)

        // Without display data there is nothing to render, so the dialog closes at once and the
        // rest of the setup is skipped.
        val data = requireArguments()
            .getParcelable<DefaultDialogFragmentData>("DefaultDialogFragmentBundle")
            ?: run {
                dismissAllowingStateLoss()
                return
            }

        if (data.imgData == ImageData.None) {
            binding.iconImage.hide()
            binding.photoImage.hide()
        } else {
            // Each image kind uses its own view and hides the other; for other ImageData subtypes
            // both views keep their inflated state.
            when (data.imgData) {
                is ImageData.SquareImage -> {
                    Glide
                        .with(binding.rootFrame.context)
                        .load(data.imgData.imgResID)
                        .into(binding.iconImage)
                    binding.photoImage.hide()
                }
                is ImageData.Photo -> {
                    val cornerSize = resources.getDimensionPixelSize(FaceLibDimens.face_lib_dialog_image_corner_radius)
                    val options = RequestOptions.bitmapTransform(RoundedCorners(cornerSize))
                    val photoLayoutParams = (binding.photoImage.layoutParams as ConstraintLayout.LayoutParams)
                    // The photo view keeps the image's aspect ratio through ConstraintLayout, e.g.
                    // a width of 16 and a height of 9 gives "16:9".
                    photoLayoutParams.dimensionRatio = "${data.imgData.width}:${data.imgData.height}"
                    Glide
                        .with(binding.rootFrame.context)
                        .load(data.imgData.imgResID)
                        .apply(options)
                        .into(binding.photoImage)
                    binding.iconImage.hide()
                }
                else -> Unit
            }
        }

        // The lambda turns a string resource id into text by formatting it with the terms-of-use
        // link string as its argument.
        val termsAndPrivacyString = data.bodyTextData.resolveText {
            String.format(
                getString(it),
                getString(StringResources.commonlib_terms_of_use_link)
            )
        }

        binding.bodyText.text = termsAndPrivacyString
        // Without LinkMovementMethod, links in the body text would show but not respond to taps.
        binding.bodyText.movementMethod = LinkMovementMethod.getInstance()

        binding.titleText.setText(data.titleResID)
        val primaryButton = binding.primaryButton
        primaryButton.setText(data.primaryBtnResID)
        primaryButton
            .setBackgroundResource(
                if (data.useProPrimaryButtonBg) {
                    DrawableRes.facelib_dialog_pro_primary_btn_bg
                } else {
                    DrawableRes.facelib_dialog_primary_btn_bg
                }
            )
        val secondaryButton = binding.secondaryButton
        // A resource id of 0 means no secondary button, because Android never assigns 0 as a
        // resource id.
        if (data.secondaryBtnResID == 0) {
            secondaryButton.hide()
        } else {
            secondaryButton.setText(data.secondaryBtnResID)
        }

        primaryButton.setOnClickListener {
            val bundle = Bundle().apply {
                putParcelable(
                    "DefaultDialogResultHelper",
                    DefaultAction.Primary(requireArguments().getString("DefaultDialogFragmentRequestKey", ""))
                )
            }
            setFragmentResult("DefaultDialogResultHelper", bundle)
            // The result is published before dismissing, so the listener gets the choice even
            // though the dialog then closes.
            dismissAllowingStateLoss()
        }
        secondaryButton.setOnClickListener {
            val bundle = Bundle().apply {
                putParcelable(
                    "DefaultDialogResultHelper",
                    DefaultAction.Secondary(requireArguments().getString("DefaultDialogFragmentRequestKey", ""))
                )
            }
            setFragmentResult("DefaultDialogResultHelper", bundle)
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            //IllegalState exception thrown when onSave instance state occur before show dialog.
        }
    }

    companion object Factory {
        const val DEFAULT_STYLE = 0

        fun newInstance(
            data: DefaultDialogFragmentData,
            requestKey: String
        ): DefaultDialogFragment {
            // Every dialog built here is non-cancellable, and the request key is stored so each
            // result can name its caller.
            return DefaultDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("DefaultDialogFragmentBundle", data)
                    putBoolean("DefaultDialogFragmentCancellable", false)
                    putString("DefaultDialogFragmentRequestKey", requestKey)
                }
            }
        }
    }
}
