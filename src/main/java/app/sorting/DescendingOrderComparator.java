/*
 * Orders GalleryMediaData items by sort key, largest first, by passing the arguments to
 * compareValues swapped, so null keys sort last.
 */
package app.sorting;

import java.util.Comparator;

import gallerymodel.GalleryMediaData;
import kotlin.comparisons.ComparisonsKt;

public final class DescendingOrderComparator<T> implements Comparator
{
    @Override
    public final int compare(Object o, Object o2)
    {
        return ComparisonsKt.compareValues(((GalleryMediaData) o2).getSortKey(), ((GalleryMediaData) o).getSortKey());
    }
}
