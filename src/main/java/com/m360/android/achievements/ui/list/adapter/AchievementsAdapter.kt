/*
 * Shows a flat list of achievement UI models in a RecyclerView, with one inflated item layout per
 * entry. Assigning items refreshes the whole list. Each ViewHolder looks up its views once, when
 * it is built, and bind copies the model's resource ids, progress and flags onto them. Taps on the
 * action button go to the Listener together with the bound model.
 */
package com.m360.android.achievements.ui.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.achievements.R
import com.m360.mobile.achievements.ui.list.model.AchievementUiModel

import kotlin.properties.Delegates

class AchievementsAdapter(private val listener: Listener) : RecyclerView.Adapter<AchievementsAdapter.ViewHolder>() {

    interface Listener {
        fun onAchievementClick(achievement: AchievementUiModel)
    }

    /**
     * Any assignment triggers a full rebind through notifyDataSetChanged, even when the new list
     * equals the old one, rather than sending per-item change events.
     */
    var items: List<AchievementUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder.create(parent, listener)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(view: View, private val listener: Listener) : RecyclerView.ViewHolder(view) {
        private val background = view.findViewById<View>(R.id.coloredContainer)
        private val icon = view.findViewById<ImageView>(R.id.icon)
        private val title = view.findViewById<TextView>(R.id.title)
        private val subtitle = view.findViewById<TextView>(R.id.subtitle)
        private val button = view.findViewById<Button>(R.id.button)
        private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        private val iconEarned = view.findViewById<View>(R.id.iconEarned)
        private val lockedOverlay = view.findViewById<View>(R.id.lockedOverlay)

        /**
         * Text, icon and background come from the model as resource ids, which setText and the
         * set...Resource calls resolve. The visibility of the button, the earned badge and the
         * locked overlay each follows its own boolean.
         */
        fun bind(uiModel: AchievementUiModel) {
            background.setBackgroundResource(uiModel.background)
            icon.setImageResource(uiModel.icon)
            title.setText(uiModel.titleText)
            subtitle.setText(uiModel.subtitleText)
            button.setText(uiModel.buttonText)
            progressBar.progress = uiModel.progress

            button.visibility = if (uiModel.isActionable) View.VISIBLE else View.GONE
            iconEarned.visibility = if (uiModel.isEarned) View.VISIBLE else View.GONE
            lockedOverlay.visibility = if (uiModel.isLocked) View.VISIBLE else View.GONE

            // The listener is replaced on every bind, so a recycled holder reports the model it
            // shows now rather than an earlier one.
            button.setOnClickListener { listener.onAchievementClick(uiModel) }
        }

        companion object {
            fun create(parent: ViewGroup, listener: Listener): ViewHolder = ViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_achievement_item, parent, false),
                listener = listener
            )
        }
    }
}
