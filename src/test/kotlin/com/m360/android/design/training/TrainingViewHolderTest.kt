/*
 * Inflates a TrainingViewHolder in each mode and binds one disabled course with no duration. The
 * tests check what the bound view shows and that a click reaches the listener with the bound
 * model.
 */
package com.m360.android.design.training

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m360.android.design.R
import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingViewHolderTest {
    /**
     * Inflation needs the app theme, so the application context is wrapped with it.
     */
    private val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.M360Theme_Light)

    /**
     * isEnabled set to false and a null duration are what the second test checks.
     */
    private val training = TrainingUiModel(
        trainingId = TrainingId("c1", TrainingType.COURSE),
        trainingImage = Image.Empty,
        trainingColor = Colors.course,
        authorImage = null,
        authorName = "Ada",
        title = "Safety first",
        duration = null,
        progress = null,
        isEnabled = false,
    )

    @Test
    fun everyModeShowsTheTrainingAndAClickReachesTheListener() {
        // Every enum entry is covered, so a mode added later is exercised with no change here.
        TrainingViewHolder.Mode.entries.forEach { mode ->
            val holder = TrainingViewHolder.create(context, mode)
            // Holds the model the listener received, and stays null unless the click reaches the
            // listener.
            var clicked: TrainingUiModel? = null
            holder.setListener(object : TrainingViewHolder.Listener {
                override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
                    clicked = trainingUiModel
                }
            })

            holder.bind(training)
            holder.itemView.performClick()

            // Not every layout has a title view, so the title is checked only where one is found.
            holder.itemView.findViewById<TextView>(R.id.title)?.let { assertEquals("Safety first", it.text) }
            assertEquals(training, clicked)
        }
    }

    @Test
    fun aDisabledTrainingIsCoveredAndAMissingDurationHidden() {
        val holder = TrainingViewHolder.create(context, TrainingViewHolder.Mode.HORIZONTAL)

        holder.bind(training)

        // A disabled training is covered by the overlay, and a missing duration removes the
        // duration view from layout.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.unselectedOverlay).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.duration).visibility)
    }
}
