/*
 * States of the online player screen: loading, open at a URL, or closed with an optional error and
 * a confirmation flag.
 */
package com.m360.mobile.rustici.ui.model

sealed class OnlinePlayerUiModel {
  object Loading : OnlinePlayerUiModel()
  data class Open(val url: String) : OnlinePlayerUiModel()
  class Close(val error: Error?, val asksConfirmation: Boolean) : OnlinePlayerUiModel()

  enum class Error {
    COURSE_IMPORT_IS_NOT_COMPLETE,
    DEFAULT,
  }
}
