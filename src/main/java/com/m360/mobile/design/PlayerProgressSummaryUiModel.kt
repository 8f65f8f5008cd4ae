/*
 * Models a list of progress elements, one of which may be marked active.
 */
package com.m360.mobile.design

data class PlayerProgressSummaryUiModel(val elements: List<Element>) {

  /**
   * Returns -1 when no element is active; if several are active, the first one wins.
   */
  fun getActiveIndex() = elements.indexOfFirst { it.isActive }

  data class Element(
    val id: String,
    val type: ElementType,
    val isActive: Boolean = false,
    val isHighlight: Boolean = false,
    val isFinished: Boolean = false,
    val title: String
  ) {
    companion object {
      const val END_ELEMENT_ID = "end"

      /**
       * Fixes the id and type to the end values; only the flags and title vary.
       */
      fun createEndElement(
        isActive: Boolean = false,
        isHighlight: Boolean = false,
        isFinished: Boolean = false,
        title: String
      ) = Element(END_ELEMENT_ID, ElementType.END, isActive, isHighlight, isFinished, title)
    }
  }
}
