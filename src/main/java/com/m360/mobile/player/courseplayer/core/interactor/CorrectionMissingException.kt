/*
 * Business error for a missing correction; ERROR_ID repeats the code given to the superclass.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.util.error.M360Error

internal class CorrectionMissingException : M360Error.Business("correction_missing") {

    companion object {
        const val ERROR_ID = "correction_missing"
    }
}
