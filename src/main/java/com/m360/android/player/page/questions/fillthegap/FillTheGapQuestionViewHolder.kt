/*
 * Shows a fill-the-gaps question in a view holder backed by a ComposeView. bind gets a presenter
 * through a view-model, starts it, and collects its UI model and navigation flows. Each UI model
 * replaces the composed content, and only Content models draw anything. The drawn view splits the
 * question HTML at gap markers and puts an editable field between text pieces. Edits and the
 * submit tap go back to the presenter, and navigation events go to the navigator passed at bind
 * time.
 */
package com.m360.android.player.page.questions.fillthegap

import android.view.ViewGroup
import androidx.compose.runtime.Composable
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
import com.m360.mobile.player.page.questions.fillthegaps.FillTheGapsQuestionPresenter
import com.m360.mobile.player.page.questions.fillthegaps.FillTheGapsQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.m360.android.player.page.components.SubmitButton

class FillTheGapQuestionViewHolder internal constructor(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(composeView), KoinComponent {

    companion object {

        /**
         * Builds the ComposeView from the parent's context, so callers never supply their own
         * view.
         */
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
        // Keeps the composition alive when the view is detached and reattached, and disposes it
        // only when the view tree's lifecycle owner is destroyed.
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
        // Replaced on every bind; while it is null, navigate drops navigation events.
        this.navigator = navigator
        // Passes the element's raw id as the view-model key, together with the lambdas that
        // create, start and observe the presenter.
        val viewModelLazy = presenterViewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            key = courseElementId.raw,
            createPresenter = { coroutineScope ->
                get<FillTheGapsQuestionPresenter> {
                    // The order here must match the presenter's Koin definition: the coroutine
                    // scope comes first, then the offline flag.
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
                    courseElementId = courseElementId,
                    courseElementType = courseElementType,
                    courseElementMode = courseElementMode,
                    presentationType = presentationType,
                )
            },
            bindUiModel = {
                uiModel.collect { uiModel ->
                    setUiModel(uiModel = uiModel)
                }
            },
            bindNavigation = {
                navigation.collect { navigation ->
                    navigate(navigation)
                }
            },
        )
        // Reading value forces the lazy to produce the view-model here, so the presenter is set
        // when bind returns.
        presenter = viewModelLazy.value.presenter
    }

    /**
     * Nullable because it is set only in bind; the Compose callbacks use safe calls, so an edit or
     * tap before binding does nothing.
     */
    internal var presenter: FillTheGapsQuestionPresenter? = null

    private fun setUiModel(uiModel: FillTheGapsQuestionUiModel) {
        // Each new UI model replaces the whole composition; a model that is not Content leaves the
        // view blank.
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
                onAnswerChanged = { index, answer -> presenter?.onAnswerChanged(index, answer) },
                onSubmit = { presenter?.onSubmit() },
            )
        }
    }

    /**
     * Evaluates to null when no navigator was bound.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)
}

@Composable
internal fun FillTheGapsView(
    uiModel: FillTheGapsQuestionUiModel.Content,
    onAnswerChanged: (Int, String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Gaps are marked in the HTML as <u>n</u>; the text parts lie between them
    val gapsTextParts = uiModel.fillTheGaps.htmlText.split(Regex("<u>[0-9]*</u>"))
    // Puts the question text and gaps in a wrapping row, with the submit button below them.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // FlowRow wraps text pieces and fields onto new lines as width runs out; its scope is a
        // RowScope, which lets GapEditText be called here.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        ) {
            // Part index equals gap index. For "A <u>1</u> B <u>2</u> C" the parts are "A ", " B
            // ", " C". With gapCount 2, fields follow parts 0 and 1 and nothing follows the last
            // part.
            gapsTextParts.forEachIndexed { index, gapsTextPart ->
                GapTextPart(gapsTextPart)

                // Compares against gapCount rather than the part count, so extra parts get no
                // field and no answer lookup is made beyond the gaps.
                if (index < uiModel.fillTheGaps.gapCount) {
                    // A null answer is shown as an empty field, which also selects the empty
                    // styling in GapEditText.
                    GapEditText(
                        text = uiModel.fillTheGaps.answers[index] ?: "",
                        onAnswerChanged = onAnswerChanged,
                        index = index,
                        canEdit = uiModel.canEditAnswer,
                    )
                }
            }
        }
        // The presenter's enabled flag decides whether the button is shown.
        SubmitButton(
            submitVisible = uiModel.isSubmitButtonEnabled,
            onClick = onSubmit,
        )
    }
}

@Composable
private fun GapTextPart(gapTextPart: String) {
    // toString drops the spans fromHtml creates, so only plain text remains and inline styling
    // such as bold is lost.
    Text(
        text = HtmlCompat.fromHtml(gapTextPart, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
        color = M360Theme.colors.borderNeutralDefault,
    )
}

@Composable
private fun RowScope.GapEditText(
    text: String,
    onAnswerChanged: (Int, String) -> Unit,
    index: Int,
    canEdit: Boolean,
) {
    // One flag drives three styles. An empty field has a transparent fill with a neutral border
    // and a white cursor. A filled field has a white fill, no border and a black cursor.
    val noAnswer = text.isEmpty()
    // Spacers on both sides keep the field off the neighbouring text in the flowing row.
    Spacer(modifier = Modifier.width(4.dp))

    BasicTextField(
        value = text,
        onValueChange = remember(onAnswerChanged, index) { { onAnswerChanged(index, it) } },
        modifier = Modifier
            .width(132.dp)
            .height(28.dp)
            .background(
                color = if (noAnswer) {
                    Color.Transparent
                } else {
                    Color.White
                },
                shape = RoundedCornerShape(4.dp),
            )
            .border(
                width = 1.dp,
                color = if (noAnswer) {
                    M360Theme.colors.borderNeutralDefault
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        enabled = canEdit,
        singleLine = true,
        cursorBrush = SolidColor(
            if (noAnswer) {
                Color.White
            } else {
                Color.Black
            },
        ),
    )

    Spacer(modifier = Modifier.width(4.dp))
}
