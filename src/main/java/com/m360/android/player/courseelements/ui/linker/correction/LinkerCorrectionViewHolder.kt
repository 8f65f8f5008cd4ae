/*
 * Base row holder for linker corrections; its factory always builds a select-style holder, so
 * every row, whatever its view type, uses that single layout.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel

abstract class LinkerCorrectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: LinkerCorrectionUiModel.Item)

    class Factory {
        fun create(parent: ViewGroup): LinkerCorrectionViewHolder {
            return SelectViewHolder.create(parent)
        }
    }
}
