/*
 * Robolectric tests of TrainingAdapter's rows. With discover-more and load-more on, every position
 * binds and the load-more row comes last. In a laid-out RecyclerView, setting trainings or
 * clearing loadMore changes the rows on screen. listShowing and layOut measure and lay out the
 * list at a fixed 400 by 2000 px, so the child count gives the rows shown.
 */
package com.m360.android.catalog.ui.main.view

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.m360.android.catalog.R
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.android.design.training.TrainingLoadMoreViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Image
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingAdapterTest {
    /**
     * A parent with the light theme applied, so the rows' layouts can resolve their themed
     * attributes when inflated.
     */
    private val parent = FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.m360.android.design.R.style.M360Theme_Light))

    /**
     * One course training with no image, duration or progress. Tests copy it with another id when
     * two distinct items are needed.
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
        isEnabled = true,
    )

    @Test
    fun aListWithDiscoverAndLoadMoreBindsEveryRowAndEndsWithTheLoadMoreRow() {
        // Both extra rows are turned on alongside one training.
        val adapter = TrainingAdapter(TrainingViewHolder.Mode.BIG, R.layout.view_training_discover_big).apply {
            trainings = listOf(training)
            discoverMoreModel = TrainingDiscoverUiModel("Discover more", "All the trainings")
            loadMore = true
        }

        // Each position gets a holder of its own view type, created and bound as a RecyclerView
        // would do it, so any row type that fails to bind fails the test.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }

        assertTrue(holders.last() is TrainingLoadMoreViewHolder)
    }

    @Test
    fun theFirstTrainingsReplaceTheLoadingPlaceholdersOnScreen() {
        // The list is shown empty first and filled afterwards.
        val adapter = TrainingAdapter(TrainingViewHolder.Mode.HORIZONTAL)
        val list = listShowing(adapter)

        adapter.trainings = listOf(training)
        // The list is laid out again after the change so the new rows reach the screen.
        layOut(list)

        // One child: the single training, with no loading placeholder left beside it.
        assertEquals(1, list.childCount)
    }

    @Test
    fun theLastPageTakesTheLoadMoreRowOffScreen() {
        val adapter = TrainingAdapter(TrainingViewHolder.Mode.HORIZONTAL).apply {
            trainings = listOf(training)
            loadMore = true
        }
        val list = listShowing(adapter)

        adapter.trainings = listOf(training, training.copy(trainingId = TrainingId("c2", TrainingType.COURSE)))
        // Both changes come before the layout, so the two trainings must show with no load-more
        // row after them.
        adapter.loadMore = false
        layOut(list)

        assertEquals(2, list.childCount)
    }

    private fun listShowing(adapter: TrainingAdapter) = RecyclerView(parent.context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        layOut(this)
    }

    private fun layOut(list: RecyclerView) {
        // Exact specs give the list a fixed 400 by 2000 px, tall enough for every row these tests
        // use.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 2000)
    }
}
