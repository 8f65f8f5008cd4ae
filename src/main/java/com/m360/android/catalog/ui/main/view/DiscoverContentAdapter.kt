/*
 * Builds the discover screen as a RecyclerView of sections, choosing for each section a paged
 * strip of big cards, a horizontal list, or a Compose slide carousel. Sections arrive through
 * setSections, and the observable items property diffs the old list against the new one and
 * dispatches the changes. Because each position is its own view type, onCreateViewHolder reads the
 * item at that position to pick a holder, and onBindViewHolder fills it and attaches listeners.
 * Pager and list holders share TrainingsBindable so binding treats them alike; each wraps an inner
 * TrainingAdapter holding the converted trainings and an optional discover-more entry.
 */
package com.m360.android.catalog.ui.main.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.catalog.R
import com.m360.android.catalog.ui.discover.toTraining
import com.m360.android.catalog.ui.discover.toTrainings
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.training.TrainingPager
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Image

import kotlin.properties.Delegates.observable

@SuppressLint("NotifyDataSetChanged")
internal class DiscoverContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_HORIZONTAL_PAGER = 1
        const val VIEW_TYPE_HORIZONTAL_LIST = 2
        const val VIEW_TYPE_HORIZONTAL_ITEM = 3
        const val VIEW_TYPE_HORIZONTAL_BIG_LIST = 4
        const val VIEW_TYPE_CAROUSEL = 5
    }

    /**
     * Read when training holders are created, when sections are bound, and at click time for
     * slides, so changing it reaches existing rows only as they are rebound, except for slide
     * clicks.
     */
    var listener: DiscoverContentView.Listener? = null

    /**
     * Each assignment runs DiffUtil synchronously on the calling thread over the old and new lists
     * and dispatches fine-grained change events instead of a full refresh.
     */
    private var items: List<Any> by observable(emptyList()) { _, oldItems, newItems ->
        DiffUtil.calculateDiff(DiscoverDiffUtilCallback(oldItems, newItems))
            .dispatchUpdatesTo(this)
    }

    /**
     * Only a real change refreshes everything, because this flag alters which holder the news
     * section gets in onCreateViewHolder.
     */
    var usePager: Boolean by observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    /**
     * Read only when holders are created and triggers no refresh, so a change applies to holders
     * created afterwards.
     */
    var useBigItems = true

    override fun getItemCount(): Int = items.size

    // Each position is its own view type; onCreateViewHolder looks the item up from it.
    override fun getItemViewType(position: Int): Int = position

    /**
     * Example: a News section with useBigItems and usePager both true gets a PagerViewHolder; with
     * usePager false it gets a big-card list with the larger margin; any other section that is not
     * a carousel gets the default medium list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (val item = items[getItemPosition(viewType)]) {
            is DiscoverSectionUiModel -> when {
                item.sectionId == DiscoverSectionId.News && useBigItems -> {
                    if (usePager) {
                        PagerViewHolder.create(parent)
                    } else {
                        ListViewHolder.create(
                            parent = parent,
                            trainingViewMode = TrainingViewHolder.Mode.BIG_LIST,
                            discoverLayout = R.layout.view_training_discover_big_list,
                            margin = R.dimen.recycler_view_inter_margin_big
                        )
                    }
                }
                // Carousel sections render through Compose instead of an inflated layout.
                item.sectionId is DiscoverSectionId.Carousel -> {
                    CarouselViewHolder(ComposeView(parent.context))
                }
                else -> ListViewHolder.create(parent)
            }
            is String -> TitleViewHolder.create(parent)
            is TrainingUiModel -> createTrainingViewHolder(parent)
            else -> throw IllegalArgumentException("Unsupported item : ${items[viewType]}")
        }
    }

    /**
     * Builds a horizontal training card with side padding on both edges, no top padding and the
     * inter-item margin at the bottom; the listener is captured here, so one set later does not
     * reach this holder.
     */
    private fun createTrainingViewHolder(parent: ViewGroup) =
        TrainingViewHolder.Factory.create(
            parent = parent,
            mode = TrainingViewHolder.Mode.HORIZONTAL
        ).apply {
            val horizontalPadding = parent.resources
                .getDimensionPixelSize(R.dimen.training_horizontal_padding)

            val bottomPadding = parent.resources
                .getDimensionPixelSize(R.dimen.recycler_view_inter_margin)

            itemView.setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding)
            setListener(this@DiscoverContentAdapter.listener?.let { CatalogTrainingListener(it) })
        }

    /**
     * Dispatches on the holder's type rather than the item's and casts the item to match; each
     * cast relies on onCreateViewHolder having chosen the holder from the same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            // Slides sections bound to a pager or list holder are left untouched; Trainings
            // sections get fresh data and a new DiscoverSectionListener for this section on every
            // bind, so a reused holder does not report clicks against the section it showed
            // before.
            holder is TrainingsBindable -> when (val trainings = item as DiscoverSectionUiModel) {
                is DiscoverSectionUiModel.Slides -> Unit
                is DiscoverSectionUiModel.Trainings -> {
                    holder.bind(trainings)
                    holder.listener = listener?.let { DiscoverSectionListener(trainings, it) }
                }
            }
            holder is TitleViewHolder -> holder.bind(item as String)
            holder is TrainingViewHolder -> holder.bind(item as TrainingUiModel)
            // The slide callback reads listener only when clicked, so it follows later changes to
            // the adapter's listener.
            holder is CarouselViewHolder -> holder.bind(item as DiscoverSectionUiModel.Slides) { listener?.onSlideClick(it) }
        }
    }

    /**
     * Identity mapping paired with getItemViewType, turning a view type back into the index of its
     * item.
     */
    private fun getItemPosition(itemViewType: Int): Int = itemViewType

    /**
     * Replaces all rows; the items observer diffs them against the previous sections.
     */
    fun setSections(sections: List<DiscoverSectionUiModel>) {
        items = sections
    }

    /**
     * Common contract of the pager and list holders, letting onBindViewHolder bind either without
     * knowing which layout was chosen.
     */
    private interface TrainingsBindable {
        var listener: TrainingAdapter.Listener?

        fun bind(trainings: DiscoverSectionUiModel.Trainings)
    }

    private class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title)

        fun bind(title: String) {
            titleView.text = title
        }

        companion object {
            fun create(parent: ViewGroup): TitleViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_catalog_section_title, parent, false)
                return TitleViewHolder(view)
            }
        }
    }

    /**
     * Shows a Trainings section as a TrainingPager of big cards backed by an inner
     * TrainingAdapter.
     */
    private class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), TrainingsBindable {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val pager: TrainingPager = itemView.findViewById(R.id.pager)
        private val recyclerAdapter = TrainingAdapter(
            trainingViewMode = TrainingViewHolder.Mode.BIG,
            discoverLayoutRes = R.layout.view_training_discover_big
        )

        /**
         * Stored on the inner adapter rather than in the holder, so the section listener goes to
         * the cards that adapter binds.
         */
        override var listener: TrainingAdapter.Listener?
            get() = recyclerAdapter.listener
            set(value) {
                recyclerAdapter.listener = value
            }

        /**
         * Pager-side callbacks for selection state and the image for each position.
         */
        private val adapter = object : TrainingPager.Adapter {
            override fun setSelected(recyclerView: RecyclerView, position: Int, selected: Boolean) {
                // The safe cast and null check cover a position with no laid-out holder or a
                // holder of another type; then nothing changes.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? TrainingViewHolder
                viewHolder?.setSelected(selected)
            }

            // With three trainings, position 3 is past the list and gets the discover-more
            // drawable; a training with no image falls back to the same drawable.
            override fun getImage(position: Int): Image =
                recyclerAdapter.trainings.getOrNull(position)?.trainingImage ?: discoverMoreImage()

            private fun discoverMoreImage(): Image = object : Image {
                override fun showInto(imageView: ImageView, listener: Image.Listener?) {
                    imageView.setImageResource(R.drawable.catalog_discover_more)
                }
            }
        }

        /**
         * Wired once per holder, so each later bind only swaps data; the same inter margin is
         * added at the start and end of each card.
         */
        init {
            pager.setAdapters(
                recyclerAdapter,
                adapter
            )

            val margin = pager.resources.getDimensionPixelSize(R.dimen.recycler_view_inter_margin)
            pager.addItemDecoration(MarginItemDecoration(start = margin, end = margin))
        }

        /**
         * Runs on every bind, so a reused pager shows the new section's title and cards; a section
         * without discover-more sets that entry to null.
         */
        override fun bind(trainings: DiscoverSectionUiModel.Trainings) {
            title.text = trainings.title
            recyclerAdapter.trainings = trainings.trainings.toTrainings()
            recyclerAdapter.discoverMoreModel = trainings.discoverMore?.toTraining()
        }

        companion object {
            fun create(parent: ViewGroup): PagerViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_catalog_pager, parent, false)
                return PagerViewHolder(view)
            }
        }
    }

    /**
     * Shows a section as a titled horizontal RecyclerView; the mode and card layout set the card
     * size, and margin is a dimension resource id converted to pixels in init.
     */
    private class ListViewHolder(
        itemView: View,
        trainingViewMode: TrainingViewHolder.Mode,
        discoverLayout: Int,
        margin: Int
    ) : RecyclerView.ViewHolder(itemView), TrainingsBindable {

        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val seeAllButton: Button = itemView.findViewById(R.id.seeAll)
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler)
        private val recyclerAdapter = TrainingAdapter(
            trainingViewMode = trainingViewMode,
            discoverLayoutRes = discoverLayout
        )

        override var listener: TrainingAdapter.Listener?
            get() = recyclerAdapter.listener
            set(value) {
                recyclerAdapter.listener = value
            }

        init {
            recyclerView.adapter = recyclerAdapter

            val marginSize = recyclerView.resources.getDimensionPixelSize(margin)
            recyclerView.addItemDecoration(MarginItemDecoration(start = marginSize, end = marginSize))
        }

        /**
         * The see-all handler is reset on each bind and reads listener only when tapped, so it
         * reports to the section listener that onBindViewHolder assigns right after this call.
         */
        override fun bind(trainings: DiscoverSectionUiModel.Trainings) {
            titleView.setText(trainings.title)
            seeAllButton.isVisible = trainings.seeAllButtonIsVisible
            seeAllButton.setOnClickListener { listener?.onTrainingSeeAllClick() }
            recyclerAdapter.trainings = trainings.trainings.toTrainings()
            recyclerAdapter.discoverMoreModel = trainings.discoverMore?.toTraining()
        }

        companion object {
            /**
             * The defaults give the medium-card list for ordinary sections; the big-card news list
             * overrides all three.
             */
            fun create(
                parent: ViewGroup,
                trainingViewMode: TrainingViewHolder.Mode = TrainingViewHolder.Mode.MEDIUM,
                discoverLayout: Int = R.layout.view_training_discover_medium,
                margin: Int = R.dimen.recycler_view_inter_margin
            ): ListViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_catalog_list, parent, false)

                return ListViewHolder(view, trainingViewMode, discoverLayout, margin)
            }
        }
    }

    /**
     * Hosts a Compose slide section; each bind passes the section and click callback to
     * discoverSlideSectionView to render into this holder's ComposeView.
     */
    private class CarouselViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        fun bind(section: DiscoverSectionUiModel.Slides, onClick: (SlideUiModel) -> Unit) {
            discoverSlideSectionView(section, composeView, onClick)
        }
    }
}
