/*
 * Renders a linker question, in which each item is paired with one answer from a list of
 * candidates, inside a ComposeView owned by a question view holder. On bind, the holder gets a
 * LinkerQuestionPresenter from a ViewModel and collects its UI models into setUiModel, which
 * rebuilds the Compose content. It also forwards the presenter's navigation events to the bound
 * navigator. On screen, Content switches between a list of item cells and a full-screen dialog for
 * one item. A pick in the dialog goes back to the presenter as an item-to-answer pair, and the
 * presenter's next UI model redraws both views. The UI callbacks do nothing until bind has set a
 * presenter.
 */
package com.m360.android.player.page.questions.linker

import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterViewModel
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
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.m360.android.design.compose.M360Button
import com.m360.android.player.R
import java.util.Locale

/**
 * isOffline is passed to the presenter factory on each bind and is not read anywhere else in the
 * holder.
 */
internal class LinkerQuestionViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(composeView), KoinComponent {

    companion object {
        /**
         * Only the parent's context is used: the new ComposeView is not added to parent here.
         */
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
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view detaches, so the content survives being detached and reattached while that
        // owner lives.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
    }

    /**
     * Both fields are replaced on every bind. Until the first bind they are null, so navigate and
     * the UI callbacks do nothing.
     */
    private var navigator: CourseElementNavigator? = null
    private var presenter: LinkerQuestionPresenter? = null

    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        // createPresenter resolves the presenter through Koin, passing the ViewModel scope and
        // isOffline as parameters. startPresenter, bindUiModel and bindNavigation run with the
        // presenter as receiver: they start it for this element and route its uiModel and
        // navigation flows into setUiModel and navigate.
        this.navigator = navigator
        // The presenter lives in a ViewModel keyed by the course element id
        presenter = presenterViewModel<LinkerQuestionPresenter>(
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

    /**
     * Each emitted model replaces the whole composition content. A model other than Content sets
     * content that draws nothing, which clears the previous question. The callbacks read presenter
     * only when invoked, so they act on whichever presenter the latest bind stored.
     */
    private fun setUiModel(uiModel: LinkerQuestionUiModel) {
        composeView.setContent {
            if (uiModel is LinkerQuestionUiModel.Content) {
                M360Theme {
                    Content(
                        content = uiModel,
                        onChoiceMade = remember(this) {
                            { presenter?.onChoiceMade(it) }
                        },
                        onSubmitClicked = remember(this) {
                            { presenter?.onSubmitAnswer() }
                        },
                    )
                }
            }
        }
    }

    /**
     * Navigation emitted while no navigator is bound is dropped.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)
}

/**
 * The local selectedItemIndex picks the view: null shows the item list, and an index shows the
 * dialog for that item. Closing the dialog resets it to null. Previous and Next step it by one,
 * and the dialog shows those buttons only while the neighbour exists, so the index stays within
 * the items list.
 */
@Composable
fun Content(
    content: LinkerQuestionUiModel.Content,
    onChoiceMade: (Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    var selectedItemIndex by remember {
        mutableStateOf<Int?>(null)
    }
    selectedItemIndex.let { selectedItemIndexValue ->
        if (selectedItemIndexValue == null) {
            SelectItemView(
                content = content,
                onSelect = {
                    selectedItemIndex = it
                },
                onSubmit = onSubmitClicked
            )
        } else {
            // onPrevious and onNext receive the current index, so from index 2 they set 1 or 3.
            SelectLinkerDialog(
                currentIndex = selectedItemIndexValue,
                content = content,
                onClose = {
                    selectedItemIndex = null
                },
                onChoiceMade = onChoiceMade,
                onPrevious = {
                    selectedItemIndex = it - 1
                },
                onNext = {
                    selectedItemIndex = it + 1
                },
                onSubmit = onSubmitClicked,
            )
        }
    }

}

/**
 * Lists every item as a cell, with the submit area below. Tapping a cell opens the dialog at the
 * item's own index field, not at its position in this list.
 */
@Composable
private fun SelectItemView(
    content: LinkerQuestionUiModel.Content,
    onSelect: (Int) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        content.getItemsWithChoices().forEach { item ->
            SelectLinkerCell(
                item = item,
                onClick = {
                    onSelect(item.item.index)
                },
            )
        }

        SubmitOrDisclaimer(
            content = content,
            onSubmit = onSubmit,
        )
    }
}

/**
 * There are three cases. When submit is enabled, the button shows. Otherwise, once at least one
 * link exists, an incomplete-answer message shows. With no links yet, nothing is drawn.
 */
@Composable
private fun ColumnScope.SubmitOrDisclaimer(
    content: LinkerQuestionUiModel.Content,
    onSubmit: () -> Unit,
) {
    if (content.isSubmitAnswerEnabled) {
        SubmitButton(
            visible = true,
            onClick = onSubmit)
    } else if (content.choices.isNotEmpty()) {
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.linker_not_complete_error),
            color = M360Theme.colors.error,
            style = M360Theme.typography.bodyRegular,
        )
    }
}

/**
 * Fades the button in and out with visible. The list always passes true, while the dialog passes
 * isSubmitAnswerEnabled, so in the dialog the button appears as soon as a new UI model enables
 * submission.
 */
@Composable
private fun ColumnScope.SubmitButton(
    visible: Boolean,
    onClick: () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(32.dp))
            M360Button(
                onClick = onClick,
                text = stringResource(R.string.submit),
                backgroundColor = Color.Black,
                textColor = Color.White,
            )
        }
    }
}

/**
 * Shows the item text and, under it, a bordered selector. The selector holds the linked answer in
 * white or, when there is no link, the hint in italics.
 */
@Composable
private fun SelectLinkerCell(
    item: LinkerQuestionUiModel.Content.SelectItem,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = M360Theme.colors.backgroundSurfacePlayer,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ExpandableText(item.item.value)

        Spacer(Modifier.height(8.dp))

        // A click handler is attached only when item.clickable is true. Otherwise the selector is
        // still drawn, but tapping it does nothing.
        val clickModifier = if (item.clickable) {
            Modifier.clickable(onClick = onClick)
        } else {
            Modifier
        }

        // clickable is chained after the border and the 8dp padding, so the touch area sits inside
        // that padding.
        Row(
            modifier = Modifier
                .border(
                    1.dp,
                    M360Theme.colors.onBackgroundStar,
                    RoundedCornerShape(4.dp)
                )
                .padding(8.dp)
                .then(clickModifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The second element of choice is the linked answer. A null choice means the item has
            // no link yet.
            val associatedChoice = item.choice?.second
            Text(
                text = associatedChoice?.value
                    ?: stringResource(R.string.select_linker_hint),
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f),
                color = if (associatedChoice != null) Color.White else M360Theme.colors.onBackgroundStar,
                style = M360Theme.typography.mediumCaptionRegular,
                fontStyle = if (associatedChoice != null) FontStyle.Normal else FontStyle.Italic,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Image(
                painterResource(R.drawable.ic_select_linker_arrows),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp))
        }
    }
}

/**
 * Full-screen dialog for the item at currentIndex. Every change made here goes through the
 * callbacks, and the dialog redraws from the next content it receives.
 */
@Composable
private fun SelectLinkerDialog(
    currentIndex: Int,
    content: LinkerQuestionUiModel.Content,
    onClose: () -> Unit,
    onChoiceMade: (Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>) -> Unit,
    onPrevious: (Int) -> Unit,
    onNext: (Int) -> Unit,
    onSubmit: () -> Unit,
) {
    // content.items splits into the items to be linked and the candidate answers.
    val (items, choices) = content.items
    val current = items[currentIndex]
    // This is the position, in the answers list, of the answer paired with the current item in
    // content.choices. It is -1 when there is none, which matches no radio row.
    val choice = choices.indexOfFirst { current to it in content.choices }
    val answerItems = content.getAnswerItems(current)

    // usePlatformDefaultWidth = false lets the dialog span the full width. Dismissing it, like the
    // close icon, calls onClose and returns to the list.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(M360Theme.colors.backgroundSurfacePlayer)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(24.dp))
            CloseIcon(onClose)
            Spacer(Modifier.height(12.dp))
            // currentIndex is zero-based, so index 2 out of 5 items shows "3 / 5".
            Step("${currentIndex + 1} / ${items.size}")
            Spacer(Modifier.height(8.dp))
            Title(s = current.value)
            Spacer(Modifier.height(16.dp))
            // The radio group reports only the answer. It is paired with the current item here
            // before being sent on.
            SuggestionsRadioGroup(
                answers = answerItems,
                choiceIndex = choice,
                onChoiceMade = { onChoiceMade(current to it) },
            )

            Spacer(Modifier.weight(1.0f))
            SubmitButton(
                visible = content.isSubmitAnswerEnabled,
                onClick = onSubmit
            )

            // With 5 items, Previous shows from index 1 and Next shows up to index 3, so the
            // buttons keep the index between 0 and 4.
            val hasPrevious = currentIndex > 0
            val hasNext = currentIndex < items.lastIndex
            NavigationButtons(
                hasPrevious = hasPrevious,
                hasNext = hasNext,
                onPrevious = { onPrevious(currentIndex) },
                onNext = { onNext(currentIndex) },
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * The new text slides in from the right by its full width while the old text leaves to the left.
 * The direction is the same whether the user moved forward or back.
 */
@Composable
private fun Title(s: String) {
    AnimatedContent(
        targetState = s,
        transitionSpec = {
            slideInHorizontally {
                it
            } togetherWith slideOutHorizontally {
                -it
            }
        },
        label = "QuestionTextTransition",
    ) {
        ExpandableText(
            text = it,
            modifier = Modifier.padding(horizontal = 16.dp),
            maxLines = 4,
            style = M360Theme.typography.largeTitle,
            color = Color.White,
        )
    }
}

/**
 * A tint of Unspecified draws the drawable in its own colours instead of the default content
 * colour.
 */
@Composable
private fun ColumnScope.CloseIcon(onClose: () -> Unit) {
    IconButton(
        onClick = onClose,
        modifier = Modifier
            .size(48.dp)
            .align(Alignment.Start),
    ) {
        Icon(
            painterResource(R.drawable.ic_close_question),
            contentDescription = null,
            modifier = Modifier.padding(8.dp),
            tint = Color.Unspecified,
        )
    }
}

/**
 * Cross-fades the step counter over ANIMATION_DURATION milliseconds whenever its text changes.
 */
@Composable
private fun Step(s: String) {
    AnimatedContent(
        targetState = s,
        transitionSpec = {
            fadeIn(tween(ANIMATION_DURATION)) togetherWith fadeOut(tween(ANIMATION_DURATION))
        },
        label = "StepTransition",
    ) {
        Text(
            text = it,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = M360Theme.colors.onBackgroundStar,
            style = M360Theme.typography.bodyRegular,
        )
    }
}

/**
 * Draws one row per answer, with dividers only between rows and none after the last. Each row
 * cross-fades between a radio row and an already-answered row as isPreviouslySelected changes.
 * Both kinds of row call onChoiceMade with the answer, so an answer already linked elsewhere can
 * still be picked. The radio is checked only when choiceIndex equals the row's position.
 */
@Composable
private fun SuggestionsRadioGroup(
    answers: List<LinkerQuestionUiModel.Content.AnswerItem>,
    choiceIndex: Int?,
    onChoiceMade: (LinkerQuestionUiModel.Content.Item) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        answers.forEachIndexed { i, item ->
            AnimatedContent(
                targetState = item.isPreviouslySelected,
                transitionSpec = {
                    fadeIn(tween(ANIMATION_DURATION)) togetherWith fadeOut(tween(ANIMATION_DURATION))
                },
                label = "AnswerStateTransition",
            ) {
                if (it) {
                    AlreadyAnsweredSuggestion(item.item.value) {
                        onChoiceMade(item.item)
                    }
                } else {
                    Suggestion(item.item.value, choiceIndex == i) {
                        onChoiceMade(item.item)
                    }
                }
            }
            if (i < answers.lastIndex) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    color = M360Theme.colors.onBackgroundStar,
                )
            }
        }
    }
}

/**
 * The radio button and the text share the same click, so tapping the text also selects the answer.
 * Both radio colours are white, so the checked state is shown only by the radio's fill.
 */
@Composable
private fun Suggestion(
    s: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.padding(start = 4.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = Color.White,
                unselectedColor = Color.White,
            ),
        )
        ExpandableText(
            s,
            modifier = Modifier.clickable(onClick = onClick),
        )
    }
}

@Composable
private fun AlreadyAnsweredSuggestion(
    s: String,
    onClick: () -> Unit,
) {
    // The whole block, label and answer together, is a single click target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Uppercasing with Locale.ROOT keeps the result independent of the device language.
        Text(
            text = stringResource(R.string.select_linker_already_selected).uppercase(Locale.ROOT),
            modifier = Modifier.padding(start = 48.dp, top = 8.dp, end = 16.dp),
            color = M360Theme.colors.onBackgroundSilver,
            style = M360Theme.typography.mediumCaptionRegular,
        )

        ExpandableText(
            s,
            modifier = Modifier.padding(start = 48.dp, top = 2.dp, end = 16.dp, bottom = 8.dp),
            color = M360Theme.colors.onBackgroundStar,
        )
    }
}

/**
 * The weighted spacer pushes Next to the end of the row. A hidden button takes up no space.
 */
@Composable
private fun NavigationButtons(
    hasPrevious: Boolean,
    hasNext: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        BottomButton(
            s = stringResource(R.string.linker_previous),
            visible = hasPrevious,
            onClick = onPrevious
        )

        Spacer(Modifier.weight(1.0f))

        BottomButton(
            s = stringResource(R.string.linker_next),
            visible = hasNext,
            onClick = onNext
        )
    }
}

@Composable
private fun BottomButton(
    s: String,
    visible: Boolean,
    onClick: () -> Unit,
) {
    // The source is remembered before the visibility check, so it stays in the composition while
    // the button hides and reappears.
    val source = remember { MutableInteractionSource() }
    if (visible) {
        // The default indication is switched off. Instead, an unbounded white ripple of 24dp
        // radius is driven by the same interaction source, giving a round press effect around the
        // text.
        Text(
            text = s.uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(interactionSource = source, indication = null, onClick = onClick)
                .indication(
                    source,
                    ripple(bounded = false, radius = 24.dp, color = Color.White)
                ),
            color = Color.White,
            style = M360Theme.typography.mediumCaptionRegular,
        )
    }
}

/**
 * Duration in milliseconds of the step and answer cross-fades.
 */
private const val ANIMATION_DURATION = 200

/**
 * Text clamped to maxLines with a read more / read less toggle, which appears only after the text
 * has actually been cut off.
 */
@Composable
internal fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    style: TextStyle = M360Theme.typography.bodyBold,
    color: Color = Color.White,
) {
    var isExpanded by remember { mutableStateOf(false) }
    var hasVisualOverflow by remember { mutableStateOf(false) }
    // When expanded, the line limit is lifted entirely.
    val requiredMaxLines = if (isExpanded) {
        Int.MAX_VALUE
    } else {
        maxLines
    }

    // animateContentSize animates the height change over 300 ms when the text expands or
    // collapses.
    Column(
        modifier = modifier.animateContentSize(
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With maxLines 3 the check looks at line index 2: the lineCount guard keeps that index
        // valid, and an ellipsis on that line means text was cut off. The flag is only ever set to
        // true, which keeps the toggle visible after expanding, when nothing is ellipsized any
        // more.
        Text(
            text = text,
            color = color,
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = requiredMaxLines,
            onTextLayout = { textLayoutResult ->
                // Show the read more/less toggle once the last allowed line gets cut off
                if (textLayoutResult.lineCount > maxLines - 1 &&
                    textLayoutResult.isLineEllipsized(maxLines - 1)
                ) {
                    hasVisualOverflow = true
                }
            },
        )

        if (hasVisualOverflow) {
            // The label follows the current state, and tapping it flips isExpanded and with it the
            // line limit.
            val s = stringResource(if (isExpanded) R.string.read_less else R.string.read_more)
            Text(
                text = s,
                color = Color.Gray,
                style = M360Theme.typography.bodyBold,
                modifier = Modifier
                    .padding(top = 2.dp)
                    .clickable(
                        onClick = {
                            isExpanded = !isExpanded
                        },
                    ),
            )
        }
    }
}
