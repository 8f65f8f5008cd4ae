/*
 * Binds one "discover more" list row in a RecyclerView. The row has up to four avatar images, a
 * title and a description, all filled from a DiscoverMoreUiModel. The caller creates the holder
 * through the companion factory, calls bind for each model, and wires one click callback that
 * serves both the whole row and its button.
 */
package com.m360.android.design

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.databinding.DiscoverMoreViewBinding
import com.m360.mobile.design.DiscoverMoreUiModel
import com.m360.mobile.util.ui.setImage

internal class DiscoverMoreViewHolder(
    private val binding: DiscoverMoreViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The row is inflated without attaching it to the parent, because RecyclerView adds item
         * views itself.
         */
        fun create(parent: ViewGroup): DiscoverMoreViewHolder {
            return DiscoverMoreViewHolder(DiscoverMoreViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    private val avatarViews = listOf(
        binding.avatar1,
        binding.avatar2,
        binding.avatar3,
        binding.avatar4,
    )

    fun bind(uiModel: DiscoverMoreUiModel) {
        // The image list maps onto the four slots by index, so images past the fourth are ignored.
        // Slots with no image are hidden; with two images, avatars 3 and 4 become GONE.
        for ((index, view) in avatarViews.withIndex()) {
            val image = uiModel.userImages.getOrNull(index)
            view.setImage(image)
            view.visibility = if (image != null) View.VISIBLE else View.GONE
        }
        binding.titleView.text = uiModel.title
        binding.descriptionView.text = uiModel.description
    }

    /**
     * The same callback runs whether the user taps the row or the discover button.
     */
    fun setOnClickListener(onClickListener: () -> Unit) {
        itemView.setOnClickListener { onClickListener() }
        binding.discoverButton.setOnClickListener { onClickListener() }
    }
}
