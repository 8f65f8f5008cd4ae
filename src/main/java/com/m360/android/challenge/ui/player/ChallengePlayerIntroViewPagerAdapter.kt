/*
 * Feeds the intro pager two fixed pages once a model is set: position 0 shows the challenger
 * images and position 1 the course. The challengers holder is created once, then cached and
 * reused, so the fragment's resume and pause calls can reach it through onResume and onPause.
 */
package com.m360.android.challenge.ui.player

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

internal class ChallengePlayerIntroViewPagerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var uiModel: ChallengePlayerUiModel.Intro? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var introHolder: ChallengePlayerIntroChallengersViewHolder? = null

    override fun getItemCount(): Int {
        return if (uiModel != null) 2 else 0
    }

    /**
     * The position also serves as the view type, so each of the two pages gets its own holder
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            // A cached holder is returned as it is. A new one is resumed straight away and then
            // cached.
            val introHolder = introHolder ?: ChallengePlayerIntroChallengersViewHolder.create(
                parent
            ).also {
                it.onResume()
                introHolder = it
            }
            introHolder
        } else {
            ChallengePlayerIntroCourseViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChallengePlayerIntroChallengersViewHolder -> {
                holder.bind(
                    uiModel!!.challengerImages
                )
            }

            is ChallengePlayerIntroCourseViewHolder -> {
                holder.bind(uiModel!!.course)
            }

            else -> throw IllegalArgumentException("Unknown holder $holder")
        }
    }

    fun onResume() = introHolder?.onResume()

    fun onPause() = introHolder?.onPause()
}
