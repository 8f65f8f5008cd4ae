/*
 * Describes the ordered elements of the player progress bar, each with active, highlight and
 * finished flags, plus a fixed end element.
 */
package com.m360.android.design.player.progress

import com.m360.mobile.design.ElementType

data class PlayerProgressUiModel(
    val elements: List<Element>
) {
    data class Element(
        val id: String,
        val type: ElementType,
        val isActive: Boolean = false,
        val isHighlight: Boolean = false,
        val isFinished: Boolean = false
    ) {
        companion object {
            const val END_ELEMENT_ID = "end"

            /**
             * Every end element shares the id "end" and the END type.
             */
            fun createEndElement(
                isActive: Boolean = false,
                isHighlight: Boolean = false,
                isFinished: Boolean = false
            ) = Element(END_ELEMENT_ID, ElementType.END, isActive, isHighlight, isFinished)
        }
    }

    /**
     * Gives -1 when no element is active; if several are active, the first one wins.
     */
    val activeIndex: Int
        get() = elements.indexOfFirst { it.isActive }
}
