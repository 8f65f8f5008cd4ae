/*
 * Shows one training section in a list row: a title, an optional badge, a "see all" button and a
 * nested list of trainings. Each holder owns its inner adapter and gives it new items on every
 * bind.
 */
package com.m360.android.mytrainings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.catalog.R
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.mytrainings.databinding.MyWorkSectionViewBinding
import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel

class MyWorkSectionViewHolder(
  private val binding: MyWorkSectionViewBinding,
  private val listener: MyWorkDetailAdapter.Listener?,
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Created once per holder and reused across binds; medium training cards, and the same listener
   * the section uses.
   */
  private val adapter = MyWorkDetailAdapter(TrainingViewHolder.Mode.MEDIUM, listener)

  /**
   * The decoration is added once here, because adding it in bind would stack margins each time a
   * holder is recycled.
   */
  init {
    binding.itemListView.addItemDecoration(
      MarginItemDecoration(
        binding.root.resources,
        bottom = R.dimen.recycler_view_inter_margin,
      )
    )
    binding.itemListView.adapter = adapter
  }

  fun bind(section: TrainingSectionUiModel) {
    binding.titleView.text = section.title
    binding.seeAll.isVisible = section.seeAllButtonIsVisible
    // Setting the listener again on each bind replaces the old one, so a recycled row reports its
    // current section id; with a null listener a click does nothing.
    binding.seeAll.setOnClickListener {
      listener?.onSeeAll(section.id)
    }
    ViewCompat.setAccessibilityHeading(binding.titleView, true)
    adapter.items = section.items
    // A null badge text hides the badge; any other value shows it.
    binding.badgeView.isGone = section.badgeText == null
    binding.badgeView.text = section.badgeText
  }

  companion object {
    fun create(
      parent: ViewGroup,
      listener: MyWorkDetailAdapter.Listener?,
    ): MyWorkSectionViewHolder {
      val binding = LayoutInflater.from(parent.context).let {
        // attachToRoot is false because RecyclerView attaches the row itself.
        MyWorkSectionViewBinding.inflate(it, parent, false)
      }
      return MyWorkSectionViewHolder(binding, listener)
    }
  }
}
