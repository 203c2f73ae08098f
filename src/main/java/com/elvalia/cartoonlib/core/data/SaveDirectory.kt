/*
 * Picks external or internal storage; ToonAppData parcels the choice by its constant name.
 */
package com.elvalia.cartoonlib.core.data

enum class SaveDirectory {
    EXTERNAL,
    INTERNAL
}
