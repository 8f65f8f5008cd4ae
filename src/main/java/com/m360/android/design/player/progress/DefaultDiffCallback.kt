/*
 * Tells DiffUtil how two progress summaries differ. Elements match by id and count as changed when
 * they are no longer equal. A changed pair also yields a payload that records whether the element
 * type changed.
 */
package com.m360.android.design.player.progress

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.PlayerProgressSummaryUiModel

public class DefaultDiffCallback(
    private val oldList: PlayerProgressSummaryUiModel,
    private val newList: PlayerProgressSummaryUiModel
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList.elements[oldItemPosition].id == newList.elements[newItemPosition].id
    }

    override fun getOldListSize(): Int = oldList.elements.size

    override fun getNewListSize(): Int = newList.elements.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList.elements[oldItemPosition] == newList.elements[newItemPosition]
    }

    /**
     * DiffUtil calls this only for pairs that match by id but differ in content.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): PlayerProgressItemPayload {
        val oldItem = oldList.elements[oldItemPosition]
        val newItem = newList.elements[newItemPosition]
        return PlayerProgressItemPayload(oldItem.type != newItem.type)
    }
}
