package com.elvalia.homepagetemplatelib.internal.mapper.topbar

import android.content.Context
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTopBar
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import pro.AppProChecker

internal class TopBarMapper(
    private val appContext: Context,
    private val topBarDefaults: TopBarIconMapping
) {

    private fun createIcon(
        iconData: TemplateJsonDataModel.TopBarData.IconData?,
        theme: TemplateTheme,
    ): HomePageTemplateTopBar.Icon? {
        // A missing icon entry yields no icon.
        iconData?.let {
            val deeplink = iconData.deeplink

            // An explicit iconUri takes precedence over the default for its deeplink. If neither
            // exists, the icon is dropped rather than drawn empty.
            val iconUri = iconData.iconUri ?: topBarDefaults.getDefaultIconUri(deeplink)
                ?: return null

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

        // This when has no else branch, so adding a TemplateTheme value forces a colour choice
        // here.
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

        val title = HomePageTemplateTopBar.Text(
            text = "res://hpt_top_bar_title_text",
            textColor = topBarTitleColor,
            textSize = R.dimen.hpt_top_bar_text_size,
        )

        // Either icon may be null on its own, independently of the other.
        val icon = createIcon(topBarData.icon, theme)
        val secondIcon = createIcon(topBarData.secondIcon, theme)

        val badge = HomePageTemplateTopBar.Badge(
            deeplink = topBarData.badge.deeplink,
            badgeText = R.string.hpt_top_bar_badge_text,
            badgeActive = { AppProChecker.isAppProAsFlow(appContext) },
            badgeIcon = R.drawable.hpt_topbar_badge_icon,
            badgeColor = R.color.hpt_top_bar_badge_text_color,
            badgeActiveBackground = R.drawable.hpt_top_bar_badge_background,
        )

        return HomePageTemplateTopBar(
            title = title,
            icon = icon,
            secondIcon = secondIcon,
            badge = badge,
            backgroundColor = topBarBackGroundColor
        )
    }
}
