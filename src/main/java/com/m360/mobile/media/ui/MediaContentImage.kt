/*
 * Marks an Image that also exposes the MediaContent it displays.
 */
package com.m360.mobile.media.ui

import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Image

interface MediaContentImage : Image {
    val mediaContent: MediaContent
}
