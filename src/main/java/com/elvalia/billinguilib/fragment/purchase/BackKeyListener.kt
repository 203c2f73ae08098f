package com.elvalia.billinguilib.fragment.purchase

import android.view.KeyEvent
import android.view.View
import analytics.PaywallEvents

class BackKeyListener(val fragment: PurchaseFragment) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only ACTION_DOWN acts, so one press does not fire twice; the matching ACTION_UP falls
        // through and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN) {
            // The back key is consumed; it only closes while no purchase has completed
            if (!fragment.viewModel.isPurchaseCompleted) {
                PaywallEvents.trackClose()

                fragment.listener?.onPurchased()
            }

            // Back is consumed even after a completed purchase, so the key never reaches the
            // default back handling here.
            return true
        }
        return false
    }
}
