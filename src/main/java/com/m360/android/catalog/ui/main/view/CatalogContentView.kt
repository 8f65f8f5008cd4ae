/*
 * Vertical RecyclerView that shows the catalog through CatalogContentAdapter with a linear layout
 * and exposes the adapter's listener. It asks for more content as scrolling nears the end. On each
 * measure it picks pager or big list for the NEW section from the available width.
 */
package com.m360.android.catalog.ui.main.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.catalog.R
import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.design.LastItemScrollListener
import com.m360.mobile.design.TrainingUiModel

class CatalogContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : RecyclerView(context, attrs, defStyleAttr) {

    private val contentAdapter = CatalogContentAdapter()
    /**
     * Width of one big card in pixels, kept as a float for the comparison in onMeasure.
     */
    private val bigItemWidth = context.resources.getDimension(R.dimen.training_big_width)

    /**
     * Delegates to the adapter, so holders read the same listener the host sets here.
     */
    var listener by contentAdapter::listener

    init {
        val linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager
        adapter = contentAdapter
        // The callback reads listener when it fires, so a listener set later is still reached, and
        // a null listener does nothing.
        addOnScrollListener(
            LastItemScrollListener(
                layoutManager = linearLayoutManager,
                anticipatedItems = 5,
                callback = { listener?.onEndOfListReached() }
            )
        )
        id = R.id.recyclerView
    }

    fun setContent(sections: List<CatalogSection>) {
        contentAdapter.setSections(sections)
    }

    interface Listener {
        fun onDiscoverMoreClick(section: CatalogSection)

        fun onEndOfListReached()

        fun onTrainingClick(trainingUiModel: TrainingUiModel)

        fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel)
    }

    /**
     * With bigItemWidth 300 px, a width of 500 is below 600 and selects the pager, while 700
     * selects the big list. Repeated measures with the same result cause no rebind.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        contentAdapter.usePager = measuredWidth < 2 * bigItemWidth
    }
}
