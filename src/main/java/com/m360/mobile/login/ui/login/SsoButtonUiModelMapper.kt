/*
 * Builds one button model per Sso, in the same order, from its provider url and a label.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.util.ui.Strings

internal class SsoButtonUiModelMapper {

    fun map(ssos: List<Sso>): List<SsoButtonUiModel> = ssos.map { toButton(it) }

    /**
     * A custom buttonText wins; if customTexts or buttonText is null, the label is log_in_sso
     * formatted with the group name.
     */
    private fun toButton(sso: Sso): SsoButtonUiModel =
        SsoButtonUiModel(
            url = sso.identityProviderUrl,
            text = sso.customTexts?.buttonText
                ?: Strings.format("log_in_sso", sso.groupName),
        )
}
