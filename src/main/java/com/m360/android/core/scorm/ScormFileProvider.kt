package com.m360.android.core.scorm

import com.m360.android.core.utils.file.MediaPathProvider

/**
 * The place of the downloaded SCORM packages, the user's media folder of [MediaPathProvider], as
 * ScormAppModule provides it. Nothing reads it: the current OfflineScormRepository finds the
 * packages itself.
 */
class ScormFileProvider(private val pathProvider: MediaPathProvider)
