/*
 * Holds the environments and regions offered for display, along with the currently selected pair.
 */
package com.m360.android.navigation.debug.model

import com.m360.mobile.util.network.ApiEnvironment

data class ApiEnvironmentUiModel(
    val environments: List<ApiEnvironment>,
    val regions: List<ApiEnvironment.Region>,
    val selectedEnvironment: ApiEnvironment,
    val selectedRegion: ApiEnvironment.Region
)
