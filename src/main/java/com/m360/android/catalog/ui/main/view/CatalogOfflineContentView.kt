/*
 * A vertically scrolling RecyclerView that owns a CatalogOfflineContentAdapter. Content and
 * listener pass straight through to it, so callers never handle the adapter.
 */
package com.m360.android.catalog.ui.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.design.TrainingUiModel

class CatalogOfflineContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val contentAdapter = CatalogOfflineContentAdapter()

    /**
     * Stores nothing itself and reads and writes the adapter's field. Set it before rows are
     * created so that training rows pick it up.
     */
    var listener: Listener?
        get() = contentAdapter.listener
        set(value) {
            contentAdapter.listener = value
        }

    init {
        val layoutManager = LinearLayoutManager(context)
        setLayoutManager(layoutManager)
        adapter = contentAdapter
    }

    fun setContent(trainings: List<TrainingUiModel>) {
        contentAdapter.trainings = trainings
    }

    /**
     * Callbacks for training taps, favorite toggles and the header's retry button.
     */
    interface Listener {
        fun onTrainingClick(trainingUiModel: TrainingUiModel)
        fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel)
        fun onTryAgainClick()
    }

}
