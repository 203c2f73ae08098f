/*
 * Presents a cancelable, wide dialog about notification permission. Its view comes from the
 * binding delegate, and each time the view is created it sends the viewed event and loads the icon
 * into the image with Picasso. Both buttons get listeners that are handed this fragment, so their
 * actions live outside this class.
 */
package com.elvalia.melsavel.notificationpermission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.squareup.picasso.Picasso

import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

import activitybinding.FragmentViewBindingDelegate

import melsavel.rate.MelsavelNotificationPermissionBinding

import melsavel.res.DrawableIds
import melsavel.res.LayoutIds
import melsavel.res.StyleIds

import app.ui.click2.PrimaryClickListener
import app.ui.click2.SecondaryClickListener

class NotificationPermissionFragment : DialogFragment() {

    private val binding by FragmentViewBindingDelegate<MelsavelNotificationPermissionBinding>(
        LayoutIds.melsavel_notification_permission
    )

    /**
     * The style is set before super.onCreate, but setStyle only has to run before the dialog is
     * built in onCreateDialog, which comes later in the lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = true
        //This will load the style of dialog
        setStyle(STYLE_NORMAL, StyleIds.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //sendAnalytics
        AnalyticsEventBox.sendEvent("notif_perm_viewed")

        Picasso.get()
            .load(DrawableIds.melsavel_notification_permission_icon)
            .into(binding.iconImage)

        binding.primaryButton.setOnClickListener(PrimaryClickListener(this, 0))

        binding.secondaryButton.setOnClickListener(SecondaryClickListener(this, 0))
    }

    /**
     * super.show throws IllegalStateException once the fragment manager has saved its state. The
     * exception is caught here, so in that case the dialog is simply not shown and nothing
     * crashes.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exc: IllegalStateException) {
        }
    }
}
