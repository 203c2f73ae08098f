/*
 * Builds the library's top bar description from the template JSON's top bar data and a theme.
 * createTopBar picks theme-dependent colour resources and falls back to a default title. It passes
 * the single tool entry to createIcon, which may return no icon.
 */
package com.elvalia.homepagetemplatelib.internal.mapper.topbar

import android.content.Context
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTopBar
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme

internal class TopBarMapper(
    private val appContext: Context,
    private val topBarDefaults: TopBarIconMapping
) {

    /**
     * Only the Icon subtype of tool data yields an icon; a null tool or any other subtype returns
     * null.
     */
    private fun createIcon(
        iconData: TemplateJsonDataModel.TopBarData.ToolsJsonData?,
        theme: TemplateTheme,
    ): HomePageTemplateTopBar.Icon? {
        (iconData as? TemplateJsonDataModel.TopBarData.ToolsJsonData.Icon)?.let {
            val deeplink = it.deeplink

            // An explicit iconUri takes priority; otherwise the deeplink looks up a default in
            // iconUriMap. If both are missing, the top bar is built with no icon.
            val iconUri = it.iconUri ?: topBarDefaults.iconUriMap[deeplink]
                ?: return null

            // Light theme uses the light icon colour and dark uses the base colour, matching the
            // light/dark split in createTopBar.
            val iconColor = when (theme) {
                TemplateTheme.LIGHT -> R.color.hpt_top_bar_icon_color_light
                TemplateTheme.DARK -> R.color.hpt_top_bar_icon_color
            }

            return HomePageTemplateTopBar.Icon(
                iconUri = iconUri,
                deeplink = deeplink,
                iconColor = iconColor
            )
        } ?: run { return null }
    }

    fun createTopBar(
        topBarData: TemplateJsonDataModel.TopBarData,
        theme: TemplateTheme
    ): HomePageTemplateTopBar {
        var topBarBackGroundColor: Int
        var topBarTitleColor: Int

        when (theme) {
            TemplateTheme.LIGHT -> {
                topBarBackGroundColor = R.color.hpt_top_bar_background_light
                topBarTitleColor = R.color.hpt_top_bar_text_color_light
            }
            TemplateTheme.DARK -> {
                topBarBackGroundColor = R.color.hpt_top_bar_background
                topBarTitleColor = R.color.hpt_top_bar_text_color
            }
        }

        // A null title falls back to the library's default title resource URI.
        val title = HomePageTemplateTopBar.Text(
            textUri = topBarData.title ?: "res://hpt_top_bar_title_text",
            textColor = topBarTitleColor,
            textSize = R.dimen.hpt_top_bar_text_size,
        )

        // The template's top bar names one tool icon; it has no second icon and no badge.
        val icon = createIcon(topBarData.tool, theme)

        return HomePageTemplateTopBar(
            text = title,
            icon = icon,
            secondaryIcon = null,
            badge = null,
            backgroundColor = topBarBackGroundColor
        )
    }
}
