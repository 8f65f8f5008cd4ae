/*
 * Turns validation navigation requests into Android screen launches from the given activity.
 * Correction, assessment and list requests start their activities directly with an intent. The
 * filters screen goes through a result launcher, so its changed flag reaches the callback.
 * registerFiltersNavigation must run first, before the activity is started, since AndroidX forbids
 * registering result callbacks later; otherwise a filters request is only reported as an error.
 */
package com.m360.android.validations

import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResultLauncher
import com.m360.android.validations.detail.AssessmentDetailActivity
import com.m360.android.validations.detail.CorrectionDetailActivity
import com.m360.android.validations.filter.list.ValidationFilterListActivity
import com.m360.android.validations.list.ValidationsActivity
import com.m360.mobile.util.log.report
import com.m360.mobile.validations.navigation.ValidationsNavigation
import com.m360.mobile.validations.navigation.ValidationsNavigator

class AndroidValidationsNavigator(
    private val activity: AppCompatActivity,
) : ValidationsNavigator {

    /**
     * Set only by registerFiltersNavigation and left uninitialized until then.
     */
    private lateinit var launcher: ActivityResultLauncher<Unit>

    override fun registerFiltersNavigation(onFilterUpdated: (didChange: Boolean) -> Unit) {
        launcher = activity.registerForActivityResult(
            ValidationFilterListActivity.ResultContract,
            onFilterUpdated,
        )
    }

    override fun navigate(navigation: ValidationsNavigation) {
        when (navigation) {
            is ValidationsNavigation.Correction -> navigateToCorrection(navigation.elementId)
            is ValidationsNavigation.Assessment -> navigateToAssessment(navigation.elementId)
            is ValidationsNavigation.Filters -> navigateToFilters()
            ValidationsNavigation.List -> navigateToValidations()
        }
    }

    private fun navigateToValidations() {
        activity.startActivity(
            ValidationsActivity.createIntent(activity)
        )
    }

    private fun navigateToCorrection(elementId: String) {
        activity.startActivity(
            CorrectionDetailActivity.createIntent(activity, elementId)
        )
    }

    private fun navigateToAssessment(elementId: String) {
        activity.startActivity(
            AssessmentDetailActivity.createIntent(activity, elementId)
        )
    }

    private fun navigateToFilters() {
        // Guards against a filters request that arrives before registration, which would otherwise
        // throw on the uninitialized lateinit.
        if (::launcher.isInitialized) launcher.launch(Unit)
        else report(Error("navigateToFilters launcher did not get initialized"))
    }
}
