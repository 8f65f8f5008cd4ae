/*
 * Each call wraps the preview in a new WebsitePreviewImage, so views can handle it like any other
 * Image.
 */
package com.m360.android.feed.ui.image

import com.m360.android.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.util.ui.Image
import javax.inject.Inject

/**
 * The image of a post's website preview.
 */
class WebsitePreviewFactory @Inject constructor() {
    fun getImage(website: PostFatFeedItem.Preview.WebsitePreview): Image = WebsitePreviewImage(website)
}
