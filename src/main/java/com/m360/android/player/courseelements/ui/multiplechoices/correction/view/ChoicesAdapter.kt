/*
 * Adapts a list of correction items to rows of a single view type, with one ChoiceViewHolder per
 * item.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.correction.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel

internal class ChoicesAdapter : RecyclerView.Adapter<ChoiceViewHolder>() {

    /**
     * Read on every count and bind; assigning it sends no change notification from this class.
     */
    var choices: List<MultipleChoicesCorrectionUiModel.Item> = emptyList()

    override fun getItemCount(): Int = choices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder.create(parent)

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(choices[position])
    }
}
