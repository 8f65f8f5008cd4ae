/*
 * Wraps the feed adapter so that an optional welcome message can sit as an extra row at position
 * 0, ahead of the feed rows. positionOffset is 0 or 1, depending on welcomeMessage. It is added to
 * every position forwarded from the feed's observer and subtracted from every position passed down
 * to the feed, which keeps the two adapters aligned. Setting welcomeMessage sends the insert,
 * change or removal for that row. View type 0 stands for the message row.
 */
package com.m360.android.navigation.groups.detailed.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.navigation.groups.detailed.model.GroupWelcomeMessage
import com.m360.android.richtext.MediaViewerLauncher
import javax.inject.Inject

/**
 * Displays groups' feed data.
 *
 */
class GroupFeedAdapter @Inject constructor(
  val feedAdapter: FeedRecyclerAdapter,
  private val listener: WelcomeMessageViewHolder.Listener?,
  private val mediaViewerLauncher: MediaViewerLauncher,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Displays the group's welcome message.
   * Setting it to `null` make it disappear.
   */
  var welcomeMessage: GroupWelcomeMessage? = null
    set(value) {
      // The old value is kept so the setter can pick the right notification: null to a message
      // inserts row 0 and shifts every feed row down by one, a message to null removes it, a
      // message to another message redraws it, and null to null sends nothing.
      val old = field
      field = value

      // Also update the UI.
      if (value == null && old != null) {
        notifyItemRemoved(0)
      } else if (value != null && old != null) {
        notifyItemChanged(0)
      } else if (value != null) {
        notifyItemInserted(0)
      }
    }

  /**
   * Computed on each read, so it always follows the current welcomeMessage. For example, feed
   * position 4 is adapter position 5 while a message is shown.
   */
  private val positionOffset get() = if (welcomeMessage == null) 0 else 1

  init {
    // Without this observer, changes to the feed's data would never reach the RecyclerView that
    // shows this adapter.
    feedAdapter.registerAdapterDataObserver(AdapterDataObserver())
  }

  private inner class AdapterDataObserver : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
      // A full change in the feed is passed on as a full refresh, which also rebinds the message
      // row.
      this@GroupFeedAdapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
      this@GroupFeedAdapter.notifyItemRangeChanged(positionStart + positionOffset, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
      this@GroupFeedAdapter.notifyItemRangeChanged(positionStart + positionOffset, itemCount, payload)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      this@GroupFeedAdapter.notifyItemRangeInserted(positionStart + positionOffset, itemCount)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
      this@GroupFeedAdapter.notifyItemMoved(fromPosition + positionOffset, toPosition + positionOffset)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
      this@GroupFeedAdapter.notifyItemRangeRemoved(positionStart + positionOffset, itemCount)
    }
  }

  override fun getItemCount(): Int {
    return feedAdapter.itemCount + positionOffset
  }

  @Suppress("MagicNumber")
  override fun getItemViewType(position: Int): Int {
    // Position 0 is the message row only while a message is set. Otherwise every position goes to
    // the feed unchanged.
    return if (position == 0 && welcomeMessage != null) {
      0
    } else {
      feedAdapter.getItemViewType(position - positionOffset)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 0 builds the message holder, and every other type is built by the feed adapter.
    return if (viewType == 0) {
      WelcomeMessageViewHolder.create(parent, listener, mediaViewerLauncher)
    } else {
      feedAdapter.onCreateViewHolder(parent, viewType)
    }
  }

  @Suppress("UnsafeCast")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (position == 0 && welcomeMessage != null) {
      // The cast holds because at position 0 with a message set, getItemViewType returned 0 and
      // onCreateViewHolder made a WelcomeMessageViewHolder. The let re-reads the mutable property
      // before binding.
      welcomeMessage?.let { (holder as WelcomeMessageViewHolder).bind(it) }
    } else {
      feedAdapter.onBindViewHolder(holder, position - positionOffset)
    }
  }
}
