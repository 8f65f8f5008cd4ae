/*
 * Turns domain external links into list UI state. It returns Empty when there are no links;
 * otherwise it builds one UI model per link, in order.
 */
package com.m360.mobile.externallink.ui

import com.m360.mobile.externallink.core.ExternalLink

class ExternalLinkListUiModelMapper {
    fun map(externalLinks: List<ExternalLink>): ExternalLinkListUiModel {
        if (externalLinks.isEmpty()) return ExternalLinkListUiModel.Empty
        return ExternalLinkListUiModel.Content(
            externalLinks = externalLinks.map { map(it) }
        )
    }

    /**
     * Prefixes the icon id with "ic_", so an iconId of "star" becomes "ic_star".
     */
    private fun map(externalLink: ExternalLink): ExternalLinkUiModel {
        return ExternalLinkUiModel(
            name = externalLink.name,
            url = externalLink.externalUrl,
            iconId = "ic_${externalLink.iconId}"
        )
    }
}
