/*
 * Pairs each face detection mode with a fixed lowercase string.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

enum class AiTemplateFaceDetectionType(val detectionType: String) {
    SINGLE("single"), MULTIPLE("multiple"), NON("non")
}
