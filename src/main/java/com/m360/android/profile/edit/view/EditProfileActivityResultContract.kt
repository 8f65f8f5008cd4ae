/*
 * Lets a caller launch EditProfileActivity through the Activity Result API and learn whether the
 * profile was updated. The activity reports the outcome with setResult, and parseResult maps the
 * result code back to a Boolean.
 */
package com.m360.android.profile.edit.view

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

object EditProfileActivityResultContract :
    ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(
        context: Context,
        input: Unit,
    ): Intent = EditProfileActivity.createIntent(context)

    fun setResult(
        activity: Activity,
        isProfileUpdated: Boolean,
    ) {
        activity.setResult(if (isProfileUpdated) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }

    /**
     * Only RESULT_OK yields true, and any other code yields false. The returned intent is ignored.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Boolean = resultCode == Activity.RESULT_OK
}
