/*
 * Shows the signed-in user's certificates as a Compose screen driven by a shared presenter. The
 * activity collects the presenter's `uiModel` into Compose state and hands it to
 * `CertificateListView`, which picks a loading, error, list or empty view from the model's
 * subtype. User actions go back to the presenter as method references, and the presenter's
 * navigation events return through `onNavigation` to one of two navigators. Data therefore flows
 * one way, from the presenter's model down to the views, and intent flows back up as presenter
 * calls.
 */
package com.m360.android.certificate.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.certificate.navigation.ContextCertificateNavigator
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.certificate.navigation.CertificateNavigation
import com.m360.mobile.certificate.ui.user.UserCertificationsPresenter
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.navigation.Navigation
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.certificate.R
import com.m360.android.certificate.ui.user.common.CertificateMiniView
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.ui.user.CertificateSummaryUiModel
import com.m360.mobile.certificate.ui.user.CertificationSummaryListUiModel
import com.m360.mobile.id.Id

class UserCertificatesActivity : AppCompatActivity() {
    /**
     * Resolved lazily by Koin on first navigation, with this activity passed as the definition
     * parameter so the navigator can act on it.
     */
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }
    /**
     * Built with the activity itself as the context when the activity instance is created.
     */
    private val certificateNavigator = ContextCertificateNavigator(this)

    // Presenter kept in a ViewModel; its navigation events are forwarded to onNavigation.
    internal val presenter by presenterInViewModel(
        createPresenter = { scope: CoroutineScope ->
            getKoinScope().get<UserCertificationsPresenter> { parametersOf(scope) }
        },
        startPresenter = { start() },
        bindNavigation = { navigation.collect(::onNavigation) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Composition is set here once; every later screen change comes from new `uiModel` values,
        // not from calling `setContent` again.
        setContent {
            M360Theme {
                // Collection follows the activity lifecycle, so model updates are not gathered
                // while the screen is stopped. Each new value triggers recomposition of the list.
                val state = presenter.uiModel.collectAsStateWithLifecycle()
                CertificateListView(
                    state = state,
                    onBack = ::finish,
                    onRefresh = presenter::onRefresh,
                    onRestart = presenter::start,
                    onOpen = presenter::onCertificateOpen,
                    onDownload = presenter::onCertificationDownload,
                    onDiscoverMore = presenter::onDiscoverMore,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    /**
     * `ExternalNavigation` is tested first, so a value matching both types goes to the external
     * navigator. Any other `Navigation` subtype is dropped without effect.
     */
    private fun onNavigation(navigation: Navigation) {
        when (navigation) {
            is ExternalNavigation -> externalNavigator.navigate(navigation)
            is CertificateNavigation -> certificateNavigator.navigate(navigation)
            else -> {}
        }
    }

    companion object {
        /**
         * Returns an explicit intent with no extras, so the screen needs no arguments to start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserCertificatesActivity::class.java)
        }
    }
}

/**
 * Stateless view of the certificate list. All behaviour arrives as callbacks, so it can be
 * previewed or tested with a plain `State` and lambdas.
 */
@Composable
internal fun CertificateListView(
    state: State<CertificationSummaryListUiModel>,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRestart: () -> Unit,
    onOpen: (Id<CertificationSummary>) -> Unit,
    onDownload: (String, Id<CertificationSummary>) -> Unit,
    onDiscoverMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.certificates_header)) },
                windowInsets = AppBarDefaults.topAppBarWindowInsets,
                backgroundColor = M360Theme.colors.backgroundWhite,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { paddingValues ->
            Box(
                Modifier
                    .fillMaxSize()
                    .background(M360Theme.colors.backgroundSurfaceSubtle)
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                // Reading `state.value` here subscribes this scope to the model. The error view's
                // restart calls `presenter.start`, the same entry point used when the presenter is
                // first started.
                when (val currentState = state.value) {
                    is CertificationSummaryListUiModel.Loading -> LoadingView()
                    is CertificationSummaryListUiModel.Error -> ErrorPlaceholderView(
                        currentState.error,
                        onRestart
                    )

                    is CertificationSummaryListUiModel.Content -> ContentView(
                        currentState,
                        onRefresh,
                        onOpen,
                        onDownload,
                        Modifier.fillMaxSize()
                    )
                    is CertificationSummaryListUiModel.Empty -> EmptyView(onDiscoverMore)
                }
            }
        }
    )
}

@Composable
private fun ContentView(
    content: CertificationSummaryListUiModel.Content,
    onRefresh: () -> Unit,
    onOpen: (Id<CertificationSummary>) -> Unit,
    onDownload: (String, Id<CertificationSummary>) -> Unit,
    modifier: Modifier = Modifier
) {
    // `isRefreshing` from the model drives the spinner. A pull past the threshold calls
    // `onRefresh`, and the spinner stays until the presenter emits a model with `isRefreshing`
    // false.
    val pullRefreshState = rememberPullRefreshState(content.isRefreshing, onRefresh)
    // The pull-refresh modifier sits on the wrapping Box, so a pull anywhere over the list is
    // detected.
    Box(modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The accessibility id is the item id's string form followed by "-itemId". Internal
            // and external certificates get opposite callbacks: an internal one is opened on click
            // and has no download, while an external one only offers download. For example, an
            // item with `isExternal` true passes the URL given by `CertificateMiniView` together
            // with its own id to `onDownload`.
            items(content.certifications) { item: CertificateSummaryUiModel ->
                CertificateMiniView(
                    state = item,
                    modifier = Modifier.accessibilityId("${item.id}-itemId"),
                    onClick = if (!item.isExternal) {
                        { onOpen(item.id) }
                    } else {
                        // External certificates get no click action, so tapping the card does
                        // nothing.
                        null
                    },
                    onDownload = if (item.isExternal) {
                        { url -> onDownload(url, item.id) }
                    } else {
                        // Internal certificates get no download action; they are reached through
                        // `onOpen` instead.
                        null
                    }
                )
            }
        }
        // Drawn after the list inside the Box so it overlays the list. Its own top-centre
        // alignment overrides the Box's top-start default.
        PullRefreshIndicator(content.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

@Composable
private fun EmptyView(
    onDiscoverMore: () -> Unit
) {
    // Reuses the placeholder's retry slot as a "discover more" action, so its button calls
    // `presenter.onDiscoverMore` rather than reloading the list.
    PlaceholderView(
        title = stringResource(R.string.placeholder_no_certificates_title),
        description = stringResource(R.string.placeholder_no_certificates_description),
        icon = R.drawable.ic_certificate_placeholder,
        retryAction = stringResource(R.string.placeholder_no_certificates_action),
        onRetry = { onDiscoverMore() }
    )
}
