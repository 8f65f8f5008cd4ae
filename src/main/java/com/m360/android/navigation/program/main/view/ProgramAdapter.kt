/*
 * Merges several sources into one RecyclerView list: a header at position 0, the items of
 * moduleAdapter from position 1, a create-post bar right after them, and then either one
 * placeholder row or the items of feedAdapter. Each position and view type is routed to the
 * adapter or holder that owns it, with child view types shifted so they don't collide. Two inner
 * observers translate the child adapters' change notifications into positions of this list.
 * Setting the header, author image or placeholder notifies the affected row.
 */
package com.m360.android.navigation.program.main.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.util.ui.Image
import kotlin.properties.Delegates

/**
 * Positions are recomputed from moduleAdapter.itemCount on every call. For 3 modules the header is
 * at 0, modules at 1..3, the bar at 4 and the feed from 5.
 */
internal class ProgramAdapter(
    private val moduleAdapter: ProgramModulesAdapter,
    private val feedAdapter: FeedRecyclerAdapter,
    private val headerDelegate: ProgramHeaderViewHolder.Delegate,
    private val createPostBarListener: CreatePostBarViewHolder.Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this rebinds the create-post bar row, which is shown only while the image is
     * non-null.
     */
    var authorImage: Image? = null
        set(value) {
            field = value
            notifyItemChanged(getCreatePostBarPosition())
        }

    private var headerPosition = 0
    var headerUiModel: ProgramUiModel.Header? = null
        set(value) {
            // An equal value is ignored, so an unchanged header does not rebind row 0.
            if (field == value) return
            field = value
            notifyItemChanged(headerPosition)
        }

    init {
        // Forwards child changes so the combined list stays in step without callers notifying this
        // adapter themselves.
        moduleAdapter.registerAdapterDataObserver(ProgramModulesDataObserver())
        feedAdapter.registerAdapterDataObserver(ProgramFeedDataObserver())
    }

    var feedPlaceholderViewUiModel: ErrorUiModel? by
        Delegates.observable(null) { _, oldValue, newValue ->
            if (newValue == oldValue) return@observable
            // Null means feed rows are shown. Going from null to a value inserts the placeholder
            // row at the feed start, the reverse removes it, and replacing one value with another
            // rebinds it.
            when {
                newValue == null -> notifyItemRemoved(getFeedStartPosition())
                oldValue == null -> notifyItemInserted(getFeedStartPosition())
                else -> notifyItemChanged(getFeedStartPosition())
            }
        }

    /**
     * Module view types are handled as 0 until this value, so the bar takes the next type. With N
     * module types the bar is N and feed types are offset by N + 1.
     */
    val createPostBarItemViewType = ProgramModulesAdapter.ItemViewType.values().size
    // Feed view types are shifted past the module and create-post-bar view types
    private val feedViewTypesOffset = createPostBarItemViewType + 1
    /**
     * With N module types the shifted feed types are N+2, N+5, N+6 and N+7, so the placeholder
     * type is N+8.
     */
    private val feedPlaceholderViewUiModelViewType = getFeedItemsTypes().last() + 1

    private val moduleStartPosition = 1

    /**
     * The placeholder type is derived from the last entry, so the highest type has to stay last.
     */
    fun getFeedItemsTypes() =
        listOf(1, 4, 5, 6)
            .map { it + feedViewTypesOffset }

    /**
     * Header, modules and bar always count. The feed part counts as one row while a placeholder is
     * set, otherwise as the feed's item count.
     */
    override fun getItemCount() =
        getFeedStartPosition() +
            if (feedPlaceholderViewUiModel != null) 1 else feedAdapter.itemCount

    override fun getItemViewType(position: Int) =
        when {
            position == headerPosition -> ITEM_VIEW_TYPE_HEADER
            position in getModuleRange() ->
                moduleAdapter.getItemViewType(position - moduleStartPosition)
            position == getCreatePostBarPosition() -> createPostBarItemViewType
            else -> getFeedItemViewType(position)
        }

    /**
     * Feed types are shifted up by feedViewTypesOffset, and onCreateViewHolder subtracts it again
     * before delegating.
     */
    private fun getFeedItemViewType(position: Int) =
        if (feedPlaceholderViewUiModel != null) feedPlaceholderViewUiModelViewType
        else feedAdapter.getItemViewType(getFeedItemPosition(position)) + feedViewTypesOffset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            viewType == ITEM_VIEW_TYPE_HEADER -> ProgramHeaderViewHolder.create(parent, headerDelegate)
            viewType in 0 until createPostBarItemViewType -> moduleAdapter.onCreateViewHolder(parent, viewType)
            viewType == createPostBarItemViewType ->
                CreatePostBarViewHolder.create(parent).apply {
                    // Hidden until a bind finds a non-null author image.
                    createPostBar.visibility = View.GONE
                    createPostBar.state = CreatePostBar.State.CONTENT
                    createPostBar.setOnClickListener { createPostBarListener.onCreatePostBarContentClick() }
                }
            viewType == feedPlaceholderViewUiModelViewType -> PlaceholderViewHolder.create(parent)
            else ->
                feedAdapter.onCreateViewHolder(parent, viewType - feedViewTypesOffset)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // With no header model the holder is left unbound.
            position == headerPosition ->
                headerUiModel?.let {
                    (holder as ProgramHeaderViewHolder).bind(it)
                }
            position in getModuleRange() ->
                moduleAdapter.onBindViewHolder(holder, position - 1)
            position == getCreatePostBarPosition() ->
                (holder as CreatePostBarViewHolder).createPostBar.apply {
                    authorImage = this@ProgramAdapter.authorImage
                    visibility = if (authorImage == null) View.GONE else View.VISIBLE
                }
            else ->
                bindFeedViewHolder(holder, position)
        }
    }

    private fun bindFeedViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Copied to a local so the smart cast to non-null holds for the bind call.
        val feedPlaceholderViewUiModel = feedPlaceholderViewUiModel
        if (feedPlaceholderViewUiModel != null)
            (holder as PlaceholderViewHolder).bind(feedPlaceholderViewUiModel)
        else
            feedAdapter.onBindViewHolder(holder, getFeedItemPosition(position))
    }

    /**
     * Skips the header: module index 2 is list position 3.
     */
    private fun getModulePosition(position: Int) = 1 + position

    /**
     * Empty when moduleAdapter has no items, in which case the bar sits at position 1.
     */
    private fun getModuleRange() = moduleStartPosition until getModulePosition(moduleAdapter.itemCount)

    private fun getCreatePostBarPosition() = moduleStartPosition + moduleAdapter.itemCount

    private fun getFeedStartPosition() = getCreatePostBarPosition() + 1

    private fun getFeedPosition(position: Int) = getFeedStartPosition() + position

    /**
     * Inverse of getFeedPosition: with 3 modules, list position 7 is feed index 2.
     */
    private fun getFeedItemPosition(recyclerPosition: Int) = recyclerPosition - getFeedStartPosition()

    /**
     * Null when feedAdapter.getItemPosition returns null. Otherwise the feed index is converted to
     * a list position.
     */
    fun getFeedItemPosition(item: String) =
        feedAdapter.getItemPosition(item)?.let { getFeedPosition(it) }

    /**
     * Shifts each module notification by one for the header, and passes a full change on as a full
     * change of this list.
     */
    inner class ProgramModulesDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(getModulePosition(positionStart), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // A moved range is reported as one move per item, each shifted into list positions.
            repeat(itemCount) {
                notifyItemMoved(getModulePosition(fromPosition + it), getModulePosition(toPosition + it))
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(getModulePosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(getModulePosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(getModulePosition(positionStart), itemCount, payload)
        }
    }

    /**
     * Same forwarding for the feed, shifted by the feed start, which depends on the current module
     * count.
     */
    inner class ProgramFeedDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(getFeedPosition(positionStart), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            repeat(itemCount) {
                notifyItemMoved(getFeedPosition(fromPosition + it), getFeedPosition(toPosition + it))
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(getFeedPosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(getFeedPosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(getFeedPosition(positionStart), itemCount, payload)
        }
    }

    companion object {
        /**
         * Negative, so it stays outside the zero-based types used for modules, the bar and the
         * feed.
         */
        const val ITEM_VIEW_TYPE_HEADER = -2
    }
}
