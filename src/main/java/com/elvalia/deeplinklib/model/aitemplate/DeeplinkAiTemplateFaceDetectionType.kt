/*
 * Three face-detection modes, each paired with a lowercase string in detectionType.
 */
package com.elvalia.deeplinklib.model.aitemplate

@Suppress("unused")
enum class DeeplinkAiTemplateFaceDetectionType(val detectionType: String) {

    SINGLE("single"),

    MULTIPLE("multiple"),

    NON("non");

    companion object
}
