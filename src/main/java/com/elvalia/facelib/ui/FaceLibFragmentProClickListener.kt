/*
 * On click, has the fragment send a ShowPaywall result that carries Process paywall data.
 */
package com.elvalia.facelib.ui

internal class FaceLibFragmentProClickListener(private val fragment: FaceLibFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendResult(FaceLibFragmentResultAction.ShowPaywall(paywallData = FaceLibFragmentResultAction.ShowPaywall.PaywallData.Process()))
    }
}
