/*
 * Holds the screen data for one my-work section: its id, title, items, see-all flag and optional
 * badge.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId

data class TrainingSectionUiModel(
    val id: MyWorkSectionId,
    val title: String,
    val seeAllButtonIsVisible: Boolean,
    val items: List<MyWorkItemUiModel>,
    val badgeText: String?,
)
