/*
 * Lists three origin values, NONE, ASSET and REMOTE, with no behaviour.
 */
package com.elvalia.portraitlib.view.main.model

enum class Origin {
    NONE, ASSET, REMOTE
}
