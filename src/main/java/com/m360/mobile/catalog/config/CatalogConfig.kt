/*
 * Holds one boolean config parameter, keyed "isDiscoverCarouselEnabled" and given true, whose
 * description ties it to Discover carousel sections.
 */
package com.m360.mobile.catalog.config

import com.m360.mobile.config.core.BooleanConfigParameter

object CatalogConfig {

    val isDiscoverCarouselEnabled = BooleanConfigParameter(
        "isDiscoverCarouselEnabled",
        true,
        "Enable Discover Carousel",
        "If enabled, remotely configured carousel sections will be shown in the Discover section",
        "Features",
    )
}
