/*
 * Binds a linker correction item to a select-style card, showing the question and the given answer
 * along with its correctness and correction.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import android.view.LayoutInflater
import android.view.ViewGroup
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.linker.question.view.SelectLinkerCardView
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel

internal class SelectViewHolder(private val view: SelectLinkerCardView) : LinkerCorrectionViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): SelectViewHolder {
            // The cast requires the layout's root to be a SelectLinkerCardView, or creation throws
            // ClassCastException; attachToRoot is false because RecyclerView attaches rows itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.select_linker_item_view, parent, false) as SelectLinkerCardView
            return SelectViewHolder(view)
        }
    }

    override fun bind(item: LinkerCorrectionUiModel.Item) {
        view.setQuestion(item.question)
        view.setAnswer(
            item.answer,
            item.isCorrect,
            item.correction
        )
    }
}
