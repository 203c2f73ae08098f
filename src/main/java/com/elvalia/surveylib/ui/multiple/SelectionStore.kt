/*
 * Holds, for the whole process, answer selection flags and positions; a missing answer counts as
 * unselected.
 */
package com.elvalia.surveylib.ui.multiple

import com.elvalia.surveylib.data.models.Answer

internal object SelectionStore {

    val selectedAnswers: HashMap<Answer, Boolean> = hashMapOf()
    val answerIndices: HashMap<Answer, Int> = hashMapOf()

    fun isSelected(answer: Answer) = selectedAnswers[answer] ?: false
}
