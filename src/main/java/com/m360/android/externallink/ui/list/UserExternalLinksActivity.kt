/*
 * Shows a user's external links on a Compose screen. The activity gets a presenter kept inside a
 * PresenterViewModel, starts it, and renders the presenter's uiModel through ExternalLinkListView.
 * That view shows one of four states: content, error, empty or loading. Content becomes a
 * two-column grid of cards, and tapping a card sends its url back to the presenter. Navigation
 * events from the presenter are collected and passed to the injected ExternalNavigator.
 */
package com.m360.android.externallink.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.externallink.ui.UserExternalLinksPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.externallink.R
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel
import com.m360.mobile.externallink.ui.ExternalLinkUiModel
import com.m360.mobile.util.ui.Drawables

class UserExternalLinksActivity : AppCompatActivity() {

    /**
     * Koin resolves the navigator on first use and passes this activity as the definition
     * parameter.
     */
    private val navigator by inject<ExternalNavigator> { parametersOf(this@UserExternalLinksActivity) }

    /**
     * Receives the coroutine scope supplied by the view model factory and hands it to Koin as the
     * presenter's parameter.
     */
    private val createPresenter: (CoroutineScope) -> UserExternalLinksPresenter = { viewModelScope ->
        getKoinScope().get<UserExternalLinksPresenter> { parametersOf(viewModelScope) }
    }

    /**
     * The SavedStateHandle is ignored; starting only calls start() on the presenter.
     */
    private val startPresenter: (UserExternalLinksPresenter, SavedStateHandle) -> Unit = { vmPresenter, _ ->
        vmPresenter.start()
    }

    private val presenterViewModel: Lazy<PresenterViewModel<UserExternalLinksPresenter>> =
        lazy(mode = LazyThreadSafetyMode.NONE) {
            val owner = this
            // Owners with a saved-state registry get a factory that can hand a SavedStateHandle to
            // startPresenter; other owners get the stateless factory.
            val vmFactory = if (owner is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    createPresenter = createPresenter,
                    startPresenter = startPresenter,
                    savedStateRegistryOwner = owner
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    createPresenter = createPresenter,
                    unusedStateStartPresenter = startPresenter
                )
            }
            // Keying by the presenter class name makes a recreated activity receive the same
            // PresenterViewModel, and so the same presenter. The cast restores the generic type
            // lost by the class-based lookup.
            ViewModelProvider(
                owner = owner,
                factory = vmFactory
            )[UserExternalLinksPresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<UserExternalLinksPresenter>
        }

    /**
     * Runs during construction, before onCreate. The start call is wrapped in a lambda given to
     * whenStarted, so the view model is read only when that lambda runs.
     */
    init {
        val owner = this
        // Forwards every navigation event of the presenter to the external navigator
        presenterViewModel.startBinding(
            owner,
            null,
            { navigation.collect(navigator::navigate) },
            emptyList()
        )
        // This start call is separate from the startPresenter hook that is handed to the factory.
        owner.whenStarted { presenterViewModel.value.start() }
    }

    /**
     * Resolved on first access inside setContent, then reused across recompositions.
     */
    private val presenter: UserExternalLinksPresenter by lazy {
        presenterViewModel.value.presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // collectAsState is called without an initial value, so uiModel is a StateFlow; each
        // emission recomposes the view.
        setContent {
            M360Theme {
                ExternalLinkListView(
                    state = presenter.uiModel.collectAsState(),
                    onBack = ::finish,
                    onTap = presenter::onExternalLinkTap,
                    onRestart = presenter::retry,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    companion object {

        /**
         * The intent carries no extras; the screen loads its links through the presenter.
         */
        fun createIntent(context: Context): Intent = Intent(context, UserExternalLinksActivity::class.java)
    }
}

@Composable
fun ExternalLinkListView(
    state: State<ExternalLinkListUiModel>,
    onBack: () -> Unit,
    onTap: (url: String) -> Unit,
    onRestart: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        topBar = { M360TopBar(stringResource(R.string.external_link_list_title), onBack, Modifier.fillMaxWidth()) },
        content = { padding ->
            Box(modifier = modifier.padding(padding), contentAlignment = Alignment.Center) {
                // The state is read inside the content lambda, so only this scope recomposes when
                // it changes. The caller's modifier applies to the Box after the scaffold padding.
                when (val value = state.value) {
                    is ExternalLinkListUiModel.Content -> ExternalLinkGrid(
                        links = value.externalLinks,
                        onTap = onTap,
                        modifier = Modifier.fillMaxSize(),
                    )

                    is ExternalLinkListUiModel.Error -> ErrorPlaceholderView(value.error, onRestart)
                    // Empty and Loading are singletons matched by equality; the Error branch
                    // offers a retry through onRestart.
                    ExternalLinkListUiModel.Empty -> EmptyView()
                    ExternalLinkListUiModel.Loading -> LoadingView()
                }
            }
        },
    )
}

@Composable
private fun ExternalLinkGrid(
    links: List<ExternalLinkUiModel>,
    onTap: (url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The grid always has two columns, whatever the width. The 12dp padding here plus the 4dp side
    // padding on each card puts cards 16dp from the screen edges.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.padding(horizontal = 12.dp),
        contentPadding = PaddingValues(top = 18.dp),
    ) {
        // No key is given, so items are identified by their position in the list.
        items(links) {
            ExternalLinkCard(
                link = it,
                onTap = onTap,
            )
        }
    }
}

@Composable
private fun ExternalLinkCard(link: ExternalLinkUiModel, onTap: (url: String) -> Unit) {
    // The transparent outer surface only adds spacing. With 4dp on each side and 6dp above and
    // below, neighbouring cards are 8dp apart across and 12dp apart down.
    Surface(
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
        color = Color.Transparent,
    ) {
        // The border uses the same 8dp rounded shape as the surface, so the outline follows the
        // clipped corners. The whole card is clickable and passes on only the url.
        Surface(
            modifier = Modifier.border(
                width = 1.dp,
                color = M360Theme.colors.onBackgroundAlto,
                shape = RoundedCornerShape(8.dp),
            ),
            shape = RoundedCornerShape(8.dp),
            onClick = { onTap(link.url) },
        ) {
            ExternalLinkCardContent(link.iconId, link.name)
        }
    }
}

@Composable
private fun ExternalLinkCardContent(iconId: String, name: String) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 12.dp)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Drawables.getRes turns the icon id into a drawable resource. The link name serves as the
        // accessibility description, and the height is fixed at 20dp.
        Icon(
            painter = painterResource(id = Drawables.getRes(iconId)),
            contentDescription = name,
            modifier = Modifier.height(20.dp),
            tint = M360Theme.colors.onBackgroundSilver,
        )

        Text(text = name, style = M360Theme.typography.mediumCaptionRegular, color = M360Theme.colors.onBackgroundDove)
    }
}

@Composable
private fun EmptyView() {
    // The list title is reused as the placeholder title.
    PlaceholderView(
        title = stringResource(R.string.external_link_list_title),
        description = stringResource(R.string.no_external_links),
        icon = R.drawable.ic_placeholder_no_message,
    )
}
