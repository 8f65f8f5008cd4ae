/*
 * Identifies a program image for caching: the program id plus an optional modification date.
 */
package com.m360.android.core.program.ui.image

import org.joda.time.DateTime

data class ProgramImageData(
    val programId: String,
    val modifiedAt: DateTime? = null
)
