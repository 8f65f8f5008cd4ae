/*
 * Pairs a list of author images with one text string, both read-only.
 */
package com.m360.android.feed.ui.model.component

import com.m360.mobile.util.ui.Image

data class UsersUiModel(val authorImages: List<Image>, val text: String)
