package com.elvalia.facecroplib

data class ProcessingEvent(val state: ProcessingState)
