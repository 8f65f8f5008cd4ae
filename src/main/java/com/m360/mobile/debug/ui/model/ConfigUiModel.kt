package com.m360.mobile.debug.ui.model

import com.m360.mobile.config.core.ConfigParameter

/**
 * value is typed Any?, so callers must cast it to the type of configParameter before use.
 */
data class ConfigUiModel(
    val configParameter: ConfigParameter<*>,
    val title: String,
    val description: String,
    val isUpdatable: Boolean,
    val value: Any?,
    val remoteConfigLabel: String?,
)
