/*
 * Turns each linker item into one or two text rows and passes them all to the body.
 */
package com.m360.android.player.correction.view

import android.content.Context
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel

/**
 * The older linker correction body: each question with the user's answer, green when right, else
 * orange and followed by the right answer.
 */
internal class LinkerCorrectionView(context: Context) : CorrectionBodyView(context) {

    fun setUiModel(uiModel: LinkerCorrectionUiModel) {
        // flatMap flattens the rows per item; listOfNotNull drops a null correction, so three
        // items with one correction give four rows.
        show(uiModel.title, uiModel.descriptionAndMedia, uiModel.items.flatMap { item ->
            listOfNotNull(
                textView("${item.question} → ${item.answer}", if (item.isCorrect) R.color.caribbeanGreen else R.color.sunsetOrange),
                item.correction?.let { textView(it, R.color.caribbeanGreen) },
            )
        })
    }
}
