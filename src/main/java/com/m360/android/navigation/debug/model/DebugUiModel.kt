/*
 * Bundles every section of the debug screen's state into one immutable snapshot. The features
 * field defaults to null, so it may be absent.
 */
package com.m360.android.navigation.debug.model

import com.m360.android.navigation.debug.presenter.DebugAction
import com.m360.mobile.debug.ui.model.ApiEnvironmentUiModel
import com.m360.mobile.platform.core.entity.Features

internal data class DebugUiModel(
    val apiEnvironment: ApiEnvironmentUiModel,
    val loginWithToken: LoginWithTokenUiModel,
    val deeplink: DeepLinkUiModel,
    val configs: List<ConfigUiModel>,
    val actions: List<DebugAction>,
    val features: Features? = null
)
