/*
 * The kinds of onboarding hint; only the poster screen's exists.
 */
package com.elvalia.imageposterlib.onboarding

enum class OnBoardType {
    IMAGE_POSTER
}
