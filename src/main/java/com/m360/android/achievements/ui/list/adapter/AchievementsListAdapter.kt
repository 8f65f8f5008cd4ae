/*
 * Shows rows of achievement groups, and each row holds its own nested RecyclerView driven by an
 * AchievementsAdapter. The outer list holds one inner list per row. The same Listener is passed to
 * every inner adapter, so clicks from all rows reach one handler.
 */
package com.m360.android.achievements.ui.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.achievements.R
import com.m360.mobile.achievements.ui.list.model.AchievementUiModel

import kotlin.properties.Delegates

class AchievementsListAdapter(
    private val listener: AchievementsAdapter.Listener
) : RecyclerView.Adapter<AchievementsListAdapter.ListViewHolder>() {

    /**
     * Any assignment rebinds every row.
     */
    var achievements: List<List<AchievementUiModel>> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = achievements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder = ListViewHolder.create(parent, listener)

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.bind(achievements[position])
    }

    class ListViewHolder(view: View, listener: AchievementsAdapter.Listener) : RecyclerView.ViewHolder(view) {
        private val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        /**
         * The inner adapter is created once per holder and reused across binds. Rebinding only
         * swaps its items.
         */
        private val recyclerAdapter = AchievementsAdapter(listener)

        init {
            recyclerView.adapter = recyclerAdapter
        }

        fun bind(achievements: List<AchievementUiModel>) {
            recyclerAdapter.items = achievements

            // Opens the row at the first achievement not yet earned. For [earned, earned, not
            // earned], that is index 2.
            val initialScrollPosition = achievements.indexOfFirst { !it.isEarned }
            recyclerView.scrollToPosition(initialScrollPosition)
        }

        companion object {
            fun create(parent: ViewGroup, listener: AchievementsAdapter.Listener): ListViewHolder = ListViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_achievements_list, parent, false),
                listener = listener
            )
        }
    }
}
