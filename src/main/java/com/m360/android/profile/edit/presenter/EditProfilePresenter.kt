/*
 * Drives the edit-profile screen. start() loads the current user, maps it into a UI model and
 * keeps the mapped profile as the baseline for change counting. Every later edit is compared with
 * that baseline to show or hide saving and to update the modification text. Portrait and banner
 * images go through UploadManager, whose callbacks send the new media id to the matching
 * interactor and then refresh only the image fields. Saving sends the text fields and quits on
 * success, and quitting with unsaved changes asks the view to warn first. All work runs in uiScope
 * under one SupervisorJob, so stop() cancels what is running and the presenter can still launch
 * again afterwards.
 */
package com.m360.android.profile.edit.presenter

import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.android.core.user.data.api.entity.UpdateStringsArgs
import com.m360.android.profile.R
import com.m360.android.profile.edit.EditProfileContract
import com.m360.android.profile.edit.core.interactor.UpdateBannerInteractor
import com.m360.android.profile.edit.core.interactor.UpdatePortraitInteractor
import com.m360.android.profile.edit.core.interactor.UpdateProfileInteractor
import com.m360.android.profile.edit.model.EditProfileUiModel
import com.m360.android.profile.edit.model.EditedProfile
import com.m360.android.profile.myprofile.core.interactor.LoadDetailedMeInteractor
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.File
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class EditProfilePresenter @Inject constructor(
    private val view: EditProfileContract.View,
    private val flowController: EditProfileContract.FlowController,
    private val uiModelMapper: EditProfileUiModelMapper,
    private val meLoader: LoadDetailedMeInteractor,
    private val updateProfileInteractor: UpdateProfileInteractor,
    private val updatePortraitInteractor: UpdatePortraitInteractor,
    private val updateBannerInteractor: UpdateBannerInteractor,
    private val uploadManager: UploadManager,
) : EditProfileContract.Presenter {

    /**
     * Set only after a successful load in start(); onProfileEdited and onQuit check isInitialized
     * first, so edits made before the load finishes are ignored.
     */
    private lateinit var initialProfile: EditedProfile
    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings, and cancelChildren()
     * in stop() leaves it active for later launches.
     */
    private val presenterJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + presenterJob)

    /**
     * The observer fires on every assignment, including copies, so the view gets each new model at
     * once; it does not fire for the initial value.
     */
    private var uiModel by Delegates.observable(startEditedProfile()) { _, old, new ->
        view.setUiModel(new)
    }

    /**
     * A placeholder with all eight profile fields null, not loading and no save button.
     */
    private fun startEditedProfile() = EditProfileUiModel(
        null, null, "",
        EditedProfile(null, null, null, null, null, null, null, null),
        false, false, "", false
    )

    override fun start() {
        uiScope.launch {
            // The loading flag is set before the suspending load, so the view shows progress while
            // it waits.
            uiModel = uiModel.copy(loading = true)
            val meResponse = meLoader.load()
            if (meResponse is LoadDetailedMeInteractor.Response.Success) {
                uiModel = uiModelMapper.map(meResponse.user, meResponse.accountUser).copy(loading = false)
                // The baseline is read from the mapped model, so change counts compare against
                // exactly what the view was first given.
                initialProfile = uiModel.editedProfile
            } else {
                uiModel = uiModel.copy(loading = false)
                view.showMessage(R.string.alert_no_connection)
            }
        }
    }

    override fun stop() {
        // Cancels every coroutine launched so far (loads, uploads and updates) without cancelling
        // presenterJob itself.
        presenterJob.cancelChildren()
    }

    override fun onEditPortrait(filePath: String) {
        uploadFile(filePath, PortraitUploadCallback())
    }

    override fun onEditBanner(filePath: String) {
        uploadFile(filePath, BannerUploadCallback())
    }

    private fun uploadFile(filePath: String, callback: UploadCallback) {
        // The task is built on the calling thread, and the upload then runs on the IO dispatcher
        // as a child of presenterJob.
        val task = UploadTask.fromFile(File(filePath))
        uiScope.launch(Dispatchers.IO) {
            uploadManager.upload(task, callback, view.uploadView)
        }
    }

    /**
     * Both callbacks pass their work to methods that launch on uiScope, which runs on Main, so
     * view calls happen there whatever thread invokes the callback.
     */
    private inner class PortraitUploadCallback : UploadCallback {
        override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
            handleFailedUpload(task, uploadError)
        }

        /**
         * oldMediaId is ignored; only the new id is sent.
         */
        override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
            updatePortrait(newMediaId)
        }
    }

    private inner class BannerUploadCallback : UploadCallback {
        override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
            handleFailedUpload(task, uploadError)
        }

        override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
            updateBanner(newMediaId)
        }
    }

    /**
     * Only FILE_SIZE_NOT_AFFORDABLE and DEFAULT reach the user; any other error is dropped without
     * a message.
     */
    private fun handleFailedUpload(task: UploadTask, uploadError: UploadError) {
        uiScope.launch {
            when (uploadError) {
                UploadError.FILE_SIZE_NOT_AFFORDABLE -> {
                    view.showBlockingMessage(uiModelMapper.getImageTooBigMessage(task))
                }
                UploadError.DEFAULT -> view.showMessage(R.string.photo_failed_to_upload)
                else -> {}
            }
        }
    }

    private fun updatePortrait(newMediaId: String) {
        uiScope.launch {
            val response = updatePortraitInteractor.updatePortrait(newMediaId)
            when (response) {
                UpdatePortraitInteractor.Response.Success -> {
                    // Only the images are reloaded, so text the user is still editing is kept.
                    reloadAndShowImages()
                }

                UpdatePortraitInteractor.Response.Failure -> {
                    view.showMessage(R.string.alert_no_connection)
                }
            }
        }
    }

    private fun updateBanner(newMediaId: String) {
        uiScope.launch {
            val response = updateBannerInteractor.updateBanner(newMediaId)
            when (response) {
                UpdateBannerInteractor.Response.Success -> {
                    reloadAndShowImages()
                }

                UpdateBannerInteractor.Response.Failure -> {
                    view.showMessage(R.string.alert_no_connection)
                }
            }
        }
    }

    /**
     * mapImages starts from the current uiModel, so edited text fields survive; if the load fails,
     * the model is left as it was and no message is shown.
     */
    private suspend fun reloadAndShowImages() {
        val meResponse = meLoader.load()
        if (meResponse is LoadDetailedMeInteractor.Response.Success) {
            uiModel = uiModelMapper.mapImages(uiModel, meResponse.user)
                .copy(loading = false)
        }
    }

    override fun onProfileEdited(profile: EditedProfile) {
        if (!this::initialProfile.isInitialized) return
        // Example: with a baseline firstName "Ann" and job null, an edit with firstName "Ann" and
        // job "" counts 0, so the save button stays hidden.
        val count = countChanges(initialProfile, profile)

        uiModel = uiModel.copy(
            editedProfile = profile,
            isSaveVisible = count > 0,
            modificationText = uiModelMapper.getModificationText(count)
        )
    }

    // Number of fields that differ, a null field counting as empty
    private fun countChanges(profile1: EditedProfile, profile2: EditedProfile): Int {
        val listOfParams = listOf(
            EditedProfile::firstName, EditedProfile::lastName,
            EditedProfile::description, EditedProfile::job,
            EditedProfile::organization, EditedProfile::phone,
            EditedProfile::twitter, EditedProfile::linkedIn,
        )
        return listOfParams.sumOf {
            // Null and "" compare equal, but there is no trimming, so "Ann " counts as a change
            // from "Ann"; the total ranges from 0 to 8.
            if (it.get(profile1) ?: ("") == (it.get(profile2) ?: "")) 0 else 1
        }
    }

    override fun onSaveProfile(profile: EditedProfile) {
        uiScope.launch {
            // Loading is cleared once the response arrives, whether it succeeded or failed.
            uiModel = uiModel.copy(loading = true)
            val strings = toUpdateProfileArgs(profile)
            val response = updateProfileInteractor.updateProfile(strings)
            uiModel = uiModel.copy(loading = false)
            when (response) {
                UpdateProfileInteractor.Response.Success -> {
                    view.showMessage(R.string.profile_updated)
                    // The success message is requested before quitting, so it is shown as the
                    // screen closes.
                    flowController.quit()
                }

                UpdateProfileInteractor.Response.Failure -> {
                    view.showMessage(R.string.alert_no_connection)
                }
            }
        }
    }

    /**
     * First and last names are sent as typed, the other six fields are trimmed, and null fields
     * stay null.
     */
    private fun toUpdateProfileArgs(
        profile: EditedProfile,
    ) = UpdateStringsArgs(
        firstName = profile.firstName,
        lastName = profile.lastName,
        description = profile.description?.trim(),
        job = profile.job?.trim(),
        organization = profile.organization?.trim(),
        phone = profile.phone?.trim(),
        twitter = profile.twitter?.trim(),
        linkedIn = profile.linkedIn?.trim()
    )

    override fun onQuit() {
        // Profile never loaded, so nothing can have been edited
        if (!this::initialProfile.isInitialized) {
            flowController.quit()
            return
        }
        // Compares against the last profile passed to onProfileEdited, because that is what
        // uiModel holds.
        val count = countChanges(initialProfile, uiModel.editedProfile)
        if (count > 0) {
            // In this case quitting waits for onQuitConfirmed.
            view.showUnsavedChangeWarning()
        } else {
            flowController.quit()
        }
    }

    override fun onQuitConfirmed() {
        flowController.quit()
    }

    companion object {
        const val TAG = "EditProfilePresenter"
    }
}
