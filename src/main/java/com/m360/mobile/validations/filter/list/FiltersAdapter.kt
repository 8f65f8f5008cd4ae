/*
 * Feeds a RecyclerView with multiple-selection filter rows, each showing a title and a
 * selected-count text, and passes a tapped row's model to a Listener. Replacing the items list
 * redraws every row, and each holder keeps the listener it was created with.
 */
package com.m360.mobile.validations.filter.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.validations.databinding.FilterItemViewBinding
import com.m360.mobile.validations.filters.ui.list.ValidationFilterListContract
import kotlin.properties.Delegates

internal class FiltersAdapter(
  private val listener: Listener
) : RecyclerView.Adapter<FiltersAdapter.ViewHolder>() {

  /**
   * Lets a caller pass a plain function, which is wrapped in a Listener whose onFilterClick calls
   * it with the tapped model.
   */
  constructor(listener: (ValidationFilterListContract.UiModel.Content.MultipleSelection) -> Unit) : this(object : Listener {
    override fun onFilterClick(model: ValidationFilterListContract.UiModel.Content.MultipleSelection) = listener(model)
  })

  /**
   * Any assignment, even of an equal list, calls notifyDataSetChanged, so every row is rebound and
   * nothing is diffed.
   */
  var items: List<ValidationFilterListContract.UiModel.Content.MultipleSelection> by Delegates.observable(listOf()) { _, _, _ ->
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return FilterItemViewBinding
      .inflate(inflater, parent, false)
      .let { ViewHolder(it, listener) }
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) =
    holder.bind(items[position])

  class ViewHolder(
    private val binding: FilterItemViewBinding,
    private val listener: Listener
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ValidationFilterListContract.UiModel.Content.MultipleSelection) {
      binding.filterTitle.text = model.title
      binding.filterSelected.text = model.numberSelectedString

      // Set on every bind so that a recycled view reports the model it now shows, not the one it
      // held before.
      itemView.setOnClickListener { listener.onFilterClick(model) }
    }
  }

  internal interface Listener {

    fun onFilterClick(model: ValidationFilterListContract.UiModel.Content.MultipleSelection)
  }
}
