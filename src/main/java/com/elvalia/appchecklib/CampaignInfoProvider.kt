package com.elvalia.appchecklib

/**
 * The install campaign, when the acquisition library knows it; sent with the app check.
 */
fun interface CampaignInfoProvider {
    suspend fun getCampaign(): String?
}
