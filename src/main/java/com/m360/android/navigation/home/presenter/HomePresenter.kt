/*
 * Drives the home screen. start restores the Amplitude session inside a coroutine. When storage
 * write permission is not denied, it then initializes the view, asks for privacy consent if needed
 * and sets the trainings badge. The offline service launch and the token upload start right away,
 * outside that coroutine. resume refreshes the profile badge with the pending validation count.
 * The view coroutines run in uiScope, which stop cancels, while the privacy agreement runs in
 * GlobalScope.
 */
package com.m360.android.navigation.home.presenter

import com.m360.android.catalog.core.interactor.catalog.CheckHasCatalogInteractor
import com.m360.android.core.account.core.interactor.AgreeToPrivacyPolicyInteractor
import com.m360.android.core.account.core.interactor.CheckPrivacyPolicyAgreementInteractor
import com.m360.android.core.account.core.interactor.UploadTokenInteractor
import com.m360.android.core.amplitude.core.interactor.RestoreAmplitudeSessionIfNeededInteractor
import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.mytrainings.core.interactor.GetActionableTrainingsNumberInteractor
import com.m360.android.navigation.home.HomeContract
import com.m360.android.offline.sync.core.interactor.LaunchOfflineServiceInteractor
import com.m360.android.util.PermissionChecker
import com.m360.mobile.util.OnlyActiveDispatcher
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class HomePresenter @Inject constructor(
    private val view: HomeContract.View,
    private val debugRepository: DebugRepository,
    private val tokenUploader: UploadTokenInteractor,
    private val launchServiceInteractor: LaunchOfflineServiceInteractor,
    private val permissionChecker: PermissionChecker,
    private val checkHasCatalogInteractor: CheckHasCatalogInteractor,
    private val checkPrivacyPolicyAgreementInteractor: CheckPrivacyPolicyAgreementInteractor,
    private val agreeToPrivacyPolicyInteractor: AgreeToPrivacyPolicyInteractor,
    private val getActionableTrainingsNumberInteractor: GetActionableTrainingsNumberInteractor,
    private val getPendingValidationCountInteractor: GetPendingValidationCountInteractor,
    private val hasAccessToValidationsInteractor: HasAccessToValidationsInteractor,
    private val restoreAmplitudeSessionIfNeededInteractor: RestoreAmplitudeSessionIfNeededInteractor
) : HomeContract.Presenter {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val presenterJob: CompletableJob = SupervisorJob()
    /**
     * Every coroutine launched by start and resume goes through this scope, so stop can cancel
     * them together through presenterJob.
     */
    private val uiScope = CoroutineScope(OnlyActiveDispatcher(Dispatchers.main) + presenterJob)

    override fun start() {
        uiScope.launch {
            restoreAmplitudeSessionIfNeededInteractor.execute()

            // On denial the alert has already been shown by checkWritePermission, and the rest of
            // the setup is skipped.
            if (!checkWritePermission()) return@launch

            initView()
            checkPrivacyPolicy()
            updateProgramsBadge()
        }
        // These calls sit outside the launched block, so they run even when permission is denied
        // and do not wait for the coroutine to finish.
        launchServiceInteractor.launch()
        tokenUploader.execute()
    }

    override fun resume() {
        uiScope.launch {
            // Any response other than Success leaves the profile badge untouched.
            when (val response = hasAccessToValidationsInteractor.execute()) {
                is HasAccessToValidationsInteractor.Response.Success -> {
                    if (response.hasAccess) {
                        if (checkWritePermission()) {
                            updateValidationBadge()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    private suspend fun initView() {
        // A failed catalog check falls back to true, so the view is initialized as if a catalog
        // exists.
        val hasCatalog = when (val response = checkHasCatalogInteractor.check()) {
            is CheckHasCatalogInteractor.Response.Success -> response.hasCatalog
            is CheckHasCatalogInteractor.Response.Failure -> true
        }
        val challengeEnabled = debugRepository.isChallengeEnabled
        view.initialize(hasCatalog, challengeEnabled)
    }

    /**
     * Returns false only for Denied, after showing the alert. Granted and Error both return true.
     * resume calls this too, so the alert can appear again whenever a user with validation access
     * resumes.
     */
    private suspend fun checkWritePermission(): Boolean {
        return when (val response =
            permissionChecker.check(PermissionChecker.Request("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            PermissionChecker.Response.Granted -> true
            is PermissionChecker.Response.Denied -> {
                view.showWritePermissionDeniedAlert()
                false
            }
            PermissionChecker.Response.Error -> true
        }
    }

    private suspend fun checkPrivacyPolicy() {
        val response = checkPrivacyPolicyAgreementInteractor.check()
        // Any other response, failures included, shows no consent dialog.
        if (response is CheckPrivacyPolicyAgreementInteractor.Response.NeedToConsent) {
            view.askForPrivacyPolicyConsent(response.privacyPolicyUrl)
        }
    }

    private suspend fun updateValidationBadge() {
        val response = getPendingValidationCountInteractor.execute()
        // When the count cannot be fetched, the badge is simply not updated.
        if (response is GetPendingValidationCountInteractor.Response.Success) {
            view.updateProfileBadge(response.count)
        }
    }

    private suspend fun updateProgramsBadge() {
        val response = getActionableTrainingsNumberInteractor.execute()
        // As with the validation badge, a non-Success response leaves the trainings badge as it
        // was.
        if (response is GetActionableTrainingsNumberInteractor.Response.Success) {
            view.updateTrainingsBadge(response.trainingsCount)
        }
    }

    override fun stop() {
        // Only the children are cancelled, so presenterJob stays active and a later start or
        // resume can launch again in uiScope.
        presenterJob.cancelChildren()
    }

    override fun onPrivacyPolicyAgreed() {
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch {
            agreeToPrivacyPolicyInteractor.execute()
        }
    }
}
