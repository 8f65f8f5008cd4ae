/*
 * Holds one slide's title, media and optional url; shouldFitImage defaults to false.
 */
package com.m360.mobile.catalog.ui.model

import com.m360.mobile.media.core.entity.MediaContent

data class SlideUiModel(
    val title: String,
    val mediaContent: MediaContent,
    val url: String?,
    val shouldFitImage: Boolean = false
)
