/*
 * When run, stores the current time in milliseconds as the service update time in the repository's
 * preferences.
 */
package com.elvalia.stickerlibdata.repository.category

import io.reactivex.functions.Action

class ServiceUpdateTimeAction(
    private val repository: StickerCategoryRepository
) : Action {
    override fun run() {
        repository.evnoRixPreferences.setServiceUpdateTime(System.currentTimeMillis())
    }
}
