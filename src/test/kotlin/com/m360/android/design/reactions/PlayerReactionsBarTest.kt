/*
 * Checks, under Robolectric, that tapping the first item of a reactions bar reports exactly one
 * LIKE to the click listener and leaves that item's view holder recyclable. The test builds a
 * themed activity and points the global Strings and Drawables helpers at it. It binds a model with
 * one zero-count entry per ReactionViewType, then idles the main looper so the list lays out. It
 * then clicks and idles again before reading the recorded clicks and the holder.
 */
package com.m360.android.design.reactions

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionViewType
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerReactionsBarTest {

    @Test
    fun aClickedReactionIsReportedAndItsItemCanBeRecycledAfterwards() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set before the bar is created, so its views are built under this theme.
        activity.setTheme(R.style.M360Theme_Light)
        // Both globals are assigned before any view exists, so any lookup made through them finds
        // this activity.
        Strings.stringProvider = ContextStringProvider(activity)
        Drawables.context = activity
        val clicked = mutableListOf<ReactionViewType>()
        val bar = PlayerReactionsBar(activity)
        bar.setOnReactionClickListener(object : PlayerReactionsBar.OnReactionClickListener {
            override fun onReactionClick(clickedReaction: ReactionUiModel) {
                clicked += clickedReaction.reactionType
            }

            override fun onReactionCommented(reactionType: ReactionViewType, comment: String) = Unit
            override fun onReactionCommentCancelled() = Unit
            override fun onReactionRecapClick() = Unit
        })
        activity.setContentView(bar)
        // Every ReactionViewType gets an entry with a null value and a count of 0; the assertion
        // below expects the entry at adapter position 0 to report LIKE.
        bar.setUiModel(PlayerReactionsUiModel("e1", ReactionViewType.entries.map { ReactionUiModel(it, null, 0) }, emptyList()))
        // Idling lets layout and posted work run, so position 0 has a view holder; without it the
        // lookup can return null and the !! throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The bar's first child is taken to be its RecyclerView.
        val holder = (bar.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!

        holder.itemView.performClick()
        // Lets any work the click posts or delays run before the listener list and isRecyclable
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(listOf(ReactionViewType.LIKE), clicked)
        // RecyclerView reports false while setIsRecyclable(false) calls outnumber matching true
        // calls, so a holder left pinned after the click fails here.
        assertTrue(holder.isRecyclable)
    }
}
