/*
 * Lays out the catalog as a vertical list whose rows are section titles, horizontal strips of
 * trainings, a training pager, or single training cards. setSections flattens sections into one
 * mixed items list. getItemViewType picks a row type from each item's runtime class and section
 * id, and onCreateViewHolder and onBindViewHolder turn that type into one of the nested holders.
 * The listener is read when holders are created or bound, so a later change reaches only rows
 * created or bound after it. A change of usePager rebinds every row.
 */
package com.m360.android.catalog.ui.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.catalog.R
import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.training.TrainingPager
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Image

import kotlin.properties.Delegates

internal class CatalogContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: CatalogContentView.Listener? = null
    /**
     * Holds CatalogSection, String titles and TrainingUiModel entries. Any assignment, even an
     * equal list, calls notifyDataSetChanged, so every row is rebound.
     */
    private var items: List<Any> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Only NEW sections depend on this flag. The equality check keeps repeated assignments of the
     * same value from rebinding the whole list.
     */
    var usePager: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    /**
     * For example, sections [NEW, ALL titled "All" with 3 trainings] become 5 items: the NEW
     * section, "All", then the 3 trainings.
     */
    fun setSections(sections: List<CatalogSection>) {
        // The ALL section is flattened into its title followed by each of its trainings
        items = sections.flatMap { section ->
            if (section.sectionId == CatalogSectionId.ALL) listOf(section.title) + section.trainings
            else listOf(section)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A String here can only come from an ALL section title, and a TrainingUiModel only from an
     * ALL section's trainings.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is CatalogSection -> when (item.sectionId) {
            // A NEW section is shown as a pager while usePager is true and as a big-card list
            // otherwise. Every other section is a medium list.
            CatalogSectionId.NEW -> if (usePager) VIEW_TYPE_HORIZONTAL_PAGER else VIEW_TYPE_HORIZONTAL_BIG_LIST
            else -> VIEW_TYPE_HORIZONTAL_LIST
        }
        is String -> VIEW_TYPE_TITLE
        is TrainingUiModel -> VIEW_TYPE_HORIZONTAL_ITEM
        else -> throw IllegalArgumentException("Unsupported item : ${items[position]}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_TITLE -> TitleViewHolder.create(parent)
            VIEW_TYPE_HORIZONTAL_PAGER -> PagerViewHolder.create(parent)
            VIEW_TYPE_HORIZONTAL_LIST -> ListViewHolder.create(parent)
            // Reuses ListViewHolder with big-list cards, a big discover layout and wider side
            // margins; the plain list type takes create's defaults.
            VIEW_TYPE_HORIZONTAL_BIG_LIST -> ListViewHolder.create(
                parent = parent,
                trainingViewMode = TrainingViewHolder.Mode.BIG_LIST,
                discoverLayout = R.layout.view_training_discover_big_list,
                margin = R.dimen.recycler_view_inter_margin_big
            )
            VIEW_TYPE_HORIZONTAL_ITEM -> createTrainingViewHolder(parent)
            else -> throw IllegalArgumentException("Unsupported view type : $viewType")
        }

    /**
     * Gives each stacked card side padding and bottom spacing equal to the list's inter margin.
     * The adapter listener is wrapped once here; onBindViewHolder does not reassign it for these
     * holders.
     */
    private fun createTrainingViewHolder(parent: ViewGroup): TrainingViewHolder =
        TrainingViewHolder.create(parent, TrainingViewHolder.Mode.HORIZONTAL).apply {
            val horizontalPadding = parent.resources.getDimensionPixelSize(R.dimen.training_horizontal_padding)
            val verticalMargin = parent.resources.getDimensionPixelSize(R.dimen.recycler_view_inter_margin)
            itemView.setPadding(horizontalPadding, 0, horizontalPadding, verticalMargin)
            setListener(this@CatalogContentAdapter.listener?.let { listener ->
                object : TrainingViewHolder.Listener {
                    override fun onTrainingClick(trainingUiModel: TrainingUiModel) =
                        listener.onTrainingClick(trainingUiModel)
                }
            })
        }

    /**
     * The casts rely on getItemViewType having picked the holder from the same item, so the two
     * must stay in step or a ClassCastException follows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is PagerViewHolder -> (item as CatalogSection).let { section ->
                holder.bind(section)
                // Rebuilt on each bind so a recycled holder reports events for the section it now
                // shows; null when the adapter has no listener.
                holder.listener = listener?.let { CatalogSectionListener(section, it) }
            }
            is ListViewHolder -> (item as CatalogSection).let { section ->
                holder.bind(section)
                holder.listener = listener?.let { CatalogSectionListener(section, it) }
            }
            is TitleViewHolder -> holder.bind(item as String)
            is TrainingViewHolder -> holder.bind(item as TrainingUiModel)
        }
    }

    /**
     * Shows the title of a flattened ALL section.
     */
    private class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)

        fun bind(title: String) {
            titleView.text = title
        }

        companion object {
            fun create(parent: ViewGroup): TitleViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_catalog_section_title, parent, false)
                return TitleViewHolder(view)
            }
        }
    }

    /**
     * Hosts a nested horizontal RecyclerView whose TrainingAdapter is created once per holder and
     * reused on every rebind.
     */
    private class ListViewHolder(
        itemView: View,
        trainingViewMode: TrainingViewHolder.Mode,
        @LayoutRes discoverLayout: Int,
        @DimenRes margin: Int
    ) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler)
        private val recyclerAdapter = TrainingAdapter(trainingViewMode, discoverLayout)

        /**
         * Set up once per holder; adding the decoration in bind would stack extra margins on each
         * rebind.
         */
        init {
            recyclerView.adapter = recyclerAdapter
            recyclerView.addItemDecoration(
                MarginItemDecoration(resources = recyclerView.resources, left = margin, right = margin)
            )
        }

        /**
         * Replaces trainings and the discover-more model on the same nested adapter rather than
         * creating a new one.
         */
        fun bind(section: CatalogSection) {
            titleView.setText(section.title)
            recyclerAdapter.trainings = section.trainings
            recyclerAdapter.discoverMoreModel = section.discoverMore
        }

        /**
         * Delegates to the nested adapter's listener, so the assignment in onBindViewHolder goes
         * straight to it.
         */
        var listener by recyclerAdapter::listener

        companion object {
            /**
             * The defaults give medium cards with the medium discover layout and standard margins.
             */
            fun create(
                parent: ViewGroup,
                trainingViewMode: TrainingViewHolder.Mode = TrainingViewHolder.Mode.MEDIUM,
                @LayoutRes discoverLayout: Int = R.layout.view_training_discover_medium,
                @DimenRes margin: Int = R.dimen.recycler_view_inter_margin
            ): ListViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_catalog_list, parent, false)
                return ListViewHolder(view, trainingViewMode, discoverLayout, margin)
            }
        }
    }

    /**
     * Shows a section's trainings in a TrainingPager backed by big cards.
     */
    private class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val pager: TrainingPager = itemView.findViewById(R.id.pager)
        private val recyclerAdapter = TrainingAdapter(TrainingViewHolder.Mode.BIG, R.layout.view_training_discover_big)
        private val adapter = object : TrainingPager.Adapter {
            override fun setSelected(recyclerView: RecyclerView, position: Int, selected: Boolean) {
                // The safe cast yields null when the position is not laid out or holds a
                // non-training row, and selection is then skipped.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? TrainingViewHolder
                viewHolder?.setSelected(selected)
            }

            // Positions past the trainings get a blank image. With 3 trainings, position 3 gives
            // getOrNull null, so the image clears the ImageView.
            override fun getImage(position: Int): Image = recyclerAdapter.trainings.getOrNull(position)?.trainingImage
                ?: discoverMoreImage()

            private fun discoverMoreImage() = object : Image {
                override fun showInto(imageView: ImageView, listener: Image.Listener?) {
                    imageView.setImageDrawable(null)
                }
            }
        }

        /**
         * The adapters and decoration are attached once, so bind only has to swap data.
         */
        init {
            pager.setAdapters(recyclerAdapter, adapter)
            pager.addItemDecoration(
                MarginItemDecoration(
                    resources = pager.resources,
                    left = R.dimen.recycler_view_inter_margin,
                    right = R.dimen.recycler_view_inter_margin
                )
            )
        }

        var listener by recyclerAdapter::listener

        /**
         * Same data flow as ListViewHolder.bind, on the pager's adapter.
         */
        fun bind(section: CatalogSection) {
            title.text = section.title
            recyclerAdapter.trainings = section.trainings
            recyclerAdapter.discoverMoreModel = section.discoverMore
        }

        companion object {
            fun create(parent: ViewGroup): PagerViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_catalog_pager, parent, false)
                return PagerViewHolder(view)
            }
        }
    }

    /**
     * Each value must stay distinct and be handled in both getItemViewType and onCreateViewHolder,
     * or the else branches throw.
     */
    companion object {
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_HORIZONTAL_PAGER = 1
        const val VIEW_TYPE_HORIZONTAL_LIST = 2
        const val VIEW_TYPE_HORIZONTAL_ITEM = 3
        const val VIEW_TYPE_HORIZONTAL_BIG_LIST = 4
    }
}
