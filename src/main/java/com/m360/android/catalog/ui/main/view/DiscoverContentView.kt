/*
 * Shows the discover screen as a vertical list of rows from DiscoverContentAdapter, which holds
 * the sections, the listener and the big-item and pager flags; this view only forwards them.
 * setContent passes the section list on, and each measure pass recomputes the pager flag from the
 * measured width.
 */
package com.m360.android.catalog.ui.main.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.catalog.R
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel
import com.m360.mobile.design.TrainingUiModel

class DiscoverContentView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  private val contentAdapter = DiscoverContentAdapter()
  private val bigItemWidth = context.resources.getDimension(R.dimen.training_big_width)

  init {
    layoutManager = LinearLayoutManager(context)
    // Zero change duration makes updated rows swap in without a cross-fade.
    itemAnimator?.changeDuration = 0
    adapter = contentAdapter
    // An id lets Android save and restore the list's scroll state.
    id = R.id.recyclerView
  }

  fun setContent(sections: List<DiscoverSectionUiModel>) {
    contentAdapter.setSections(sections)
  }

  var useBigItems: Boolean = true
    set(value) {
      field  = value
      contentAdapter.useBigItems = value
    }

  var listener: Listener?
    get() = contentAdapter.listener
    set(value) {
      contentAdapter.listener = value
    }

  /**
   * Example: with a big item 300 px wide, a 500 px list is below 600 and gets a pager, while a 700
   * px one does not.
   */
  override fun onMeasure(widthSpec: Int, heightSpec: Int) {
    super.onMeasure(widthSpec, heightSpec)
    // Use a pager when two big items don't fit side by side
    contentAdapter.usePager = measuredWidth < (bigItemWidth * 2)
  }

  interface Listener {

    fun onSlideClick(slide: SlideUiModel)

    fun onTrainingClick(trainingUiModel: TrainingUiModel)

    fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel)

    fun onSeeAllClick(section: DiscoverSectionUiModel.Trainings)

    fun onDiscoverMoreClick(section: DiscoverSectionUiModel.Trainings)
  }
}
