/*
 * Waits on the acquisition flow for a record usable for web attribution, then reduces it to one af
 * sub value and its media source.
 */
package com.elvalia.web2applib.appsflyer

import com.elvalia.acquisitionlib.AcquisitionLib
import com.elvalia.acquisitionlib.FilterState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class AppsflyerHelper {

    /**
     * Acquisditon model üzerinden
     * acquisition bilgileri sorulur.
     */
    suspend fun getAfSub(): AfSubData {
        // Suspends until a model passes every check: a valid state, at least one non-null af sub,
        // and a media source containing "web". If no such model is ever emitted, the call does not
        // return.
        val acquisitionModel = AcquisitionLib.acquisitionRepository.getAcquisitionFlow().filter { localModel ->
            localModel != null &&
                    FilterState.isValid(localModel.state) &&
                    listOf(
                        localModel.data.afSub1,
                        localModel.data.afSub2,
                        localModel.data.afSub3,
                        localModel.data.afSub4,
                        localModel.data.afSub5
                    ).any { afSub -> afSub != null } && localModel.data.mediaSource?.contains("web") == true
        }.first()

        // Slots are checked in numeric order, so the lowest-numbered value wins. For example, if
        // afSub1 is null and afSub2 is "a", the result is "a".
        val afSub = listOf(
            acquisitionModel.data.afSub1,
            acquisitionModel.data.afSub2,
            acquisitionModel.data.afSub3,
            acquisitionModel.data.afSub4,
            acquisitionModel.data.afSub5
        ).firstOrNull {
            it != null
        } ?: throw IllegalStateException("All af values are empty for campaign. Campaign: ${acquisitionModel.data.campaign} Media: ${acquisitionModel.data.mediaSource}")

        val mediaSource = acquisitionModel.data.mediaSource
            ?: throw IllegalStateException("Media source can not be empty.")

        return AfSubData(
            afSub = afSub,
            mediaSource = mediaSource
        )
    }
}
