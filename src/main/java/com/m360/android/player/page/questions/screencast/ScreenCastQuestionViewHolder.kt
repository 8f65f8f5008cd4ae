/*
 * Shows one screencast question page and keeps its presenter in a view model that outlives the
 * holder. bind gets or creates that view model from the given store owner, keyed by the course
 * element id. It collects the presenter's UI models and navigation events against this holder's
 * lifecycle, and starts the presenter once that lifecycle is started. UI models switch a view
 * flipper between placeholder, loading and answer children. Navigation events go to whatever
 * navigator was passed to the latest bind.
 */
package com.m360.android.player.page.questions.screencast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.databinding.ScreenCastQuestionViewBinding
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.screencast.ScreenCastQuestionPresenter
import com.m360.mobile.player.page.questions.screencast.ScreenCastQuestionUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf

internal class ScreenCastQuestionViewHolder(
    private val binding: ScreenCastQuestionViewBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(binding.root), KoinComponent {
    /**
     * Replaced on each bind; when null, navigate does nothing.
     */
    private var navigator: CourseElementNavigator? = null

    /**
     * Set only at the end of bind, from the view model's presenter.
     */
    private var presenter: ScreenCastQuestionPresenter? = null

    @Suppress("DuplicatedCode")
    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        this.navigator = navigator
        val lifecycleOwner: LifecycleOwner = this
        // Part of the view model key, so each course element gets its own view model in the store
        // owner. Two binds with the same element id share one presenter, while a different id
        // creates a new one.
        val key = courseElementId.raw
        // Resolves the presenter from this holder's own Koin scope if it has one, else from the
        // root scope. The view model's coroutine scope and the offline flag are passed as
        // parameters.
        val createPresenter: (CoroutineScope) -> ScreenCastQuestionPresenter = { scope ->
            val koinScope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
            koinScope.get<ScreenCastQuestionPresenter> { parametersOf(scope, isOffline) }
        }
        // The saved state handle is ignored; start takes its arguments from this bind call.
        val startPresenter: (ScreenCastQuestionPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
            presenter.start(
                courseElementId,
                courseElementType,
                courseElementMode,
                presentationType,
            )
        }
        val collectUiModel: suspend (ScreenCastQuestionPresenter) -> Unit = { presenter ->
            presenter.uiModel.collect(::setUiModel)
        }
        val collectNavigation: suspend (ScreenCastQuestionPresenter) -> Unit = { presenter ->
            presenter.navigation.collect(::navigate)
        }
        // Created on first read of value, with no synchronization, so that first read must come
        // from a single thread.
        val presenterViewModel = lazy(LazyThreadSafetyMode.NONE) {
            // Keep presenter state across process death when the owner can save state
            val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
            // A plain factory is used when the owner cannot save state.
            val factory: ViewModelProvider.Factory = if (savedStateRegistryOwner != null) {
                PresenterViewModel.Factory(createPresenter, startPresenter, savedStateRegistryOwner)
            } else {
                PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            }
            // The key is the presenter class name followed by the element id. The cast is
            // unchecked because get can only name the raw PresenterViewModel class.
            @Suppress("UNCHECKED_CAST")
            ViewModelProvider(viewModelStoreOwner, factory)
                .get(ScreenCastQuestionPresenter::class.java.name + key, PresenterViewModel::class.java)
                as PresenterViewModel<ScreenCastQuestionPresenter>
        }
        // Receives the lazy itself rather than its value, together with the two collectors.
        presenterViewModel.startBinding(lifecycleOwner, collectUiModel, collectNavigation, emptyList())
        // Starting the view model waits until this holder's lifecycle is started.
        lifecycleOwner.whenStarted {
            presenterViewModel.value.start()
        }

        // Reading value here creates the view model during bind, so it exists before bind returns.
        presenter = presenterViewModel.value.presenter
    }

    private fun setUiModel(uiModel: ScreenCastQuestionUiModel) {
        // A content model without an attachment and an error model both land on the placeholder
        // child.
        when (uiModel) {
            is ScreenCastQuestionUiModel.Content -> setContent(uiModel)
            is ScreenCastQuestionUiModel.Error -> setError(uiModel)
            ScreenCastQuestionUiModel.Loading -> setLoading()
        }
    }

    private fun setContent(uiModel: ScreenCastQuestionUiModel.Content) {
        binding.screencastPlaceholder.bind(uiModel.placeholderContent)
        val attachment = uiModel.attachment
        if (attachment != null) {
            // Switches the child only when it differs, so repeated UI models do not reassign
            // displayedChild.
            if (binding.viewFlipper.displayedChild != ViewState.ANSWER.ordinal) {
                binding.viewFlipper.displayedChild = ViewState.ANSWER.ordinal
            }
            binding.attachmentView.setUiModel(attachment)
        } else {
            // No attachment means nothing has been answered, so only the placeholder is shown.
            if (binding.viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
                binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
            }
        }
    }

    private fun setLoading() {
        if (binding.viewFlipper.displayedChild != ViewState.LOADING.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.LOADING.ordinal
        }
    }

    private fun setError(uiModel: ScreenCastQuestionUiModel.Error) {
        // Same child as content without an attachment; only the placeholder content differs.
        if (binding.viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
        binding.screencastPlaceholder.bind(uiModel.placeholderContent)
    }

    /**
     * Returns null when no navigator is set.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)

    /**
     * Ordinals are used as flipper child indexes: PLACEHOLDER 0, LOADING 1, ANSWER 2. The layout's
     * child order must match this order.
     */
    private enum class ViewState {
        PLACEHOLDER,
        LOADING,
        ANSWER,
    }

    companion object {
        /**
         * Inflates with the parent only for context and layout params; the view is not attached to
         * it.
         */
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean,
        ): ScreenCastQuestionViewHolder {
            return ScreenCastQuestionViewHolder(
                binding = ScreenCastQuestionViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                viewModelStoreOwner = viewModelStoreOwner,
                presentationType = presentationType,
                isOffline = isOffline,
            )
        }
    }
}
