package com.elvalia.facelib.data.processingphoto

/**
 * The processing DataStore's state: the photo being edited, as [ProcessingPhoto] declares it.
 */
typealias ProcessingPhotoState = ProcessingPhoto
