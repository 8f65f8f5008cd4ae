/*
 * Error returned by the API: an optional message plus the M360Error id.
 */
package com.m360.android.core.network.api

import com.m360.android.util.error.M360Error

data class ApiError(
    val message: String?,
    override val id: String? = null
) : M360Error
