package app.sorting;

import java.util.Comparator;

import gallery.GalleryMediaData;

public final class DescendingOrderComparator<T> implements Comparator
{
    @Override
    public final int compare(Object o, Object o2)
    {
        // o2's key is passed before o's, reversing the helper's order. Items that are not
        // GalleryMediaData throw ClassCastException.
        return oo.a_2.a(((GalleryMediaData) o2).getSortKey(), ((GalleryMediaData) o).getSortKey());
    }
}
