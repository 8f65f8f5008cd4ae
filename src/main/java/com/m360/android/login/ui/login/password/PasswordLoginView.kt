/*
 * Builds the password login screen and wires it to its presenter. PasswordLoginScreen gets the
 * login, home and external navigators from Koin using the current Activity, and keeps a
 * PasswordLoginPresenter inside a PresenterViewModel keyed by the presenter's class name. The
 * screen starts that model once and routes each navigation event from the presenter through
 * navigate. The presenter's uiModel flow is collected as state and drawn by PasswordLoginView,
 * whose input callbacks go straight back to the presenter.
 */
package com.m360.android.login.ui.login.password

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.ContinueLoginLayout
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.ui.login.LoginPasswordUiModel
import com.m360.mobile.login.ui.login.PasswordLoginPresenter
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.log.report
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatformTools

@Composable
fun PasswordLoginScreen(
    errorView: String?,
    onBack: () -> Unit,
    navigation: Navigation?,
) {
    // The as cast throws if the composition's context is not an Activity; each navigator receives
    // this Activity as its Koin parameter.
    val context = LocalContext.current as Activity
    val loginNavigator = koinInject<LoginNavigator> { parametersOf(context) }
    val externalNavigator = koinInject<ExternalNavigator> { parametersOf(context) }
    val homeNavigator = koinInject<HomeNavigator> { parametersOf(context) }

    // Remembered without keys, so one lambda lives for the whole composition; it asks Koin's root
    // scope for a presenter bound to the coroutine scope that PresenterViewModel passes in.
    val createPresenter: (Koin, CoroutineScope) -> PasswordLoginPresenter = remember {
        { koin, coroutineScope ->
            koin.scopeRegistry.rootScope.get<PasswordLoginPresenter> { parametersOf(coroutineScope) }
        }
    }
    // Rebuilt whenever errorView or navigation changes; the SavedStateHandle argument is ignored.
    val startRoutine: (PasswordLoginPresenter, SavedStateHandle) -> Unit = remember(errorView, navigation) {
        { presenter, _ -> presenter.start(errorView, navigation) }
    }
    // Collects the presenter's navigation flow for as long as the launching coroutine lives,
    // handing each event to navigate with the current navigators.
    val observePresenterActions: suspend (PasswordLoginPresenter) -> Unit = remember(
        loginNavigator,
        homeNavigator,
        externalNavigator,
    ) {
        { presenter: PasswordLoginPresenter ->
            presenter.navigation.collectLatest { navigate(loginNavigator, homeNavigator, externalNavigator, it) }
        }
    }
    val koin = KoinPlatformTools.defaultContext().get()
    val presenterQualifierName = PasswordLoginPresenter::class.qualifiedName
    // A new factory only matters when no model is stored yet under the key. An existing ViewModel
    // is returned as it is, so later errorView or navigation values do not reach it through
    // startRoutine.
    val factory: CreationExtras.() -> PresenterViewModel<PasswordLoginPresenter> = remember(koin, startRoutine) {
        {
            PresenterViewModel({ scope: CoroutineScope -> createPresenter(koin, scope) }, startRoutine, SavedStateHandle())
        }
    }
    // Keying by the presenter's qualified name keeps one model per ViewModelStoreOwner for this
    // screen, so it survives recomposition and configuration changes.
    val model = viewModel<PresenterViewModel<PasswordLoginPresenter>>(
        key = presenterQualifierName,
        factory = viewModelFactory {
            addInitializer(PresenterViewModel::class, factory)
        },
    )

    val scope = rememberCoroutineScope()
    // The observer is launched in rememberCoroutineScope, so collection stops when the screen
    // leaves composition; LaunchedEffect(Unit) keeps recomposition from launching it again.
    listOf(observePresenterActions).forEach { observer -> LaunchedEffect(Unit) { scope.launch { observer(model.presenter) } } }
    LaunchedEffect(Unit) { model.start() }

    val presenter = model.presenter
    PasswordLoginView(
        presenter.uiModel.collectAsState().value,
        remember(presenter, onBack) { { clearAndBack(presenter, onBack) } },
        presenter::onConfirm,
        presenter::onLoginInputChanged,
        presenter::onPasswordInputChanged,
        presenter::onForgotPassword,
    )
}

/**
 * Dispatches by runtime type. Any navigation that matches no branch is reported as an error rather
 * than thrown, so the collection keeps running.
 */
private fun navigate(
    loginNavigator: LoginNavigator,
    homeNavigator: HomeNavigator,
    externalNavigator: ExternalNavigator,
    navigation: Navigation,
) {
    when {
        navigation is LoginNavigation -> loginNavigator.navigate(navigation)
        navigation is HomeNavigation -> homeNavigator.navigate(navigation)
        navigation is ExternalNavigation.DeepLink -> {
            // Home is opened first, then the deep link on top of it
            homeNavigator.navigate(HomeNavigation(clearBackStack = true))
            externalNavigator.navigate(navigation)
        }
        else -> report(Error("Unexpect navigation $navigation"))
    }
}

/**
 * Both fields are emptied before leaving because the presenter outlives this screen in its
 * ViewModel; without this, a return visit would show the old login and password.
 */
private fun clearAndBack(presenter: PasswordLoginPresenter, onBack: () -> Unit) {
    presenter.onLoginInputChanged("")
    presenter.onPasswordInputChanged("")
    onBack()
}

@Composable
internal fun PasswordLoginView(
    uiModel: LoginPasswordUiModel,
    onBack: () -> Unit,
    onLoginClicked: () -> Unit,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onForgotPassword: () -> Unit,
) {
    // The Box lets the loading indicator sit centred on top of the form instead of replacing it.
    Box(contentAlignment = Alignment.TopStart) {
        ContinueLoginLayout(
            title = stringResource(R.string.password_login_title),
            onBack = onBack,
        ) {
            // Passing !isLoading as the enabled flag disables input while a login is in progress.
            InputLoginPassword(
                uiModel.password,
                uiModel.login,
                uiModel.error,
                uiModel.isOffline,
                uiModel.isInputPasswordButtonEnabled,
                !uiModel.isLoading,
                uiModel.knownLogins,
                onLoginClicked,
                onLoginChange,
                onPasswordChange,
                onForgotPassword,
            )
        }
        if (uiModel.isLoading) {
            LoadingView(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Renders the shared password login preview for each data set supplied by PasswordLoginProvider.
 */
@Composable
private fun SmallPhonePreview(
    @PreviewParameter(PasswordLoginProvider::class) data: PreviewParams.Data<LoginPasswordUiModel>,
) {
    PasswordLoginPreview(data)
}
