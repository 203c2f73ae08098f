/*
 * Keeps a scrolling pager indicator together with the RecyclerView whose pages it tracks. Both
 * references are set once by the constructor and nothing links them here.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PagedListBinding {
    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    @NonNull
    public final RecyclerView pageRecyclerView;

    public PagedListBinding(@NonNull ScrollingPagerIndicator pagerIndicator, @NonNull RecyclerView pageRecyclerView) {
        this.pagerIndicator = pagerIndicator;
        this.pageRecyclerView = pageRecyclerView;
    }
}
