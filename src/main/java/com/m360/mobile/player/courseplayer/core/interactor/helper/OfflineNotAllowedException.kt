/*
 * Business error with the fixed id offline_not_allowed, exposed as ERROR_ID for matching.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.util.error.M360Error

class OfflineNotAllowedException : M360Error.Business(ERROR_ID) {
    companion object {
        const val ERROR_ID = "offline_not_allowed"
    }
}
