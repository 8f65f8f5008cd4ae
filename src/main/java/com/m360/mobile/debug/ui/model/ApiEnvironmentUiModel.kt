/*
 * Holds the API environments and regions offered for selection, together with the environment and
 * region currently selected.
 */
package com.m360.mobile.debug.ui.model

import com.m360.mobile.util.network.ApiEnvironment

data class ApiEnvironmentUiModel(
    val environments: List<ApiEnvironment>,
    val regions: List<ApiEnvironment.Region>,
    val selectedEnvironment: ApiEnvironment,
    val selectedRegion: ApiEnvironment.Region,
)
