/*
 * Wraps a two-argument comparison function as a Comparator, so a lambda can be passed to
 * sortedWith.
 */
package com.elvalia.stickerlibdata.repository.category

import java.util.Comparator

class FunctionComparator(private val compareFunction: (Any?, Any?) -> Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int = compareFunction(o1, o2)
}
