/*
 * Describes a popup's icon, texts, dismissal options and request code.
 */
package com.m360.mobile.design

data class PopupUiModel(
  val iconResourceId: Int? = null,
  val title: String,
  val description: String? = null,
  val positiveActionNameResourceId: String = "ok",
  val negativeActionNameResourceId: String? = null,
  val restoreOnConfigChange: Boolean = false,
  val cancelable: Boolean = false,
  val requestCode: Int = POPUP_REQUEST_CODE
) {
  companion object {
    private const val POPUP_REQUEST_CODE = 34162

    /**
     * Public, unlike the default code, so callers can pass it or compare against it.
     */
    const val REQUEST_CODE_CLOSE = 478
  }
}
