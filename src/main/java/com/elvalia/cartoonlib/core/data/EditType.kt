/*
 * Lists the edit modes; ToonAppData writes one by name and restores it with valueOf.
 */
package com.elvalia.cartoonlib.core.data

enum class EditType {
    Def,
    Crctr,
    Pp,
    Animal
}
