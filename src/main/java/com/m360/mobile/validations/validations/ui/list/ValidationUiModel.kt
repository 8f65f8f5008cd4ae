/*
 * Holds the display data for one row of the validations list, with an optional result icon and
 * color.
 */
package com.m360.mobile.validations.validations.ui.list

import com.m360.mobile.util.ui.Image

data class ValidationUiModel(
    val elementId: String,
    val userName: String,
    val userImage: Image,
    val title: String,
    val resultIcon: Int? = null,
    val resultIconColor: Color? = null
)
