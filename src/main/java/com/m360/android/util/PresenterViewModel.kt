package com.m360.android.util

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps one presenter alive across configuration changes, for as long as this view model lives.
 */
class PresenterViewModel<out Presenter>(
    createPresenter: (CoroutineScope) -> Presenter,
    private val startPresenter: (Presenter, SavedStateHandle) -> Unit,
    val state: SavedStateHandle
) : ViewModel() {
    /**
     * Built on viewModelScope, so coroutines the presenter launches are cancelled when this view
     * model is cleared. It is created eagerly, before start() runs.
     */
    val presenter = createPresenter(viewModelScope)

    // Runs the presenter's start logic at most once, however often start() is called.
    private val startOnce = lazy { startPresenter(presenter, state) }

    /**
     * Uses a fresh SavedStateHandle that nothing restores, so state stored in it is lost with the
     * process.
     */
    constructor(
        createPresenter: (CoroutineScope) -> Presenter,
        startPresenter: (Presenter) -> Unit
    ) : this(
        createPresenter = createPresenter,
        startPresenter = { presenter, _ -> startPresenter(presenter) },
        state = SavedStateHandle()
    )

    fun start() {
        startOnce.value
    }

    class Factory<Presenter>(
        private val createPresenter: (CoroutineScope) -> Presenter,
        private val startPresenter: (Presenter, SavedStateHandle) -> Unit,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        /**
         * The cast is unchecked: create returns a PresenterViewModel whatever modelClass asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ) =
            PresenterViewModel(createPresenter, startPresenter, handle) as T
    }

    class StatelessFactory<Presenter> : ViewModelProvider.Factory {

        private val createPresenter: (CoroutineScope) -> Presenter
        private val startPresenter: (Presenter) -> Unit

        constructor(
            createPresenter: (CoroutineScope) -> Presenter,
            startPresenter: (Presenter) -> Unit
        ) {
            this.createPresenter = createPresenter
            this.startPresenter = startPresenter
        }

        constructor(
            createPresenter: (CoroutineScope) -> Presenter,
            unusedStateStartPresenter: (Presenter, SavedStateHandle) -> Unit
        ) {
            this.createPresenter = createPresenter
            val state = SavedStateHandle()
            // This one SavedStateHandle is captured once per factory, so every view model this
            // factory creates passes the same handle to the start callback.
            this.startPresenter = { unusedStateStartPresenter(it, state) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>) =
            PresenterViewModel(createPresenter, startPresenter) as T

    }
}
