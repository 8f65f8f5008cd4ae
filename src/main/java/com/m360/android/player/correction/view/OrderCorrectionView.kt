/*
 * Builds fixed rows for the user's order and the correction, then one row per item.
 */
package com.m360.android.player.correction.view

import android.content.Context
import com.m360.android.player.courseelements.ui.order.correction.OrderCorrectionContract

/**
 * The older order correction body: the user's order, then the correction's title and order, then
 * the items with their displayed index.
 */
internal class OrderCorrectionView(context: Context) : CorrectionBodyView(context), OrderCorrectionContract.View {

    override fun setUiModel(uiModel: OrderCorrectionContract.UiModel) {
        // The three fixed rows always come first; an item with displayedIndex 2 and text "B" shows
        // as "2 B".
        show(
            uiModel.question,
            uiModel.descriptionAndMedia,
            listOf(textView(uiModel.userOrderText), textView(uiModel.correctionTitle), textView(uiModel.correctionOrderText)) +
                uiModel.items.map { textView("${it.displayedIndex} ${it.text}") }
        )
    }
}
