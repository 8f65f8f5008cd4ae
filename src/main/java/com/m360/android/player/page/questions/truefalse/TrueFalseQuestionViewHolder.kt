/*
 * Shows a true/false question inside a ComposeView and connects it to a shared presenter. bind
 * saves the navigator and builds a presenter through presenterViewModel using Koin. It starts the
 * presenter, then collects its UI model and navigation flows. Each UI model replaces the view's
 * content, and each navigation event goes to the navigator. ContentView draws two answer buttons
 * and a submit button, and sends the user's choices back through callbacks that read the presenter
 * field at call time.
 */
package com.m360.android.player.page.questions.truefalse

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterViewModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.truefalse.TrueFalseQuestionPresenter
import com.m360.mobile.player.page.questions.truefalse.TrueFalseQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.m360.android.player.R
import com.m360.android.player.page.components.SubmitButton

class TrueFalseQuestionViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(composeView), KoinComponent {
    init {
        // With this strategy the composition is disposed only when the view tree's lifecycle is
        // destroyed, not when the view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Replaced on every bind and may be null, in which case navigate does nothing.
     */
    private var navigator: CourseElementNavigator? = null

    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        this.navigator = navigator

        // The factory lambda gets a coroutine scope and resolves the presenter from Koin. The
        // following lambdas call start, uiModel and navigation on that presenter, so it is started
        // with this element's id, type, mode and the holder's presentation type.
        val presenterViewModel = presenterViewModel(
            viewModelStoreOwner,
            courseElementId.raw,
            { coroutineScope ->
                get<TrueFalseQuestionPresenter> {
                    // Koin hands these to the presenter definition in this order: the scope first,
                    // then the offline flag.
                    parametersOf(coroutineScope, isOffline)
                }
            },
            {
                start(
                    courseElementId = courseElementId,
                    courseElementType = courseElementType,
                    courseElementMode = courseElementMode,
                    presentationType = presentationType,
                )
            },
            // Forward the presenter's UI model and navigation events to this view holder
            { uiModel.collect(::setUiModel) },
            { navigation.collect(::navigate) },
        )

        // The answer and submit callbacks read this field when clicked rather than capturing it.
        // They therefore act on the presenter from the most recent bind.
        this.presenter = presenterViewModel.value.presenter
    }

    private var presenter: TrueFalseQuestionPresenter? = null

    /**
     * Every emission replaces the whole composition. Any model that is not Content leaves the view
     * with empty content.
     */
    private fun setUiModel(uiModel: TrueFalseQuestionUiModel) {
        composeView.setContent {
            if (uiModel is TrueFalseQuestionUiModel.Content) {
                M360Theme {
                    ContentView(
                        content = uiModel,
                        onAnswer = { newState -> presenter?.updateAnswerState(newState) },
                        onSubmit = { presenter?.onSubmit() },
                    )
                }
            }
        }
    }

    /**
     * Returns null and does nothing when no navigator was bound.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)

    companion object {
        // Builds a new ComposeView from the parent's context without adding it to the parent.
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean,
        ): TrueFalseQuestionViewHolder {
            return TrueFalseQuestionViewHolder(
                composeView = ComposeView(parent.context),
                viewModelStoreOwner = viewModelStoreOwner,
                presentationType = presentationType,
                isOffline = isOffline,
            )
        }
    }
}

@Composable
internal fun ContentView(
    content: TrueFalseQuestionUiModel.Content,
    onAnswer: (TrueFalseQuestionUiModel.Content.State) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection comes from answerState. For example, State.True highlights this button and
        // leaves the False button plain, while Unanswered highlights neither. When canEditAnswer
        // is false, both buttons ignore clicks.
        TrueFalseButton(
            text = stringResource(R.string.answer_true),
            selected = content.answerState == TrueFalseQuestionUiModel.Content.State.True,
            enabled = content.canEditAnswer,
            onClick = { onAnswer(TrueFalseQuestionUiModel.Content.State.True) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        TrueFalseButton(
            text = stringResource(R.string.answer_false),
            selected = content.answerState == TrueFalseQuestionUiModel.Content.State.False,
            enabled = content.canEditAnswer,
            onClick = { onAnswer(TrueFalseQuestionUiModel.Content.State.False) }
        )
        // Shown only when an answer has been picked and can still be edited. State.False with
        // canEditAnswer true shows it; Unanswered, or any answer once editing is locked, hides it.
        SubmitButton(
            submitVisible = content.answerState != TrueFalseQuestionUiModel.Content.State.Unanswered
                    && content.canEditAnswer,
            onClick = onSubmit
        )
    }
}

@Composable
private fun TrueFalseButton(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected button uses the primary button colours; an unselected one uses the player surface
    // with muted text.
    val backgroundColor = if (selected) M360Theme.colors.buttonPrimary
    else M360Theme.colors.backgroundSurfacePlayer
    val textColor = if (selected) M360Theme.colors.onButtonPrimary
    else M360Theme.colors.onBackgroundSilverChalice
    // Clip comes before background, so the fill gets rounded corners. Clickable comes before
    // padding, so the padded area also takes taps. The semantics block reports the button role and
    // selected state to accessibility services.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp)
            .semantics {
                this.role = Role.Button
                this.selected = selected
            },
        text = text.capitalize(),
        color = textColor,
        style = M360Theme.typography.mediumCaptionRegular
    )
}
