/*
 * Names four filter kinds, each paired with its lowercase name as a string.
 */
package com.elvalia.deeplinklib.model.filter

enum class DeepLinkFilterType(val filterTypeName: String) {
    FILTER(filterTypeName = "filter"),
    GLITCH(filterTypeName = "glitch"),
    OVERLAY(filterTypeName = "overlay"),
    ADJUST(filterTypeName = "adjust")
}
