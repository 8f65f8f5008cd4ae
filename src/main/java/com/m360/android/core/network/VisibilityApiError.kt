/*
 * Gives visibility-denied API errors their own exception type when reported.
 */
package com.m360.android.core.network

import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiErrorException

internal class VisibilityApiError(apiError: ApiError) : ApiErrorException(apiError)
