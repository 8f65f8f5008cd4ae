/*
 * Declares Compose previews for eight login-related screens, one private composable per screen.
 * Each takes sample states from its PreviewParameter provider, wrapped in PreviewParams.Data, and
 * passes them unchanged to that screen's own preview composable, so the sample data and layout
 * live beside each screen. @PreviewLightDark renders every entry in both light and dark themes.
 * Only the four sign-in flows (start, SSO, password and magic link) also carry @PreviewFontScale,
 * so only they are rendered across several text sizes. The start screen's data is a Pair of
 * LoginUiModel and a Boolean, not a single model. No state is shared between entries.
 */
package com.m360.android.login.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.accountcreation.AccountCreationPreview
import com.m360.android.login.ui.accountcreation.AccountCreationProvider
import com.m360.android.login.ui.changeforgottenpassword.ChangeForgottenPasswordPreview
import com.m360.android.login.ui.changeforgottenpassword.ChangeForgottenPasswordProvider
import com.m360.android.login.ui.changepassword.ChangePasswordPreview
import com.m360.android.login.ui.changepassword.ChangePasswordProvider
import com.m360.android.login.ui.login.magiclink.MagicLinkContentPreview
import com.m360.android.login.ui.login.magiclink.MagicLinkProvider
import com.m360.android.login.ui.login.password.PasswordLoginPreview
import com.m360.android.login.ui.login.password.PasswordLoginProvider
import com.m360.android.login.ui.login.sso.SsoLoginPreview
import com.m360.android.login.ui.login.sso.SsoLoginProvider
import com.m360.android.login.ui.login.start.LoginProvider
import com.m360.android.login.ui.login.start.StartLoginPreview
import com.m360.android.login.ui.resetpassword.ResetPasswordPreview
import com.m360.android.login.ui.resetpassword.ResetPasswordProvider
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationUiModel
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordUiModel
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.login.ui.login.LoginPasswordUiModel
import com.m360.mobile.login.ui.login.LoginSsoUiModel
import com.m360.mobile.login.ui.login.LoginUiModel
import com.m360.mobile.login.ui.login.MagicLinkUiModel
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

/**
 * A mode value of zero, the same value as uiModeNormal below.
 */
private const val uiMode = 0
/**
 * Zero mode value named for the normal theme, matching uiMode above.
 */
private const val uiModeNormal = 0
/**
 * Mode value named for the dark theme, kept apart from the zero value used for the normal theme.
 */
private const val uiModeDark = 33
/**
 * Device description in the Compose preview "spec:" syntax, giving a screen 360dp wide and 640dp
 * tall; any edit must keep that key=value form for the tooling to read it.
 */
private const val device = "spec:width=360dp,height=640dp"
private const val fontScale = 1f

// region M360LoginScreen

@PreviewLightDark
@PreviewFontScale
@Composable
private fun StartPreview(
    @PreviewParameter(LoginProvider::class) data: PreviewParams.Data<Pair<LoginUiModel, Boolean>>,
) = StartLoginPreview(data)

// endregion

// region SsoContent

@PreviewLightDark
@PreviewFontScale
@Composable
private fun SsoPreview(
    @PreviewParameter(SsoLoginProvider::class) data: PreviewParams.Data<LoginSsoUiModel>,
) = SsoLoginPreview(data)

// endregion

// region PasswordContent

@PreviewLightDark
@PreviewFontScale
@Composable
private fun PasswordPreview(
    @PreviewParameter(PasswordLoginProvider::class) data: PreviewParams.Data<LoginPasswordUiModel>,
) = PasswordLoginPreview(data)

// endregion

// region MagicLinkContent

@PreviewLightDark
@PreviewFontScale
@Composable
private fun MagicLinkPreview(
    @PreviewParameter(MagicLinkProvider::class) data: PreviewParams.Data<MagicLinkUiModel>,
) = MagicLinkContentPreview(data)

// endregion

// region ChangePasswordActivity

@PreviewLightDark
@Composable
private fun ChangePreview(
    @PreviewParameter(ChangePasswordProvider::class) data: PreviewParams.Data<ChangePasswordUiModel>,
) = ChangePasswordPreview(data)

// endregion

// region ChangeForgottenPasswordActivity

@PreviewLightDark
@Composable
private fun ChangeForgottenPreview(
    @PreviewParameter(ChangeForgottenPasswordProvider::class) data: PreviewParams.Data<ChangeForgottenPasswordUiModel>,
) = ChangeForgottenPasswordPreview(data)

// endregion

// region AccountCreationActivity

@PreviewLightDark
@Composable
private fun AccountPreview(
    @PreviewParameter(AccountCreationProvider::class) data: PreviewParams.Data<AccountCreationUiModel>,
) = AccountCreationPreview(data)

// endregion

// region ResetPasswordActivity

@PreviewLightDark
@Composable
private fun ResetPreview(
    @PreviewParameter(ResetPasswordProvider::class) data: PreviewParams.Data<ResetPasswordUiModel>,
) = ResetPasswordPreview(data)

// endregion
