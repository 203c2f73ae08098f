/*
 * Turns the Mobile Ads SDK impression event into a call on the ActionCallback given at
 * construction.
 */
package com.elvalia.adlib.formats.nativead;

import com.google.android.gms.ads.AdListener;

import app.callback3.ActionCallback;

import kotlin.Unit;

public final class ImpressionAdListener extends AdListener {

    public final ActionCallback<Unit> callback;

    public ImpressionAdListener(ActionCallback<Unit> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
        // Invoked after super, so any base behaviour finishes before the callback runs.
        this.callback.invoke();
    }
}
