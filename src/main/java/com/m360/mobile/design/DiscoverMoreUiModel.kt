/*
 * Groups user images with a title and description in one display model.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

data class DiscoverMoreUiModel(
    val userImages: List<Image>,
    val title: String,
    val description: String,
) {
    companion object {
        const val AVATAR_COUNT: Int = 4
    }
}
