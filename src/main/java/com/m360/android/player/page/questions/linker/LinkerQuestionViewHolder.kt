package com.m360.android.player.page.questions.linker

import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.linker.LinkerQuestionPresenter
import com.m360.mobile.player.page.questions.linker.LinkerQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal class LinkerQuestionViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(composeView), KoinComponent {

    companion object {
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            isOffline: Boolean,
        ): LinkerQuestionViewHolder {
            val view = ComposeView(parent.context)
            return LinkerQuestionViewHolder(view, viewModelStoreOwner, isOffline)
        }
    }

    init {
        // The composition outlives a RecyclerView detach and is disposed only when the hosting
        // lifecycle is destroyed, so rebinding does not rebuild it on every scroll.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
    }

    private var navigator: CourseElementNavigator? = null
    private var presenter: LinkerQuestionPresenter? = null

    /**
     * Rebinding with the same course element id reuses the ViewModel-held presenter instead of
     * starting a new one.
     */
    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        // The navigator is stored rather than captured so navigate() uses whichever one the latest
        // bind supplied, and does nothing while it is null.
        this.navigator = navigator
        // The presenter lives in a ViewModel keyed by the course element id
        presenter = presenterInViewModel<LinkerQuestionPresenter>(
            viewModelStoreOwner = viewModelStoreOwner,
            key = courseElementId.raw,
            createPresenter = { scope -> get { parametersOf(scope, isOffline) } },
            startPresenter = {
                start(
                    courseElementId,
                    courseElementType,
                    courseElementMode,
                    presentationType,
                )
            },
            bindUiModel = { uiModel.collect(::setUiModel) },
            bindNavigation = { navigation.collect(::navigate) },
        ).value.presenter
    }

    private fun setUiModel(uiModel: LinkerQuestionUiModel) {
        // Each emitted model replaces the whole composition, and anything other than Content
        // leaves the view empty.
        composeView.setContent {
            if (uiModel is LinkerQuestionUiModel.Content) {
                M360Theme {
                    Content(
                        uiModel = uiModel,
                        onChoiceMade = remember(this) {
                            { presenter?.onChoiceMade(it) }
                        },
                        onSubmitAnswer = remember(this) {
                            { presenter?.onSubmitAnswer() }
                        },
                    )
                }
            }
        }
    }

    /**
     * Navigation events arriving before bind or after navigator is cleared are dropped.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)
}
