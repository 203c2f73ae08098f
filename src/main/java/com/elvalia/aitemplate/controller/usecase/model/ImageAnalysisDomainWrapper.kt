/*
 * Generic analysis result where Success carries data and Error carries no cause.
 */
package com.elvalia.aitemplate.controller.usecase.model

sealed class ImageAnalysisDomainWrapper<T> {
    data class Success<T>(val data: T) : ImageAnalysisDomainWrapper<T>()
    /**
     * A plain class without equals, so two Error instances never compare equal.
     */
    class Error<T> : ImageAnalysisDomainWrapper<T>()
}
