/*
 * Sorts V3CategoryData by the Integer that each category id maps to in categoryOrder, lower values
 * first. Ids with no entry take Integer.MAX_VALUE.
 */
package com.elvalia.facelib.data.photoprocess;

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders categories by their position in the given map; unknown categories go last.
 */
public final class CategoryOrderComparator implements Comparator<V3CategoryData> {
    public final Map categoryOrder;

    public CategoryOrderComparator(Map linkedHashMap) {
        this.categoryOrder = linkedHashMap;
    }

    @Override
    public final int compare(V3CategoryData first, V3CategoryData second) {
        // Example: with {a=0, b=3}, comparing a with b gives compareValues(0, 3) < 0. An unmapped
        // id against b compares MAX_VALUE with 3, so it sorts after b. Two unmapped ids compare
        // equal, so a stable sort keeps their input order.
        Integer firstPosition = (Integer) categoryOrder.get(first.getCategoryId());
        Integer firstOrder = firstPosition != null ? firstPosition.intValue() : Integer.MAX_VALUE;
        Integer secondPosition = (Integer) categoryOrder.get(second.getCategoryId());
        return ComparisonsKt.compareValues(firstOrder, secondPosition != null ? secondPosition.intValue() : Integer.MAX_VALUE);
    }
}
