/*
 * Treats an API error as unknown to one error type when that type's mapper turns its message into
 * the given unknown value.
 */
package com.m360.android.core.network

import com.m360.android.core.network.api.ApiError

internal class UnknownErrorTester<Error>(
    private val unknownError: Error,
    private val mapper: (String?) -> Error
) {
    fun isUnknownError(apiError: ApiError): Boolean {
        return mapper(apiError.message) == unknownError
    }
}
