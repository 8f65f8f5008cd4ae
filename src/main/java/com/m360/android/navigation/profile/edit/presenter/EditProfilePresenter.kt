/*
 * Runs the profile editing screen. It loads the current user, maps the result into a UI model and
 * pushes each new model to the view. Edits are compared field by field against the loaded baseline
 * to decide whether saving is offered and whether quitting should warn first. Portrait and banner
 * images are uploaded on the IO dispatcher, and the upload callbacks hop back to the main scope to
 * apply the new media id and reload the images. Every coroutine runs as a child of one
 * SupervisorJob, which `stop` cancels.
 */
package com.m360.android.navigation.profile.edit.presenter

import com.m360.android.R
import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.android.core.upload.data.api.UploadManagerImpl
import com.m360.android.core.user.core.interactor.LoadDetailedMeInteractor
import com.m360.android.core.user.core.interactor.UpdateBannerInteractor
import com.m360.android.core.user.core.interactor.UpdatePortraitInteractor
import com.m360.android.core.user.core.interactor.UpdateProfileInteractor
import com.m360.android.core.user.data.api.entity.UpdateStringsArgs
import com.m360.android.navigation.profile.edit.EditProfileContract
import com.m360.android.navigation.profile.edit.model.EditProfileUiModel
import com.m360.android.navigation.profile.edit.model.EditedProfile
import java.io.File
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class EditProfilePresenter @Inject constructor(
	private val view: EditProfileContract.View,
	private val flowController: EditProfileContract.FlowController,
	private val uiModelMapper: EditProfileUiModelMapper,
	private val meLoader: LoadDetailedMeInteractor,
	private val updateProfileInteractor: UpdateProfileInteractor,
	private val updatePortraitInteractor: UpdatePortraitInteractor,
	private val updateBannerInteractor: UpdateBannerInteractor
) : EditProfileContract.Presenter {

	/**
	 * Baseline for change counting. It is set only after a successful load in `start`, so
	 * `onProfileEdited` and `onQuit` check `isInitialized` before using it.
	 */
	private lateinit var initialProfile: EditedProfile
	/**
	 * With a SupervisorJob, a failing child does not cancel its siblings or the scope. `stop`
	 * cancels only the children, so the scope can still launch work after a later `start`.
	 */
	private val presenterJob = SupervisorJob()
	private val uiScope = CoroutineScope(Dispatchers.Main + presenterJob)

	/**
	 * The observer fires on every assignment, even when the new model equals the old one. The
	 * initial value is never sent to the view.
	 */
	private var uiModel: EditProfileUiModel by Delegates.observable(
		initialValue = startEditedProfile(),
		onChange = { _, _, new -> view.setUiModel(new) }
	)

	private fun startEditedProfile() = EditProfileUiModel(
		banner = null,
		portrait = null,
		email = "",
		editedProfile = EditedProfile(null, null, null, null, null, null, null, null),
		isChangePasswordVisible = false,
		isSaveVisible = false,
		modificationText = "",
		loading = false
	)

	override fun start() {
		uiScope.launch {
			// The loading flag is pushed before the suspending load so the view can show progress
			// during the call.
			uiModel = uiModel.copy(loading = true)
			val response = meLoader.load()
			if (response is LoadDetailedMeInteractor.Response.Success) {
				// The mapped model replaces the whole previous model, including any edits made
				// before the load finished.
				uiModel = uiModelMapper.map(response.user, response.accountUser)
					.copy(loading = false)
				// The baseline for change counting is set only on a successful load; on failure it
				// stays uninitialized.
				initialProfile = uiModel.editedProfile
			} else {
				uiModel = uiModel.copy(loading = false)
				view.showMessage(R.string.alert_no_connection)
			}
		}
	}

	/**
	 * Cancels in-flight loads, saves and uploads launched in `uiScope`, but leaves `presenterJob`
	 * active.
	 */
	override fun stop() = presenterJob.cancelChildren()

	override fun onEditPortrait(filePath: String) {
		val callback = object : UploadCallback {
			override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
				handleFailedUpload(task, uploadError)
			}

			override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
				updatePortrait(newMediaId)
			}
		}
		uploadFile(filePath, callback)
	}

	override fun onEditBanner(filePath: String) {
		val callback = object : UploadCallback {
			override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
				handleFailedUpload(task, uploadError)
			}

			override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
				updateBanner(newMediaId)
			}
		}
		uploadFile(filePath, callback)
	}

	private fun uploadFile(filePath: String, callback: UploadCallback) {
		// The task is built on the caller's thread. Only the upload itself is moved to IO.
		val task = UploadTask.Factory.fromFile(File(filePath))

		// Running the upload inside `uiScope` ties it to `stop`. The callbacks may arrive off the
		// main thread, so each handler launches on `uiScope` again before touching the view.
		uiScope.launch(Dispatchers.IO) {
			UploadManagerImpl().upload(task, callback, view.uploadView)
		}
	}

	private fun handleFailedUpload(task: UploadTask, uploadError: UploadError) {
		uiScope.launch {
			// Only these two errors produce a message. Any other error is ignored.
			when (uploadError) {
				UploadError.FILE_SIZE_NOT_AFFORDABLE -> {
					view.showBlockingMessage(uiModelMapper.getImageTooBigMessage(task))
				}
				UploadError.DEFAULT -> {
					view.showMessage(R.string.photo_failed_to_upload)
				}
				else -> {}
			}
		}
	}

	private fun updatePortrait(newMediaId: String) {
		uiScope.launch {
			val response = updatePortraitInteractor.updatePortrait(newMediaId)
			// Responses other than Success or Failure show nothing.
			if (response == UpdatePortraitInteractor.Response.Success) {
				reloadAndShowImages()
			} else if (response == UpdatePortraitInteractor.Response.Failure) {
				view.showMessage(R.string.alert_no_connection)
			}
		}
	}

	private fun updateBanner(newMediaId: String) {
		uiScope.launch {
			val response = updateBannerInteractor.updateBanner(newMediaId)
			if (response == UpdateBannerInteractor.Response.Success) {
				reloadAndShowImages()
			} else if (response == UpdateBannerInteractor.Response.Failure) {
				view.showMessage(R.string.alert_no_connection)
			}
		}
	}

	/**
	 * Only the image parts are refreshed from the reloaded user, so unsaved text edits are kept. A
	 * failed reload is silent.
	 */
	private suspend fun reloadAndShowImages() {
		val response = meLoader.load()

		if (response is LoadDetailedMeInteractor.Response.Success) {
			uiModel = uiModelMapper.mapImages(
				uiModel = uiModel,
				user = response.user
			).copy(loading = false)
		}
	}

	override fun onProfileEdited(profile: EditedProfile) {
		// Edits that arrive before the baseline exists are dropped, leaving the save button
		// hidden.
		if (!this::initialProfile.isInitialized) return

		val modificationNumber = countChanges(initialProfile, profile)

		uiModel = uiModel.copy(
			editedProfile = profile,
			isSaveVisible = modificationNumber > 0,
			modificationText = uiModelMapper.getModificationText(modificationNumber)
		)
	}

	/**
	 * Counts the eight fields whose values differ. Null and empty are treated as equal, and values
	 * are compared without trimming. For example, null → "" counts 0, while "a" → "a " counts 1.
	 */
	private fun countChanges(profile1: EditedProfile, profile2: EditedProfile) =
		listOf(
			EditedProfile::firstName,
			EditedProfile::lastName,
			EditedProfile::description,
			EditedProfile::job,
			EditedProfile::organization,
			EditedProfile::phone,
			EditedProfile::twitter,
			EditedProfile::linkedIn
		).count { property -> property.get(profile1).orEmpty() != property.get(profile2).orEmpty() }

	override fun onSaveProfile(profile: EditedProfile) {
		uiScope.launch {
			// The loading flag stays on for the whole update call and is cleared whatever the
			// response.
			uiModel = uiModel.copy(loading = true)

			val response = updateProfileInteractor.updateProfile(profile.toUpdateProfileArgs())

			uiModel = uiModel.copy(loading = false)

			if (response == UpdateProfileInteractor.Response.Success) {
				view.showMessage(R.string.profile_updated)
				// The screen closes only after a successful save. On failure it stays open with
				// the edits intact.
				exit()
			} else if (response == UpdateProfileInteractor.Response.Failure) {
				view.showMessage(R.string.alert_no_connection)
			}
		}
	}

	/**
	 * First and last names are sent untrimmed, while the other fields are trimmed. Null fields
	 * stay null.
	 */
	private fun EditedProfile.toUpdateProfileArgs(): UpdateStringsArgs {
		return UpdateStringsArgs(
			firstName = firstName,
			lastName = lastName,
			description = description?.trim(),
			job = job?.trim(),
			organization = organization?.trim(),
			phone = phone?.trim(),
			twitter = twitter?.trim(),
			linkedIn = linkedIn?.trim()
		)
	}

	override fun onQuit() {
		// Nothing can have been edited before the profile has been loaded
		if (this::initialProfile.isInitialized && countChanges(initialProfile, uiModel.editedProfile) > 0) {
			view.showUnsavedChangeWarning()
		} else {
			exit()
		}
	}

	/**
	 * Skips the unsaved-changes check and closes directly.
	 */
	override fun onQuitConfirmed() = exit()

	private fun exit() = flowController.quit()

	companion object {
		const val TAG = "EditProfilePresenter"
	}
}
