/*
 * Holds a path's id and optional modification date, used as an image cache key.
 */
package com.m360.android.core.path.ui.image

import org.joda.time.DateTime

data class PathImageData(val pathId: String,
                         val modifiedAt: DateTime? = null)
