/*
 * Renders the magic-link login flow in Compose. MagicLinkScreen obtains a presenter kept in a
 * ViewModel, collects its uiModel state and passes it, with the presenter's callbacks, to
 * MagicLinkView. MagicLinkView picks one of two layouts depending on which model subtype arrives:
 * an input form for the login, or a waiting room with a resend button. In the waiting room, the
 * confirm callback serves as the resend action, and leaving that screen calls reset before onBack.
 */
package com.m360.android.login.ui.login.magiclink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.BackButton
import com.m360.android.login.ui.login.component.ContinueLoginLayout
import com.m360.android.login.ui.login.component.TitleText
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.login.ui.login.MagicLinkInputUiModel
import com.m360.mobile.login.ui.login.MagicLinkLoginPresenter
import com.m360.mobile.login.ui.login.MagicLinkUiModel
import com.m360.mobile.login.ui.login.WaitingRoomUiModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

@Composable
fun MagicLinkScreen(onBack: () -> Unit) {
    // The Koin lookup receives the scope supplied by presenterInViewModel as a parameter. start()
    // is the startup hook handed to that helper, so the presenter is started by the helper rather
    // than by this composable.
    val presenter = presenterInViewModel<MagicLinkLoginPresenter>(
        createPresenter = { koin, scope -> koin.get { parametersOf(scope) } },
        startPresenter = { start() },
    )
    // collectAsState recomposes this screen each time the presenter emits a new uiModel, which can
    // switch the layout between input and waiting room.
    val uiModel by presenter.uiModel.collectAsState()
    MagicLinkView(
        uiModel = uiModel,
        onConfirm = presenter::onConfirm,
        onLoginInputChanged = presenter::onLoginInputChanged,
        reset = presenter::reset,
        onBack = onBack
    )
}

@Composable
fun MagicLinkView(
    uiModel: MagicLinkUiModel,
    onConfirm: () -> Unit,
    onLoginInputChanged: (String) -> Unit,
    reset: () -> Unit,
    onBack: () -> Unit
) {
    // Only the waiting-room branch calls reset() before onBack(); the input branch forwards onBack
    // unchanged. The same onConfirm drives both the login button and the resend button.
    when (uiModel) {
        is MagicLinkUiModel.WaitingRoom -> MagicLinkWaitingRoom(
            uiModel.waitingRoomUiModel,
            onConfirm,
            onBack = {
                reset()
                onBack()
            }
        )
        is MagicLinkUiModel.Content -> MagicLinkInput(
            uiModel.inputUiModel,
            onLoginClicked = onConfirm,
            onLoginChange = onLoginInputChanged,
            onBack = onBack
        )
    }
}

@Composable
private fun MagicLinkInput(
    uiModel: MagicLinkInputUiModel,
    onLoginClicked: () -> Unit,
    onLoginChange: (String) -> Unit,
    onBack: () -> Unit
) {
    // The Box stacks children in order, so LoadingView, added after the layout, is drawn on top of
    // it and centred over the whole screen.
    Box {
        ContinueLoginLayout(
            title = stringResource(R.string.magic_link_screen_title),
            onBack = onBack,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.magic_link_input_screen_description),
                    color = M360Theme.colors.onBackgroundNight,
                    style = M360Theme.typography.bodyRegular,
                    modifier = Modifier.padding(top = 24.dp)
                )

                Spacer(Modifier.height(24.dp))

                // While isLoading is true the field is read-only, so the login cannot change while
                // a request is pending. Whether the button is enabled comes from the model, not
                // from local state.
                AutofocusInputLogin(
                    login = uiModel.login,
                    errorMessage = uiModel.error,
                    readOnly = uiModel.isLoading,
                    buttonEnabled = uiModel.isInputLoginButtonEnabled,
                    onLoginClicked = onLoginClicked,
                    onLoginChange = onLoginChange,
                )
            }
        }

        if (uiModel.isLoading) {
            LoadingView(Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun MagicLinkWaitingRoom(
    model: WaitingRoomUiModel,
    onConfirm: () -> Unit,
    onBack: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    Box(Modifier.fillMaxSize()) {

        // Focus is cleared at once, and onBack runs only after a 250 ms delay inside a coroutine
        // scope tied to this composition. If the composable leaves composition before the delay
        // ends, that scope is cancelled and onBack never runs.
        BackButton {
            focusManager.clearFocus()
            scope.launch {
                delay(250)
                onBack()
            }
        }
        NavigationBarText(
            title = stringResource(R.string.magic_link_screen_title),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 12.dp)
        )
        // The horizontal padding comes from the theme's LocalElementMargin rather than a fixed dp
        // value, so it follows the current theme.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = LocalElementMargin.current),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleText(stringResource(R.string.magic_link_waiting_room_title))

            Spacer(Modifier.height(24.dp))

            WaitingRoomAnnotatedString(
                login = model.login
            )

            Spacer(Modifier.height(24.dp))

            // Both the title and the enabled state of the resend button are read from
            // model.resendButton, so the presenter controls when resending is allowed.
            M360Button(
                onClick = onConfirm,
                text = model.resendButton.title,
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .accessibilityId("resendMagicLink"),
                isEnabled = model.resendButton.isEnabled
            )
        }
    }
}

/**
 * Each data item supplied by MagicLinkProvider produces a separate preview, drawn through
 * MagicLinkContentPreview.
 */
@Preview
@Composable
private fun SmallPhonePreview(
    @PreviewParameter(MagicLinkProvider::class) data: PreviewParams.Data<MagicLinkUiModel>
) {
    MagicLinkContentPreview(data)
}
