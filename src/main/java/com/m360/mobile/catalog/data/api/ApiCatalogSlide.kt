/*
 * Holds one catalog slide as decoded by kotlinx.serialization, with Translation entries carrying
 * per-language title, media and link values.
 */
package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input, but layout and translations must be present
 * or decoding fails.
 */
@Serializable
public data class ApiCatalogSlide(
    public val layout: String,
    public val title: String? = null,
    public val mediaId: String? = null,
    public val mediaPath: String? = null,
    public val hidden: Boolean = false,
    public val url: String? = null,
    public val translations: List<Translation>,
) {

    /**
     * Here title has no default, so under default Json settings its key must appear, though its
     * value may be null.
     */
    @Serializable
    public data class Translation(
        public val lang: String,
        public val title: String?,
        public val mediaId: String? = null,
        public val mediaPath: String? = null,
        public val url: String? = null,
    )
}
