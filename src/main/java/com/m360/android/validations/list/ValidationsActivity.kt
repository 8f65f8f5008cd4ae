/*
 * Shows the validations list screen. The activity gets a navigator bound to itself and a presenter
 * through presenterInViewModel, collects the presenter's UI model as Compose state, and passes it
 * with presenter callbacks into ValidationsPage. The page is a Scaffold with a top bar holding a
 * back button and a filter icon. Its body depends on the model: a spinner, an error placeholder
 * with retry, or a Pending/Done selector above the active tab's list or empty placeholder.
 * Navigation events from the presenter go to the navigator, and a filters result that reports a
 * change restarts the presenter.
 */
package com.m360.android.validations.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.Selector
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.validations.R
import com.m360.android.validations.common.BackButton
import com.m360.android.validations.common.iconButtonModifier
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.validations.navigation.ValidationsNavigator
import com.m360.mobile.validations.ui.list.ValidationsPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.validations.ui.list.OpenQuestionUiModel
import com.m360.mobile.validations.ui.list.Tab
import com.m360.mobile.validations.ui.list.ValidationTabUiModel
import com.m360.mobile.validations.ui.list.ValidationsUiModel

/**
 * Holds no UI state of its own; everything shown comes from presenter.uiModel, and every user
 * action is forwarded to the presenter except back, which finishes the activity directly.
 */
class ValidationsActivity : AppCompatActivity() {

    /**
     * Bound to this activity instance; the filters result is registered on it in onCreate, before
     * the activity is started, as the result API requires.
     */
    private val validationsNavigator: ValidationsNavigator by inject { parametersOf(this) }

    /**
     * Resolved from this activity's Koin scope, with the scope handed over by presenterInViewModel
     * passed as its parameter. The start and navigation lambdas run with the presenter as
     * receiver: start() begins loading, and each navigation event is passed to
     * validationsNavigator.navigate.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<ValidationsPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindNavigation = { navigation.collect(validationsNavigator::navigate) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Changed filters reload the list.
        validationsNavigator.registerFiltersNavigation { didChange -> if (didChange) presenter.start() }
        setContent {
            M360Theme {
                // collectAsState with no initial value reads the flow's current value, so the
                // first frame already has a model and each new model recomposes the page.
                val uiModel by presenter.uiModel.collectAsState()
                // onSelected receives the selected item's element id string, and onFilterClicked
                // only asks the presenter, which answers through its navigation flow.
                ValidationsPage(
                    uiModel = uiModel,
                    onRefresh = presenter::onRefresh,
                    onRetry = presenter::onTryAgain,
                    onSelected = { presenter.onValidationSelected(it) },
                    onTabSelected = presenter::onTabSelected,
                    onBack = ::finish,
                    onFilterClicked = { presenter.onFiltersRequested() },
                )
            }
        }
    }

    companion object {
        /**
         * A plain explicit intent with no extras, so the screen needs no arguments to start.
         */
        fun createIntent(context: Context) = Intent(context, ValidationsActivity::class.java)
    }
}

/**
 * Stateless apart from the list scroll state. Because that state is remembered here, above the
 * body switch, it is kept while the body swaps between loading and content.
 */
@Composable
fun ValidationsPage(
    uiModel: ValidationsUiModel,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onSelected: (String) -> Unit,
    onTabSelected: (Tab) -> Unit,
    onBack: () -> Unit,
    onFilterClicked: () -> Unit
) {

    val listState = rememberLazyListState()

    // The content padding p is applied to the body so it is laid out below the top bar.
    Scaffold(
        topBar = {
            Column {
                ValidationTopBar(onBack, onFilterClicked)
                // The divider is part of the topBar slot, so it stays fixed with the bar and does
                // not scroll with the list.
                Divider(color = M360Theme.colors.divider, thickness = 1.dp)
            }
        },
        backgroundColor = M360Theme.colors.backgroundWhite,
        content = { p ->
            ValidationsMainView(
                uiModel,
                listState,
                onRefresh,
                onRetry,
                onSelected,
                onTabSelected,
                Modifier.padding(p)
            )
        })
}

@Composable
private fun ValidationsMainView(
    model: ValidationsUiModel,
    state: LazyListState,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onSelected: (String) -> Unit,
    onTabSelected: (Tab) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Reloading shows the same centered spinner as Loading and replaces the tabs and list. A
        // refresh that keeps the list visible goes through Content.isRefreshing instead.
        when (model) {
            is ValidationsUiModel.Content -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The fixed 24 dp gap separates the selector from the top bar. It is only
                    // present in the Content state.
                    Spacer(modifier = Modifier.height(24.dp))
                    Tabs(model, onTabSelected)
                    ValidationsContentView(state, model, onRefresh, onSelected)
                }
            }
            is ValidationsUiModel.Error -> ErrorPlaceholderView(
                model.error,
                onRetry
            )
            ValidationsUiModel.Loading, ValidationsUiModel.Reloading -> LoadingView()
        }
    }
}

@Composable
private fun ValidationsContentView(
    state: LazyListState,
    content: ValidationsUiModel.Content,
    onRefresh: () -> Unit,
    onSelected: (String) -> Unit
) {
    val activeTab = content.activeTab
    // Picks the active tab's model: for example, activeTab DONE with done = Empty gives Empty,
    // even if pending has questions.
    val pending = when (activeTab) {
        Tab.PENDING -> content.pending
        Tab.DONE -> content.done
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only Content receives isRefreshing. The empty placeholder ignores it and shows no
        // refresh indicator.
        when (pending) {
            is ValidationTabUiModel.Content -> {
                OpenQuestionsListView(
                    content.isRefreshing,
                    pending.questions,
                    onRefresh,
                    onSelected,
                    state
                )
            }
            ValidationTabUiModel.Empty -> {
                // align inside the Box scope centers the placeholder, overriding the Box's
                // TopStart alignment, which applies to the list.
                EmptyView(Modifier.align(Alignment.Center), onRefresh)
            }
        }
    }
}

/**
 * The placeholder button label comes from empty_validations_button, and tapping it calls onRetry,
 * which ValidationsContentView wires to onRefresh.
 */
@Composable
private fun EmptyView(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // The subtitle is passed as the title, with no description, and the design system's
    // magnifying-glass icon is shown.
    PlaceholderView(
        title = stringResource(R.string.empty_validations_subtitle),
        null,
        com.m360.android.design.R.drawable.ic_magnifying_glass,
        modifier,
        stringResource(R.string.empty_validations_button),
        onRetry = onRetry
    )
}

@Composable
private fun ValidationTopBar(
    onBack: () -> Unit,
    onFilterClicked: () -> Unit
) {
    // The center slot is empty, so the bar shows no title. statusBarsPadding keeps the back and
    // filter controls below the status bar.
    TopBar(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        center = {
        },
        start = {
            BackButton(onBack = onBack)
        },
        end = {
            Icon(
                painter = painterResource(id = R.drawable.ic_sliders),
                contentDescription = stringResource(id = R.string.filters_title),
                modifier = iconButtonModifier(
                    onFilterClicked,
                    accessibilityId = "filtersButton"
                )
            )
        }
    )
}

@Composable
private fun Tabs(
    content: ValidationsUiModel.Content,
    onTabSelected: (Tab) -> Unit
) {
    val tab = content.activeTab
    // Pending is always the start title and Done the end one, matching the start and end click
    // handlers below.
    val tab0 = Tab.PENDING.toTabTitle()
    val tab1 = Tab.DONE.toTabTitle()
    // remember keyed on onTabSelected keeps the same two lambda instances across recompositions
    // until the callback changes. isEndSelected is true only for DONE, so PENDING highlights the
    // start item.
    Selector(
        onStart = remember(onTabSelected) { { onTabSelected(Tab.PENDING) } },
        onEnd = remember(onTabSelected) { { onTabSelected(Tab.DONE) } },
        startTitle = stringResource(id = tab0),
        endTitle = stringResource(id = tab1),
        isEndSelected = tab == Tab.DONE
    )

}


/**
 * An exhaustive when expression, so a new Tab value fails to compile here and in
 * ValidationsContentView until it gets a title and a list.
 */
private fun Tab.toTabTitle() = when (this) {
    Tab.PENDING -> R.string.validations_tab_pending
    Tab.DONE -> R.string.validations_tab_done
}

/**
 * This preview shows one pending item, with Done empty.
 */
@Preview
@Composable
private fun ValidationsPagePreview() {
    M360Theme {
        ValidationsPage(
            uiModel = ValidationsUiModel.Content(
                pending = ValidationTabUiModel.Content(
                    listOf(
                        OpenQuestionUiModel(
                            elementId = "id",
                            userName = "User",
                            userImage = UserPortrait(MediaContent(Id<Any>("id"), null, null)),
                            title = "Statement",
                        )
                    )
                ),
                done = ValidationTabUiModel.Empty,
                activeTab = Tab.PENDING,
                isRefreshing = false
            ),
            onRefresh = {},
            onRetry = {},
            onSelected = {},
            onTabSelected = {},
            onBack = {},
            onFilterClicked = {}
        )
    }
}

/**
 * Both tabs are empty, so the active Pending tab shows the centered empty placeholder below the
 * selector.
 */
@Preview
@Composable
private fun ValidationsEmptyPreview() {
    M360Theme {
        ValidationsPage(
            uiModel = ValidationsUiModel.Content(
                pending = ValidationTabUiModel.Empty,
                done = ValidationTabUiModel.Empty,
                activeTab = Tab.PENDING,
                isRefreshing = false
            ),
            onRefresh = {},
            onRetry = {},
            onSelected = {},
            onTabSelected = {},
            onBack = {},
            onFilterClicked = {}
        )
    }
}

/**
 * Loading replaces the whole body with the spinner, while the Scaffold still draws the top bar and
 * divider.
 */
@Preview
@Composable
private fun ValidationLoadingPreview() {
    M360Theme {
        ValidationsPage(
            uiModel = ValidationsUiModel.Loading,
            onRefresh = {},
            onRetry = {},
            onSelected = {},
            onTabSelected = {},
            onBack = {},
            onFilterClicked = {}
        )
    }
}
