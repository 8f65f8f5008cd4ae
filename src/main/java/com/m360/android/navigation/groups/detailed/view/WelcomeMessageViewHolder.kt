/*
 * Shows a group's welcome message as rich text in a WebView and reports taps on close and "do not
 * display again" to an optional listener. Each callback passes this holder, so the listener can
 * tell which row was tapped. create inflates the row without attaching it to the parent. Click
 * handlers, WebView settings and the RichTextDisplayer are set up once at construction. bind only
 * loads new content, so a recycled holder can be bound again.
 */
package com.m360.android.navigation.groups.detailed.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.navigation.groups.detailed.model.GroupWelcomeMessage
import com.m360.android.richtext.MediaViewerLauncher
import com.m360.android.richtext.RichTextDisplayer

/**
 * Displays group's welcome message.
 *
 */
class WelcomeMessageViewHolder(
  itemView: View,
  private val listener: Listener?,
  mediaViewerLauncher: MediaViewerLauncher,
) : RecyclerView.ViewHolder(itemView) {

  companion object {

    fun create(
      parent: ViewGroup,
      listener: Listener?,
      mediaViewerLauncher: MediaViewerLauncher,
    ): WelcomeMessageViewHolder {
      // attachToRoot is false because RecyclerView attaches item views itself.
      val itemView = LayoutInflater.from(parent.context).inflate(
        R.layout.view_group_welcome_message,
        parent,
        false,
      )
      return WelcomeMessageViewHolder(itemView, listener, mediaViewerLauncher)
    }
  }

  private val closeView = itemView.findViewById<View>(R.id.close)
  private val contentWv = itemView.findViewById<WebView>(R.id.content)
  private val doNotDisplayView = itemView.findViewById<View>(R.id.do_not_display)
  /**
   * This is the only place the media viewer launcher given to the constructor is used.
   */
  private val richTextDisplayer = RichTextDisplayer(contentWv).also {
    it.mediaViewerLauncher = mediaViewerLauncher
  }

  init {
    // A transparent background lets the row layout show behind the web content.
    contentWv.setBackgroundColor(Color.TRANSPARENT)
    contentWv.isVerticalScrollBarEnabled = false
    contentWv.isHorizontalScrollBarEnabled = false
    closeView.setOnClickListener {
      // With a null listener both buttons do nothing, and the holder never hides itself.
      listener?.onWelcomeMessageCloseClicked(this)
    }
    doNotDisplayView.setOnClickListener {
      listener?.onDoNotDisplayWelcomeMessageAgainClicked(this)
    }
  }

  fun bind(welcomeMessage: GroupWelcomeMessage) {
    // baseUrl is the mediaAppUrl that the mapper put into the message.
    richTextDisplayer.displayContent(welcomeMessage.baseUrl, welcomeMessage.message)
  }

  /**
   * Interface used to make the holder communicate with its external environment.
   *
   */
  interface Listener {

    /**
     * Called when the close button is clicked.
     */
    fun onWelcomeMessageCloseClicked(viewHolder: WelcomeMessageViewHolder)

    /**
     * Called when the "do not display again" button is clicked.
     */
    fun onDoNotDisplayWelcomeMessageAgainClicked(viewHolder: WelcomeMessageViewHolder)
  }
}
