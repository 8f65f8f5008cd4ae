/*
 * Inflates a lock row and shows the given text in it; the companion factory builds the binding
 * from the parent's context, so an adapter can create holders.
 */
package com.m360.android.path.ui.description.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.path.databinding.StepLockViewBinding

class StepLockViewHolder(private val binding: StepLockViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(lockText: String) {
        binding.lockTextView.text = lockText
    }

    companion object {
        fun create(parent: ViewGroup): StepLockViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // still passed so the root gets layout params for that parent.
            val binding = StepLockViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StepLockViewHolder(binding)
        }
    }
}
