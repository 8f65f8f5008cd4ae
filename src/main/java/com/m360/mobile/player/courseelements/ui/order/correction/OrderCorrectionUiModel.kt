/*
 * Display data for correcting an order question: the question with its description and media, a
 * title, numbered items, and the user's and correct orders as colored positions.
 */
package com.m360.mobile.player.courseelements.ui.order.correction

import com.m360.mobile.design.M360Color
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

data class OrderCorrectionUiModel(
    val question: String,
    val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    val userOrderText: List<ColoredItem>,
    val correctionTitle: String,
    val correctionOrderText: List<ColoredItem>,
    val items: List<Item>,
) : CorrectionUiModel.BodyUiModel {
    /**
     * One position in an order with the color it is drawn in; the mapper below fills index as a
     * 1-based number.
     */
    data class ColoredItem(val color: M360Color, val index: Int)
    data class Item(val displayedIndex: String, val text: String)
}
