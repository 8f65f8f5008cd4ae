/*
 * A vertical RecyclerView with a single adapter, created in the horizontal training card mode,
 * that holds the list. Callers set its listener and replace its whole training list.
 */
package com.m360.android.catalog.ui.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

/**
 * Vertical list of the trainings the applied catalog filter keeps.
 */
class CatalogFilteredContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * One adapter for the view's lifetime. It is declared before init, so it is already created
     * when init attaches it.
     */
    private val contentAdapter = TrainingAdapter(TrainingViewHolder.Mode.HORIZONTAL)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = contentAdapter
    }

    fun setListener(listener: TrainingAdapter.Listener) {
        contentAdapter.listener = listener
    }

    fun setContent(trainings: List<TrainingUiModel>) {
        contentAdapter.trainings = trainings
    }
}
