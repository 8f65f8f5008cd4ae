/*
 * Describes one catalog slide: how it is laid out, whether it is hidden, and its per-language
 * title, optional media and optional link.
 */
package com.m360.mobile.catalog.core.entity

import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.Translations

data class CatalogSlide(
    val layout: Layout,
    val hidden: Boolean,
    val translations: Translations<Localized>
) {

    sealed class Layout {

        /**
         * Only this layout carries data, a raw string; PostCard and Poster are fixed singletons.
         */
        data class Custom(val value: String) : Layout()
        data object PostCard : Layout()
        data object Poster : Layout()
    }

    data class Localized(
        val title: String,
        val mediaContent: MediaContent?,
        val url: String?
    )
}
