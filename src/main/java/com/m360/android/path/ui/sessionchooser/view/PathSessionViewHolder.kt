/*
 * Renders one row of a session chooser list. create inflates the row binding without attaching it
 * to the parent. bind then fills the title, period and status texts and picks their colours from
 * the item's enabled and highlighted flags.
 */
package com.m360.android.path.ui.sessionchooser.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.path.R
import com.m360.android.path.databinding.ItemPathSessionBinding
import com.m360.mobile.path.ui.sessionchooser.PathSessionChooserUiModel

class PathSessionViewHolder(private val binding: ItemPathSessionBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): PathSessionViewHolder {
            val binding = ItemPathSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PathSessionViewHolder(binding)
        }
    }

    private fun setTextColorResId(textView: TextView, @ColorRes colorResId: Int) {
        textView.setTextColor(ContextCompat.getColor(binding.root.context, colorResId))
    }

    fun bind(item: PathSessionChooserUiModel.Content.Item, clickListener: View.OnClickListener) {
        binding.apply {
            titleText.setText(item.title)
            periodText.setText(item.period)
            statusText.setText(item.status)
            // Title and period turn grey when the item is disabled, but the status colour depends
            // only on isHighlighted, so a disabled row can still show an orange status.
            setTextColorResId(titleText, if (item.isEnabled) R.color.darkNight else R.color.bairro)
            setTextColorResId(periodText, if (item.isEnabled) R.color.star else R.color.bairro)
            setTextColorResId(statusText, if (item.isHighlighted) R.color.orange else R.color.star)
            // Passing null clears any listener left from an earlier bind, because RecyclerView
            // reuses holders for other items.
            root.setOnClickListener(if (item.isEnabled) clickListener else null)
        }
    }
}
