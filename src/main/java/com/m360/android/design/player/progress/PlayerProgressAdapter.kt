/*
 * Keeps the current progress summary. Assigning a new one diffs it against the old and dispatches
 * granular insert, remove, move and change notifications, so callers only set the property. One
 * listener is shared by every view holder it creates.
 */
package com.m360.android.design.player.progress

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.design.PlayerProgressSummaryUiModel
import kotlin.properties.Delegates

public class PlayerProgressAdapter(
    public val listener: Listener
) : RecyclerView.Adapter<PlayerProgressItemViewHolder>() {

    /**
     * onChange runs after the new value is stored, so getItemCount already reports the new size
     * while the updates are dispatched. The diff is computed synchronously on the calling thread.
     */
    public var progressUiModel: PlayerProgressSummaryUiModel by Delegates.observable(
        initialValue = PlayerProgressSummaryUiModel(emptyList()),
        onChange = { _, oldValue, newValue ->
            val diffResult = DiffUtil.calculateDiff(DefaultDiffCallback(oldValue, newValue))
            diffResult.dispatchUpdatesTo(this)
        },
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlayerProgressItemViewHolder.create(parent, listener)

    override fun getItemCount() = progressUiModel.elements.size

    override fun onBindViewHolder(holder: PlayerProgressItemViewHolder, position: Int) {
        holder.bind(progressUiModel.elements[position])
    }

    /**
     * This only re-exposes the view holder's listener so callers can implement it through the
     * adapter.
     */
    public interface Listener : PlayerProgressItemViewHolder.Listener
}
