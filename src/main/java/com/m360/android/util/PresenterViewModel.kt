/*
 * Keeps a presenter inside an Android ViewModel so that it outlives configuration changes and is
 * started at most once, and connects it to activities, fragments and Compose. PresenterViewModel
 * builds the presenter with viewModelScope, so coroutines the presenter launches are cancelled
 * when the view model is cleared. Its two factories decide whether the start callback gets a
 * restorable SavedStateHandle or a fresh one. The LifecycleOwner extensions build the view model
 * lazily through getPresenterViewModel, relaunch the binding blocks each time the owner reaches
 * STARTED, and call start() once on the first STARTED. The Composable variants take the view model
 * from LocalViewModelStoreOwner, build the presenter with the default Koin instance, and start it
 * from a LaunchedEffect.
 */
package com.m360.android.util

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.withStarted
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

class PresenterViewModel<out Presenter>(
    createPresenter: (CoroutineScope) -> Presenter,
    private val startPresenter: (Presenter, SavedStateHandle) -> Unit,
    val state: SavedStateHandle
) : ViewModel() {
    /**
     * Built during construction, so createPresenter runs once per view model instance, and the
     * scope it receives is cancelled when the view model is cleared.
     */
    val presenter = createPresenter(viewModelScope)

    // Runs the presenter's start logic at most once, however often start() is called.
    private val startOnce = lazy { startPresenter(presenter, state) }

    /**
     * Used where no saved state is available: the start callback ignores the handle, and state is
     * a new SavedStateHandle that is not restored after process death.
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
        // Reading the lazy value runs startPresenter on the first call only; the lazy uses the
        // default synchronized mode, so concurrent first calls still run it once.
        startOnce.value
    }

    /**
     * Used for owners that have a saved state registry: AbstractSavedStateViewModelFactory
     * supplies a handle restored from that registry, so values the start callback puts in it
     * survive process recreation.
     */
    class Factory<Presenter>(
        private val createPresenter: (CoroutineScope) -> Presenter,
        private val startPresenter: (Presenter, SavedStateHandle) -> Unit,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        /**
         * The cast is unchecked because every requested class gets a PresenterViewModel;
         * getPresenterViewModel only ever requests PresenterViewModel::class.java.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ) =
            PresenterViewModel(createPresenter, startPresenter, handle) as T
    }

    /**
     * Used for owners without a saved state registry; each view model it creates gets its own new
     * handle through the secondary constructor.
     */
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

        /**
         * Adapts a two-argument start callback: one SavedStateHandle is created per factory and
         * passed to every start, so view models made by the same factory share it, and it is a
         * different object from the created view model's state property.
         */
        constructor(
            createPresenter: (CoroutineScope) -> Presenter,
            unusedStateStartPresenter: (Presenter, SavedStateHandle) -> Unit
        ) {
            this.createPresenter = createPresenter
            val state = SavedStateHandle()
            this.startPresenter = { unusedStateStartPresenter(it, state) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            PresenterViewModel(createPresenter, startPresenter) as T

    }
}

/**
 * Unlike the activity and fragment variants, this reads value immediately, so the view model and
 * presenter are created at call time instead of on first use.
 */
inline fun <reified Presenter : Any> LifecycleOwner.presenterInViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    key: String,
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    noinline bindUiModel: (suspend Presenter.() -> Unit)? = null,
    noinline bindNavigation: (suspend Presenter.() -> Unit)? = null,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Presenter {
    return presenterViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        createPresenter = createPresenter,
        startPresenter = startPresenter,
        bindUiModel = bindUiModel,
        bindNavigation = bindNavigation,
        bindNavigations = bindNavigations,
    ).value.presenter
}

inline fun <reified Presenter : Any> ComponentActivity.presenterInViewModel(
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    noinline bindUiModel: (suspend Presenter.() -> Unit)? = null,
    noinline bindNavigation: (suspend Presenter.() -> Unit)? = null,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Lazy<Presenter> {
    val presenterViewModel = presenterViewModel(
        createPresenter = createPresenter,
        startPresenter = startPresenter,
        bindUiModel = bindUiModel,
        bindNavigation = bindNavigation,
        bindNavigations = bindNavigations,
    )
    // The view model is created on the first read of this lazy or when the lifecycle first reaches
    // STARTED, whichever comes first, because the bindings and start also read it.
    return lazy { presenterViewModel.value.presenter }
}

inline fun <reified Presenter : Any> Fragment.presenterInViewModel(
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    noinline bindUiModel: (suspend Presenter.() -> Unit)? = null,
    noinline bindNavigation: (suspend Presenter.() -> Unit)? = null,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Lazy<Presenter> {
    val presenterViewModel = presenterViewModel(
        createPresenter = createPresenter,
        startPresenter = startPresenter,
        bindUiModel = bindUiModel,
        bindNavigation = bindNavigation,
        bindNavigations = bindNavigations,
    )
    // Same deferred creation as the activity variant: the first read here or the first STARTED
    // creates the view model.
    return lazy { presenterViewModel.value.presenter }
}

inline fun <reified Presenter : Any> LifecycleOwner.presenterViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    key: String,
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    noinline bindUiModel: (suspend Presenter.() -> Unit)? = null,
    noinline bindNavigation: (suspend Presenter.() -> Unit)? = null,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Lazy<PresenterViewModel<Presenter>> {
    // NONE mode skips locking, so every read is expected on one thread; the bindings and start
    // read it from lifecycleScope coroutines, which run on the main dispatcher.
    val viewModel = lazy(mode = LazyThreadSafetyMode.NONE) {
        viewModelStoreOwner.getPresenterViewModel(createPresenter, startPresenter, key)
    }
    viewModel.startBinding(
        lifecycleOwner = this,
        bindUiModel = bindUiModel,
        bindNavigation = bindNavigation,
        bindNavigations = bindNavigations,
    )
    // whenStarted does not repeat, so start() is attempted once per owner; when a recreated owner
    // gets the same retained view model, the once-only guard keeps the presenter from starting
    // again.
    whenStarted { viewModel.value.start() }
    return viewModel
}

inline fun <reified Presenter : Any> ComponentActivity.presenterViewModel(
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    noinline bindUiModel: (suspend Presenter.() -> Unit)? = null,
    noinline bindNavigation: (suspend Presenter.() -> Unit)? = null,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Lazy<PresenterViewModel<Presenter>> {
    val viewModel = lazy(mode = LazyThreadSafetyMode.NONE) {
        getPresenterViewModel(
            createPresenter = createPresenter,
            startPresenter = startPresenter,
        )
    }
    viewModel.startBinding(
        lifecycleOwner = this,
        bindUiModel = bindUiModel,
        bindNavigation = bindNavigation,
        bindNavigations = bindNavigations,
    )
    whenStarted { viewModel.value.start() }
    return viewModel
}

inline fun <reified Presenter : Any> Fragment.presenterViewModel(
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    noinline bindUiModel: (suspend Presenter.() -> Unit)? = null,
    noinline bindNavigation: (suspend Presenter.() -> Unit)? = null,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Lazy<PresenterViewModel<Presenter>> {
    val viewModel = lazy(mode = LazyThreadSafetyMode.NONE) {
        getPresenterViewModel(
            createPresenter = createPresenter,
            startPresenter = startPresenter,
        )
    }
    viewModel.startBinding(
        lifecycleOwner = this,
        bindUiModel = bindUiModel,
        bindNavigation = bindNavigation,
        bindNavigations = bindNavigations,
    )
    whenStarted { viewModel.value.start() }
    return viewModel
}

/**
 * ViewModelProvider returns the instance already stored under the key when one exists, so the
 * factory and createPresenter run only for the first request; the key is the presenter's class
 * name followed by extraKey, which lets one owner hold several view models for the same presenter
 * type.
 */
inline fun <reified Presenter : Any> ViewModelStoreOwner.getPresenterViewModel(
    noinline createPresenter: (CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    extraKey: String = "",
): PresenterViewModel<Presenter> {
    // Owners with a saved state registry get a factory that can restore state
    val factory = if (this is SavedStateRegistryOwner) {
        PresenterViewModel.Factory(createPresenter, startPresenter, this)
    } else {
        // startPresenter is a two-argument function here, so the StatelessFactory constructor that
        // supplies its own SavedStateHandle is the one chosen.
        PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
    }

    val provider = ViewModelProvider(owner = this, factory = factory)
    // Generics are erased at runtime, so this cast checks nothing; a key must only ever be used
    // with one presenter type.
    @Suppress("UNCHECKED_CAST")
    return provider[Presenter::class.java.name + extraKey, PresenterViewModel::class.java] as PresenterViewModel<Presenter>
}

@Composable
inline fun <reified Presenter : Any> presenterViewModel(
    noinline createPresenter: (Koin, CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    key: String? = Presenter::class.qualifiedName,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): PresenterViewModel<Presenter> {
    // Uses the global default Koin context, which must already be started before this composable
    // runs, since get() on the context throws otherwise.
    val koin = KoinPlatformTools.defaultContext().get()
    // The initializer runs only when no view model exists under key in the store owner; the handle
    // it passes is new and not saved, unlike the Factory path.
    val viewModel: PresenterViewModel<Presenter> = viewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
        key = key,
        initializer = {
            PresenterViewModel(
                { createPresenter(koin, it) },
                startPresenter,
                SavedStateHandle(),
            )
        },
    )
    // Bindings are launched into this remembered scope, so they are cancelled when the composable
    // leaves composition rather than following STARTED as startBinding does.
    val scope = rememberCoroutineScope()
    bindNavigations.forEach {
        // Keyed on Unit, each effect runs once per entry into composition, so recomposition does
        // not relaunch the bindings.
        LaunchedEffect(Unit) {
            scope.launch { it(viewModel.presenter) }
        }
    }
    LaunchedEffect(Unit) {
        // start() runs after the first composition; later entries into composition call it again,
        // but the once-only guard makes those calls do nothing.
        viewModel.start()
    }
    return viewModel
}

@Composable
inline fun <reified Presenter : Any> presenterInViewModel(
    noinline createPresenter: (Koin, CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    key: String? = Presenter::class.qualifiedName,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Presenter {
    return presenterViewModel(
        createPresenter = createPresenter,
        startPresenter = startPresenter,
        key = key,
        bindNavigations = bindNavigations,
    ).presenter
}

@Composable
inline fun <reified Presenter : Any> presenterInViewModel(
    scopeQualifier: Qualifier,
    noinline createPresenter: Scope.(CoroutineScope) -> Presenter,
    noinline startPresenter: Presenter.(SavedStateHandle) -> Unit,
    key: String? = Presenter::class.qualifiedName,
    bindNavigations: List<suspend Presenter.() -> Unit> = emptyList(),
): Presenter {
    // Wraps the scoped creator in the plain Koin form so the overload above can build it; the Koin
    // scope is fetched or created only when the view model's initializer actually runs.
    val createPresenterCopy: (Koin, CoroutineScope) -> Presenter

    // The Koin scope is identified by the qualifier itself
    createPresenterCopy = { koin, coroutineScope ->
        koin.getOrCreateScope(scopeQualifier.toString(), scopeQualifier)
            .createPresenter(coroutineScope)
    }

    return presenterInViewModel(
        createPresenter = createPresenterCopy,
        startPresenter = startPresenter,
        key = key,
        bindNavigations = bindNavigations,
    )
}

/**
 * Each non-null binder and each list entry gets its own coroutine that runs while the owner is at
 * least STARTED; reading value inside a block creates the view model on the first start if nothing
 * created it earlier.
 */
fun <Presenter : Any> Lazy<PresenterViewModel<Presenter>>.startBinding(
    lifecycleOwner: LifecycleOwner,
    bindUiModel: (suspend Presenter.() -> Unit)?,
    bindNavigation: (suspend Presenter.() -> Unit)?,
    bindNavigations: List<suspend Presenter.() -> Unit>
) {
    bindUiModel?.let {
        lifecycleOwner.repeatWhenStarted { it(value.presenter) }
    }
    bindNavigation?.let {
        lifecycleOwner.repeatWhenStarted { it(value.presenter) }
    }
    bindNavigations.forEach {
        lifecycleOwner.repeatWhenStarted { it(value.presenter) }
    }
}

fun LifecycleOwner.repeatWhenStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED, launches it
        // again on the next STARTED, and returns only once the lifecycle is destroyed.
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

// Launches the block once, as soon as the lifecycle has reached STARTED
fun LifecycleOwner.whenStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // withStarted runs its lambda synchronously and cannot suspend, so the suspending block is
        // launched as a separate coroutine; that coroutine keeps running after the lifecycle stops
        // and ends only when lifecycleScope is cancelled.
        withStarted { lifecycleScope.launch(block = block) }
    }
}
