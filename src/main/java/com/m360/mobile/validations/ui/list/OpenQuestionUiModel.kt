/*
 * Immutable row data for one open question: its element, user, title, and an optional subtitle
 * prefix, result icon and icon color.
 */
package com.m360.mobile.validations.ui.list

import com.m360.mobile.design.M360Color
import com.m360.mobile.util.ui.Image

public data class OpenQuestionUiModel(
    val elementId: String,
    val userName: String,
    val userImage: Image,
    val title: String,
    val subtitlePrefix: String? = null,
    val resultIcon: Int? = null,
    val resultIconColor: M360Color? = null,
)
