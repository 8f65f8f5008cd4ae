/*
 * Bundles all the debug screen state into one value; features is optional and defaults to null
 * when omitted.
 */
package com.m360.mobile.debug.ui.model

import com.m360.mobile.platform.core.entity.Features

data class DebugUiModel(
    val apiEnvironment: ApiEnvironmentUiModel,
    val loginWithToken: LoginWithTokenUiModel,
    val deeplink: DeepLinkUiModel,
    val configs: List<ConfigUiModel>,
    val actions: List<DebugAction>,
    val features: Features? = null,
)
