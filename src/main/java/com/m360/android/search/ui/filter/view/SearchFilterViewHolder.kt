/*
 * Binds one filter's name and enabled state to a checkbox row and reports user toggles to the
 * listener with that filter and its new state.
 */
package com.m360.android.search.ui.filter.view

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.ListItemView
import com.m360.android.search.R
import com.m360.android.search.ui.filter.model.SearchFilterUiModel

class SearchFilterViewHolder(
    itemView: ListItemView,
    var listener: Listener?
) : RecyclerView.ViewHolder(itemView) {

    private val name: TextView = itemView.findViewById(R.id.title)
    private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)

    fun bind(filter: SearchFilterUiModel) {
        name.text = filter.name
        checkBox.apply {
            // Detaching first keeps rebinding silent: reusing a row checked for filter A to show
            // disabled filter B would otherwise report (A, false).
            setOnCheckedChangeListener(null)
            isChecked = filter.isEnabled
            setOnCheckedChangeListener { _, isChecked ->
                listener?.onSelectionChange(filter, isChecked)
            }
        }
    }

    interface Listener {
        fun onSelectionChange(filter: SearchFilterUiModel, checked: Boolean)
    }
}
