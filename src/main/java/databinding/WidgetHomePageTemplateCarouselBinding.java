package databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * View binding of widget_home_page_template_carousel: the paged list and its page indicator
 * (CarouselWidgetView looks both up itself).
 */
public final class WidgetHomePageTemplateCarouselBinding {
    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    @NonNull
    public final RecyclerView pageRecyclerView;

    public WidgetHomePageTemplateCarouselBinding(@NonNull ScrollingPagerIndicator pagerIndicator, @NonNull RecyclerView pageRecyclerView) {
        this.pagerIndicator = pagerIndicator;
        this.pageRecyclerView = pageRecyclerView;
    }
}
