/*
 * Maps a single-card JSON template item to a HomePageTemplateSingleCardWithTransitiveImages,
 * returning null when required media is missing. The theme selects the text and background colour
 * resources. Optional placeholder and text URIs get defaults, and the badge flag defaults to
 * false.
 */
package app.homepage.template;

import com.elvalia.homepagetemplatelib.DimenIds;
import com.elvalia.homepagetemplatelib.HomePageTemplate;
import com.elvalia.homepagetemplatelib.HomePageTemplateColors;
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel;
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme;

import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class HomePageTemplateMapper {

  /**
   * Returns null for a null item, a null or empty foreground list, or a null or empty background
   * URI. Otherwise it builds the card, passing the deeplink exactly as the item returns it.
   */
  public static HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages createSingleCardTemplate(
      TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData itemJsonData,
      @NotNull TemplateTheme templateTheme
  ) {
    if (itemJsonData == null) {
      return (HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages) null;
    } else {
      String deeplink;

      // Viewing the list as a raw Collection allows the isEmpty check without knowing the element
      // type; an empty list is treated the same as a missing one.
      Collection foregroundMediaCollection = (Collection) itemJsonData.getForegroundMediaUris();
      boolean foregroundsNullOrEmpty = foregroundMediaCollection == null || foregroundMediaCollection.isEmpty();
      if (foregroundsNullOrEmpty) {
        return (HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages) null;
      } else {
        HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages single;

        if(itemJsonData.getBackgroundMediaUri() == null || itemJsonData.getBackgroundMediaUri().length() == 0){
          return (HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages) null;
        } else {
            deeplink = itemJsonData.getDeeplink();
        }

        List foregroundMediaUris = itemJsonData.getForegroundMediaUris();
        String backgroundMediaUri = itemJsonData.getBackgroundMediaUri();
        String placeholderUri = itemJsonData.getPlaceholderMediaUri();
        if (placeholderUri == null) {
          // A missing placeholder falls back to this bundled resource URI, while missing title and
          // subtitle URIs become empty strings.
          placeholderUri = "res://hpt_media_placeholder";
        }

        String titleUri = itemJsonData.getTitleTextUri();
        if (titleUri == null) {
          titleUri = "";
        }

        String subtitleUri = itemJsonData.getSubtitleTextUri();
        if (subtitleUri == null) {
          subtitleUri = "";
        }

        int titleTextColor;
        // LIGHT selects the _light colour resource and DARK selects the plain one; the background
        // switch below uses the same mapping.
        switch (templateTheme) {
          case LIGHT:
            titleTextColor = HomePageTemplateColors.hpt_single_card_text_color_light;
            break;
          case DARK:
            titleTextColor = HomePageTemplateColors.hpt_single_card_text_color;
            break;
          default:
            // Any other enum constant fails fast instead of building a card without colours.
            throw new NoWhenBranchMatchedException();
        }

        // The text sizes are dimension resource ids that do not depend on the theme.
        int titleTextSize = DimenIds.hpt_single_card_title_text_size;
        int subtitleTextSize = DimenIds.hpt_single_card_subtitle_text_size;
        int backgroundColor;
        switch (templateTheme) {
          case LIGHT:
            backgroundColor = HomePageTemplateColors.hpt_single_card_background_color_light;
            break;
          case DARK:
            backgroundColor = HomePageTemplateColors.hpt_single_card_background_color;
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }

        boolean isEnabled;
        Boolean enabled = itemJsonData.getEnableBadge();
        // An absent enableBadge flag counts as disabled.
        if (enabled != null) {
          isEnabled = enabled;
        } else {
          isEnabled = false;
        }

        // The arguments follow the constructor order: deeplink, background colour, media URIs,
        // text URIs, text colour, sizes, then the badge flag.
        single = new HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages(deeplink, backgroundColor,
                foregroundMediaUris, backgroundMediaUri, placeholderUri, titleUri, subtitleUri, titleTextColor,
                titleTextSize, subtitleTextSize, isEnabled);

        return single;
      }
    }
  }
}
