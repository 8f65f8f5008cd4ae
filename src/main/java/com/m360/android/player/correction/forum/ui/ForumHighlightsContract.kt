/*
 * Contract for a forum highlights screen, where the presenter is started with a course element id
 * and the view receives either an error or a list of highlights.
 */
package com.m360.android.player.correction.forum.ui

internal interface ForumHighlightsContract {

  interface View {

    fun setUiModel(uiModel: UiModel)
  }

  interface Presenter {

    fun start(courseElementId: String)

    fun onLikeForumHighlight(position: Int)

    fun onShowForumHighlight(position: Int)

    fun onAddComment()
  }

  /**
   * Sealed, so a when expression over a UiModel must cover both Error and Content.
   */
  sealed class UiModel {
    object Error : UiModel()
    data class Content(val forumHighlights: List<ForumHighlight>) : UiModel()
  }
}
