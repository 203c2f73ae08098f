/*
 * Orders answers by the indices that SelectionStore's shared map holds for them.
 */
package com.elvalia.surveylib.ui.multiple;

import com.elvalia.surveylib.data.models.Answer;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.HashMap;

public final class AnswerComparator<T> implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        Answer answer = (Answer) first;
        HashMap<Answer, Integer> answerIndices = SelectionStore.INSTANCE.getAnswerIndices();
        Integer index = answerIndices.get(answer);
        // An answer missing from the map counts as index 0, so it compares equal to any answer
        // stored at index 0.
        Integer firstIndex = index == null ? Integer.valueOf(0) : index;
        Integer secondIndex = answerIndices.get((Answer) second);
        return ComparisonsKt.compareValues(firstIndex, secondIndex == null ? Integer.valueOf(0) : secondIndex);
    }
}
