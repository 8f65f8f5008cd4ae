/*
 * Fills a RecyclerView row inflated from view_user with a user's avatar, name and job, and passes
 * row clicks to listener. Every view is looked up as nullable, so a layout that lacks one of these
 * ids still binds the rest. The two achievement counters are set by their own calls, separately
 * from bind.
 */
package com.m360.android.design.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.mobile.design.UserUiModel
import com.m360.mobile.util.ui.setImage

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): UserViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.view_user, parent, false)
                .let { UserViewHolder(it) }
        }
    }

    interface Listener {
        fun onUserClick(user: UserUiModel)
    }

    /**
     * This is read when the row is clicked, not when it is bound, so it can be assigned before or
     * after bind.
     */
    var listener: Listener? = null

    private val avatarImageView: ImageView? = itemView.findViewById(R.id.avatar)
    private val nameView: TextView? = itemView.findViewById(R.id.name)
    private val jobView: TextView? = itemView.findViewById(R.id.job)
    private val leaderAchievementsView: TextView? = itemView.findViewById(R.id.leaderAchievements)
    private val learnerAchievementsView: TextView? = itemView.findViewById(R.id.learnerAchievements)

    fun bind(user: UserUiModel) {
        hydrateView(user)
        setListeners(user)
    }

    fun setLearnerAchievementsNumber(number: Int) =
        setAchievementsNumber(number, learnerAchievementsView)

    fun setLeaderAchievementsNumber(number: Int?) =
        setAchievementsNumber(number, leaderAchievementsView)

    private fun hydrateView(user: UserUiModel) {
        avatarImageView?.setImage(user.avatar)
        nameView?.text = user.name
        jobView?.text = user.job
    }

    private fun setListeners(user: UserUiModel) {
        // Each bind replaces the previous click listener, so a recycled holder reports the user it
        // was bound to last.
        itemView.setOnClickListener {
            listener?.onUserClick(user)
        }
    }

    /**
     * A null, zero or negative count hides the counter with INVISIBLE, which keeps its space so
     * the row does not shift. A count of 3 shows the text "3".
     */
    private fun setAchievementsNumber(number: Int?, view: TextView?) {
        if (number != null && number > 0) {
            view?.text = number.toString()
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.INVISIBLE
        }
    }

}
