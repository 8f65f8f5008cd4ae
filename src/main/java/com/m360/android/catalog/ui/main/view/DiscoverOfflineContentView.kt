/*
 * Hosts the offline discover list as a vertical RecyclerView backed by
 * DiscoverOfflineContentAdapter. setContent hands the trainings to the adapter, and listener is
 * stored only in the adapter, so reading it returns the adapter's value.
 */
package com.m360.android.catalog.ui.main.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.m360.mobile.design.TrainingUiModel

class DiscoverOfflineContentView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  private val contentAdapter = DiscoverOfflineContentAdapter()

  init {
    layoutManager = LinearLayoutManager(context)
    adapter = contentAdapter
  }

  // Each call redraws the whole list, header included.
  fun setContent(trainings: List<TrainingUiModel>) {
    contentAdapter.trainings = trainings
  }

  var listener: Listener?
    get() = contentAdapter.listener
    set(value) {
      contentAdapter.listener = value
    }

  interface Listener {
    fun onTrainingClick(trainingUiModel: TrainingUiModel)

    fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel)

    fun onTryAgainClick()
  }
}
