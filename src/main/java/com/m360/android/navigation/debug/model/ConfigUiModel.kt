/*
 * Describes one config parameter for display: its text, current value, editability and optional
 * remote-config label.
 */
package com.m360.android.navigation.debug.model

import com.m360.mobile.config.core.ConfigParameter

data class ConfigUiModel(
    val configParameter: ConfigParameter<*>,
    val title: String,
    val description: String,
    val isUpdatable: Boolean,
    val value: Any?,
    val remoteConfigLabel: String?
)
