package com.m360.android.player.page.questions.fillthegap

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.fillthegaps.FillTheGapsQuestionPresenter
import com.m360.mobile.player.page.questions.fillthegaps.FillTheGapsQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class FillTheGapQuestionViewHolder internal constructor(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(composeView), KoinComponent {

    companion object {

        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean,
        ): FillTheGapQuestionViewHolder {
            return FillTheGapQuestionViewHolder(
                composeView = ComposeView(parent.context),
                viewModelStoreOwner = viewModelStoreOwner,
                presentationType = presentationType,
                isOffline = isOffline,
            )
        }
    }

    private var navigator: CourseElementNavigator? = null

    init {
        // The composition is disposed with the view tree's lifecycle owner rather than on detach,
        // so content survives being scrolled off and reattached by the recycler.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Suppress("LongMethod")
    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        // Kept so navigation events collected later go to the navigator of the latest bind; a null
        // navigator silently ignores them.
        this.navigator = navigator
        // The presenter lives in a ViewModel keyed by the course element id, so rebinding a
        // recycled holder to the same element reuses its presenter and state instead of starting
        // over.
        val viewModelLazy = presenterInViewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            key = courseElementId.raw,
            createPresenter = { coroutineScope ->
                get<FillTheGapsQuestionPresenter> {
                    // Parameters are positional for the Koin definition, so this order must match
                    // how the presenter factory reads them.
                    parametersOf(
                        /* viewModelScope = */
                        coroutineScope,
                        /* isOffline = */
                        isOffline
                    )
                }
            },
            startPresenter = {
                start(
                    inCourseElementId = courseElementId,
                    inCourseElementType = courseElementType,
                    inCourseElementMode = courseElementMode,
                    presentationType = presentationType,
                )
            },
            inUiFlows = {
                uiModel.collect { uiModel ->
                    setUiModel(uiModel = uiModel)
                }
            },
            inNavigationFlows = {
                navigation.collect { navigation ->
                    navigate(navigation)
                }
            },
        )
        // Reading the lazy value here creates or fetches the ViewModel now; callbacks in the
        // composable reach the presenter only through this field, so edits before bind are dropped
        // by the null checks.
        presenter = viewModelLazy.value.presenter
    }

    internal var presenter: FillTheGapsQuestionPresenter? = null

    private fun setUiModel(uiModel: FillTheGapsQuestionUiModel) {
        // Each new ui model replaces the whole composition; models other than Content leave the
        // view empty.
        composeView.setContent {
            if (uiModel is FillTheGapsQuestionUiModel.Content) {
                Content(uiModel)
            }
        }
    }

    @Composable
    private fun Content(content: FillTheGapsQuestionUiModel.Content) {
        M360Theme {
            FillTheGapsView(
                uiModel = content,
                onEdit = { index, answer -> presenter?.onAnswerChanged(index, answer) },
                onSubmit = { presenter?.onSubmit() },
            )
        }
    }

    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)
}
