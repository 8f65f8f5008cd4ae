/*
 * Shows the account creation form: first name, last name, password and a terms-of-use checkbox,
 * with a company logo above and a confirm button below. The text the user types is held in local
 * state inside the composable, while field errors, the loading flag and the alerts come from the
 * supplied ui model. Submitting, either from the password keyboard action or from the button,
 * passes the current input to onPasswordValidation. Focus runs in a fixed loop: first name, last
 * name, password, terms row, button, then back to first name. A Box draws the loading indicator
 * and the error banners over the form.
 */
package com.m360.android.login.ui.accountcreation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.input.InputPassword
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.text.TextAlignedRow
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.extensions.bringToViewOnFocus
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.CompanyLogo
import com.m360.android.login.ui.login.component.InputName
import com.m360.android.login.ui.resetpassword.ErrorBanner
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationInput
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationUiModel
import com.m360.mobile.util.ui.Strings

/**
 * Typed values live only here; the caller sees them only when a submit hands over the whole
 * AccountCreationInput. The caller sends back errors and the loading state through uiModel, so the
 * caller owns the validation.
 */
@Composable
fun AccountCreationView(
    uiModel: AccountCreationUiModel,
    onPasswordValidation: (AccountCreationInput) -> Unit,
    onLink: (url: String) -> Unit,
    onSsoDismissed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Plain remember with no keys keeps the input across recompositions but not across anything
    // that rebuilds the composition, such as a configuration change. Every edit replaces the whole
    // value with a copy, so each change causes a recomposition.
    val input = remember {
        mutableStateOf(AccountCreationInput())
    }

    // Later children of the Box draw on top of earlier ones, so the loading view and the banners
    // cover the form column.
    Box {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = LocalElementMargin.current)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One requester and one coroutine scope are passed to every field's
            // bringToViewOnFocus.
            val infoBringIntoViewRequester = remember { BringIntoViewRequester() }
            val coroutineScope = rememberCoroutineScope()
            // The destructuring is positional: the five refs are matched to the five names in
            // order, so swapping names changes which control each requester is attached to.
            val (focusRequesterFirstName, focusRequesterLastName, focusRequesterPassword, focusRequesterAgree, focusRequesterNext) = remember {
                FocusRequester.createRefs()
            }

            val focusManager = LocalFocusManager.current
            // Keyed on focusManager, so the lambda keeps the same identity between recompositions
            // and only changes if the focus manager does. Only the password field uses it.
            val onNext: () -> Unit = remember(focusManager) {
                {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }
            val isLoading = uiModel.isLoading

            CompanyLogo()

            Spacer(modifier = Modifier.weight(1f))

            InputName(
                label = stringResource(R.string.prompt_first_name),
                value = input.value.firstName,
                modifier = Modifier
                    .accessibilityId("firstName")
                    .bringToViewOnFocus(coroutineScope, infoBringIntoViewRequester)
                    .focusRequester(focusRequesterFirstName)
                    .focusProperties {
                        // An explicit next overrides the default focus search, so focus moves in
                        // the order written here and not by screen position.
                        next = focusRequesterLastName
                    },
                onValueChange = { value ->
                    input.value = input.value.copy(firstName = value)
                },
                error = uiModel.firstNameError,
                enabled = !isLoading,
                imeAction = ImeAction.Next
            )

            InputName(
                label = stringResource(R.string.prompt_last_name),
                value = input.value.lastName,
                modifier = Modifier
                    .accessibilityId("lastName")
                    .bringToViewOnFocus(coroutineScope, infoBringIntoViewRequester)
                    .focusRequester(focusRequesterLastName)
                    .focusProperties {
                        next = focusRequesterPassword
                    },
                onValueChange = { value ->
                    input.value = input.value.copy(lastName = value)
                },
                error = uiModel.lastNameError,
                enabled = !isLoading,
                imeAction = ImeAction.Next
            )

            // The keyboard Done action submits straight away. Unlike the button, this path does
            // not check isAgreeToTerms.
            InputPassword(
                label = stringResource(R.string.prompt_password),
                value = input.value.password,
                onValueChange = { value -> input.value = input.value.copy(password = value) },
                onNext = onNext,
                onDone = { onPasswordValidation.invoke(input.value) },
                error = uiModel.passwordError,
                enabled = !isLoading,
                modifier = Modifier.accessibilityId("password")
                    .bringToViewOnFocus(coroutineScope, infoBringIntoViewRequester)
                    .focusRequester(focusRequesterPassword)
                    .focusProperties {
                        // From the password field, focus goes to the terms row, not directly to
                        // the button.
                        next = focusRequesterAgree
                    },
                imeAction = ImeAction.Next
            )

            // The same size is given to TextAlignedRow and to the checkbox's width and height, so
            // the row lays out its text against the real box size.
            val checkboxSize = 20.dp
            val style = M360Theme.typography.bodyRegular

            TextAlignedRow(
                fontSize = style.fontSize,
                checkBoxSize = checkboxSize,
                textContent = {
                    val color = if (uiModel.isLoading) {
                        // This colour applies only to the link spans: neutral while loading, the
                        // banner colour otherwise. The rest of the text stays neutral in both
                        // cases.
                        M360Theme.colors.foregroundNeutralRegular
                    } else {
                        M360Theme.colors.bannerDefault
                    }

                    val text = Strings.format("mobile_terms_of_use_message_formatted", Strings.get("terms_of_use_url"))
                    val styles = TextLinkStyles(
                        style = SpanStyle(
                            color = color
                        )
                    )
                    val listener = remember(isLoading, onLink) {
                        // The listener is rebuilt when isLoading or onLink changes, so the
                        // captured isLoading stays current. Link taps during loading are ignored,
                        // and only URL annotations reach onLink; any other annotation type does
                        // nothing.
                        LinkInteractionListener { item ->
                            if (item is LinkAnnotation.Url && !isLoading) {
                                onLink.invoke(item.url)
                            }
                        }
                    }

                    Text(
                        text = AnnotatedString.fromHtml(
                            htmlString = text,
                            linkStyles = styles,
                            linkInteractionListener = listener
                        ),
                        modifier = Modifier.padding(start = 8.dp),
                        color = M360Theme.colors.foregroundNeutralRegular,
                        style = style
                    )
                },
                modifier = Modifier
                    .accessibilityId("termsOfUse")
                    .bringToViewOnFocus(coroutineScope, infoBringIntoViewRequester)
                    .focusRequester(focusRequesterAgree)
                    .focusProperties {
                        // From the terms row, focus goes to the confirm button.
                        next = focusRequesterNext
                    }
                    .toggleable(
                        value = input.value.isAgreeToTerms,
                        enabled = !isLoading,
                        role = Role.Checkbox,
                        onValueChange = remember(focusManager) {
                            { checked: Boolean ->
                                focusManager.clearFocus()
                                // Focus is cleared first, so no field keeps focus after the tap.
                                // The row's toggleable is the only click target: the Checkbox
                                // below has onCheckedChange set to null, so it only shows
                                // isAgreeToTerms.
                                input.value = input.value.copy(isAgreeToTerms = checked)
                            }
                        }
                    )
                    .minimumInteractiveComponentSize()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                content = {
                    Checkbox(
                        checked = input.value.isAgreeToTerms,
                        onCheckedChange = null,
                        modifier = it
                            .accessibilityId("termsOfUseCheckBox")
                            .width(checkboxSize)
                            .height(checkboxSize),
                        enabled = !isLoading
                    )
                }
            )

            // Adds a fixed gap of the theme margin between the checkbox row and the button, unlike
            // the weighted spacers.
            Spacer(Modifier.height(LocalElementMargin.current))

            // The button is enabled only when the form is not loading and the terms box is ticked.
            // For example, with isAgreeToTerms false it stays disabled whatever the fields
            // contain.
            M360Button(
                text = stringResource(R.string.account_creation_go),
                onClick = {
                    onPasswordValidation.invoke(input.value)
                },
                isEnabled = !isLoading && input.value.isAgreeToTerms,
                modifier = Modifier
                    .fillMaxWidth()
                    .accessibilityId("confirm")
                    .bringToViewOnFocus(coroutineScope, infoBringIntoViewRequester)
                    .focusRequester(focusRequesterNext)
                    .focusProperties {
                        // Focus wraps from the button back to the first name field, which closes
                        // the loop.
                        next = focusRequesterFirstName
                    },
                style = M360ButtonStyle.Primary
            )

            Spacer(Modifier.weight(2f))

            // The Unit key makes this run once, when the column first enters composition, so later
            // recompositions do not pull focus back to the first name field.
            LaunchedEffect(Unit) {
                focusRequesterFirstName.requestFocus()
            }
        }

        // While loading, the form stays visible under the indicator, and every input reads enabled
        // = !isLoading.
        if (uiModel.isLoading) {
            LoadingView(modifier = Modifier.align(Alignment.Center))
        }

        // The banner appears only when alertError is non-null. If errorDismiss is null, a
        // remembered empty lambda is used for both the action and the dismiss.
        uiModel.alertError?.let { alertError ->
            ErrorBanner(
                title = alertError,
                message = stringResource(R.string.error_occurred),
                actionLabel = null,
                onAction = uiModel.errorDismiss ?: remember { {} },
                onDismiss = uiModel.errorDismiss ?: remember { {} }
            )
        }

        // Dismissing this banner and its OK action both go to onSsoDismissed.
        if (uiModel.isSsoRedirectionAlertDisplayed) {
            // This banner can show at the same time as the alert banner above. Because it comes
            // later in the Box, it draws on top.
            ErrorBanner(
                title = stringResource(R.string.alert_error),
                message = stringResource(R.string.account_creation_forced_sso),
                actionLabel = stringResource(R.string.ok),
                onDismiss = onSsoDismissed,
                onAction = onSsoDismissed
            )
        }
    }
}

/**
 * Renders the account creation preview for each ui model supplied by AccountCreationProvider, by
 * passing the data straight to AccountCreationPreview.
 */
@Composable
private fun SmallPhonePreview(
    @PreviewParameter(AccountCreationProvider::class) data: PreviewParams.Data<AccountCreationUiModel>,
) = AccountCreationPreview(data)
