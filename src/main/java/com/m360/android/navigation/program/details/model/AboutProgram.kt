/*
 * Data for the about section: an optional description and image, plus a required base URL.
 */
package com.m360.android.navigation.program.details.model

import com.m360.android.design.Image

data class AboutProgram(
    val description: String?,
    val baseUrl: String,
    val mediaImage: Image?,
)
