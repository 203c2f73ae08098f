package com.elvalia.appchecklib

import kotlinx.coroutines.flow.collectLatest
import pro.AppProChecker
import app.flowstate.StateHolder

internal suspend fun AppCheckImpl.collectUserReviewerValue() {
    /*
     * Collect app check values and update the reviewer state.
     */
    getAppCheckData().collectLatest { appCheckData ->
        /*
         * Publish the reviewer flag to the shared state holder.
         */
        val isPremium = appCheckData.isUserReviewer == true

        // The holder is created on first use so the write below has a target.
        if (AppProChecker.stateHolder == null) {
            AppProChecker.stateHolder = StateHolder()
        }

        // A null reviewer flag is written as false.
        AppProChecker.stateHolder!!.loading.value = isPremium
    }
}
