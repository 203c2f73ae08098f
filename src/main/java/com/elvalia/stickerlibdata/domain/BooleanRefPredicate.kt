/*
 * Answers each update check from a shared mutable flag, disregarding the item.
 */
package com.elvalia.stickerlibdata.domain

import datasync.UpdatePredicate
import kotlin.jvm.internal.Ref

class BooleanRefPredicate(val flag: Ref.BooleanRef) : UpdatePredicate {
    override fun shouldUpdate(item: String?): Boolean = flag.element
}
