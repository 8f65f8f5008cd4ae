package com.m360.mobile.player.courseelements.ui.media.presenter

/**
 * Text after the last dot, or empty when there is none: "clip.mp4" gives "mp4", "README" gives "".
 */
private val String.fileExtension: String
    get() = substringAfterLast(".", "")
