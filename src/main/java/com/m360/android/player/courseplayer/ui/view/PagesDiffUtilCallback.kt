/*
 * Feeds DiffUtil the sizes and per-position comparisons of two page lists. Both checks use full
 * equality, so a page whose data changed matches nothing and is reported as removed and
 * reinserted, and areContentsTheSame only runs on pairs already equal, so it returns true.
 */
package com.m360.android.player.courseplayer.ui.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel

/**
 * [DiffUtil.Callback] for [CoursePlayerUiModel.Content.Page]
 */
private class PagesDiffUtilCallback(
    private val oldValue: List<CoursePlayerUiModel.Content.Page>,
    private val newValue: List<CoursePlayerUiModel.Content.Page>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldValue.size
    }

    override fun getNewListSize(): Int {
        return newValue.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
