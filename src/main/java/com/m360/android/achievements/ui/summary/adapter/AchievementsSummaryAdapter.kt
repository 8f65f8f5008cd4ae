/*
 * Each setter replaces one field and redraws every row. The view type is the layout id itself, so
 * onCreateViewHolder inflates it directly into a bare holder, and binding looks the child views up
 * again on every bind.
 */
package com.m360.android.achievements.ui.summary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.achievements.R
import com.m360.mobile.achievements.ui.summary.model.AchievementSummaryUiModel

/**
 * The achievements summary row of AchievementsSummaryFragment: one tile per achievement and, when
 * asked, a "see more" tile after them. A tile click reports the achievement's index; "see more"
 * reports the first one, as the fragment's own button does.
 */
class AchievementsSummaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<AchievementSummaryUiModel> = emptyList()
    private var seeMore = false
    private var onAchievementClick: ((Int) -> Unit)? = null

    fun setItems(items: List<AchievementSummaryUiModel>) {
        this.items = items
        // notifyDataSetChanged rebinds every row, which also refreshes the positions and the
        // callback each row captured.
        notifyDataSetChanged()
    }

    fun setSeeMore(seeMore: Boolean) {
        this.seeMore = seeMore
        notifyDataSetChanged()
    }

    fun setOnAchievementClick(onAchievementClick: ((Int) -> Unit)?) {
        this.onAchievementClick = onAchievementClick
        // The rebind matters here, because the callback and isClickable are read only in
        // onBindViewHolder.
        notifyDataSetChanged()
    }

    /**
     * Three items with seeMore give 4 rows: positions 0 to 2 are tiles, and position 3 is the
     * see-more tile.
     */
    override fun getItemCount(): Int = items.size + if (seeMore) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position < items.size) R.layout.view_achievement_summary_item else R.layout.view_achievements_see_more

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view: View = holder.itemView
        // Read once per bind, so a row keeps the callback it was bound with until it is bound
        // again.
        val onClick = onAchievementClick
        if (position < items.size) {
            val model = items[position]
            view.findViewById<ImageView>(R.id.icon).setImageResource(model.icon)
            view.findViewById<TextView>(R.id.title).text = model.titleText
            view.findViewById<ProgressBar>(R.id.progressBar).progress = model.progress
            view.setOnClickListener { onClick?.invoke(position) }
        } else {
            view.setOnClickListener { onClick?.invoke(0) }
        }
        // Must follow setOnClickListener, which makes the view clickable; this line turns that off
        // again when there is no callback.
        view.isClickable = onClick != null
    }
}
