/*
 * Holds what a preview shows for one media item: image, name, type, loading and error state, and
 * share-button visibility.
 */
package com.m360.mobile.media.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.util.ui.Image

data class MediaPreview(
        val id: Id<IMedia>,
        val image: Image,
        val name: String,
        val isLoading: Boolean = false,
        val showsShareMediaButton: Boolean,
        val mediaType: MediaType?,
        val error: String? = null
)
