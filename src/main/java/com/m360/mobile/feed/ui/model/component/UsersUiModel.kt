/*
 * A row of user portraits with one accompanying text.
 */
package com.m360.mobile.feed.ui.model.component

import com.m360.mobile.util.ui.Image

data class UsersUiModel(
    val authorImages: List<Image>,
    val text: String,
)
