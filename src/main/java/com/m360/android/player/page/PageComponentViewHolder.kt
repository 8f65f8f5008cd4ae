/*
 * Gives each RecyclerView view holder its own lifecycle, so observers tied to it follow the holder
 * between CREATED and STARTED as it is attached, detached or recycled.
 */
package com.m360.android.player.page

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class PageComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    /**
     * Reading the lazy registry here creates it during construction, before init sets CREATED.
     */
    override val lifecycle: Lifecycle = lifecycleRegistry

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun onAttach() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    fun onDetach() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun onRecycled() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }
}
