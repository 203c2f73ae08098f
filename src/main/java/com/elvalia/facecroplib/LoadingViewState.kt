package com.elvalia.facecroplib

enum class LoadingStatus {
    Loading,
    Success,
    Error
}

data class LoadingViewState(val status: LoadingStatus)
