/*
 * Drives an edit-profile screen. start() loads the logged user, maps it to Content and keeps the
 * seven text fields as initialProfile; every later field edit is compared with that baseline to
 * count changes and toggle the save button. A chosen image is size-checked, then uploaded in one
 * job whose status flow drives uploadUiModel, and on success the banner or portrait update
 * interactor runs. All screen changes go through updateContent, which ignores them unless Content
 * is shown. Handlers that read userId or initialProfile need start() to have succeeded first,
 * because both are lateinit.
 */
package com.m360.mobile.profile.ui.edit.presenter

import com.m360.mobile.profile.ui.edit.model.EditProfileUiModel
import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.media.core.interactor.UploadInteractor
import com.m360.mobile.profile.core.interactor.UpdateBannerInteractor
import com.m360.mobile.profile.core.interactor.UpdateProfileInteractor
import com.m360.mobile.profile.core.interactor.UpdateProfilePictureInteractor
import com.m360.mobile.profile.core.model.UserProfileUpdate
import com.m360.mobile.profile.ui.edit.model.UploadUiModel
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpOptionalStateFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps only the seven text fields, so image, error and saving state never count as edits.
 */
private fun EditProfileUiModel.Content.toProfile(): Profile =
    Profile(
        firstName = firstName,
        lastName = lastName,
        biography = biography,
        organization = organization,
        job = job,
        phone = phone,
        linkedIn = linkedIn,
    )

/**
 * Returns 0 to 7, one per differing field; for example, with first name and phone edited it
 * returns 2.
 */
private fun Profile.countDifferenceWith(profile: Profile): Int {
    var difference = 0
    if (firstName != profile.firstName) difference++
    if (lastName != profile.lastName) difference++
    if (biography != profile.biography) difference++
    if (organization != profile.organization) difference++
    if (job != profile.job) difference++
    if (phone != profile.phone) difference++
    if (linkedIn != profile.linkedIn) difference++
    return difference
}

/**
 * Delegating CoroutineScope makes every launch below run in uiScope, so cancelling that scope
 * stops loading, uploads, saves and event emission.
 */
class EditProfilePresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: EditProfileUiModelMapper,
    private val getLoggedUserInteractor: GetAccountUserInteractor,
    private val updateBannerInteractor: UpdateBannerInteractor,
    private val updateProfilePictureInteractor: UpdateProfilePictureInteractor,
    private val updateProfileInteractor: UpdateProfileInteractor,
    private val uploadInteractor: UploadInteractor,
    private val userImageFactory: UserImageFactory,
    private val localeRepository: LocaleRepository,
    private val validateFileSizeInteractor: ValidateFileSizeInteractor,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<EditProfileUiModel>(EditProfileUiModel.Loading)
    val uiModel: KmpStateFlow<EditProfileUiModel> = KmpStateFlow(_uiModel)

    private val _uploadUiModel = MutableStateFlow<UploadUiModel?>(null)
    val uploadUiModel: KmpOptionalStateFlow<UploadUiModel?> = KmpOptionalStateFlow(_uploadUiModel)

    /**
     * Has no replay, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<EditProfileEvent>()
    val events: KmpFlow<EditProfileEvent> = KmpFlow(_events)

    /**
     * Baseline for change counting and quit confirmation, set after the load and again after each
     * successful save.
     */
    private lateinit var initialProfile: Profile
    private lateinit var userId: Id<IUser>

    /**
     * Held so onUploadCancelled can cancel the most recent upload.
     */
    private var currentUploadJob: Job? = null
    /**
     * Becomes true after any successful picture, banner or profile update, and is passed along
     * with Quit.
     */
    private var isProfileUpdated = false

    fun start() {
        // Resetting to Loading means a repeated start shows loading again until the new response
        // arrives.
        _uiModel.value = EditProfileUiModel.Loading

        launch {
            when (val response = getLoggedUserInteractor.execute()) {
                is GetAccountUserInteractor.Response.Success -> {
                    // Stored before mapping because upload requests and fresh image lookups read
                    // it later.
                    userId = response.user.id
                    val uiModel = uiModelMapper.map(
                        accountUser = response.accountUser,
                        user = response.user,
                        useFreshImages = true,
                    )
                    // Taken from the mapped model, so null user fields become empty strings and
                    // compare equal to untouched empty inputs.
                    initialProfile = uiModel.toProfile()
                    _uiModel.value = uiModel
                }

                is GetAccountUserInteractor.Response.Failure -> {
                    // Replacing the screen with Error turns every later updateContent into a
                    // no-op.
                    _uiModel.value = uiModelMapper.mapError(response.error)
                }
            }
        }
    }

    fun onNewProfilePicChosen(filePath: String, fileSize: Long) {
        // A file that is too big only adds an error message; no upload panel or job is started.
        if (!validateFileSize(fileSize)) return

        uploadImage(filePath, ::updateProfilePicture)
    }

    private fun validateFileSize(fileSize: Long): Boolean {
        // Only FileTooBig rejects the file; any other response lets the upload go ahead.
        when (val response = validateFileSizeInteractor(fileSize)) {
            is ValidateFileSizeInteractor.Response.FileTooBig -> {
                // Both the actual size and the limit from the response are passed into the
                // formatted message.
                val errorMessage = Strings.format(
                    id = "max_file_size",
                    response.size,
                    response.maxSize,
                )
                updateContent { content ->
                    content.copy(errorMessages = content.errorMessages + errorMessage)
                }
                return false
            }

            else -> {
                return true
            }
        }
    }

    private suspend fun updateProfilePicture(mediaId: Id<IMedia>) {
        // Runs inside the upload coroutine once the upload reports success.
        when (updateProfilePictureInteractor.updateProfilePicture(mediaId)) {
            UpdateProfilePictureInteractor.Response.Success -> {
                isProfileUpdated = true
                // Swaps the shown portrait for the one from getFreshPortrait for the same user.
                updateContent { content ->
                    content.copy(profilePic = userImageFactory.getFreshPortrait(userId))
                }
            }

            is UpdateProfilePictureInteractor.Response.Failure -> {
                val errorMessage = Strings.get(id = "error_profile_pic_update_failed")
                updateContent { content ->
                    content.copy(errorMessages = content.errorMessages + errorMessage)
                }
            }
        }
    }

    fun onNewBannerChosen(
        filePath: String,
        height: Int,
        width: Int,
        fileSize: Long,
    ) {
        // The dimension check runs before the file size check and returns early, so at most one of
        // the two error messages is added.
        if (!isBannerSizeCorrect(height, width)) {
            val errorMessage = Strings.get(id = "error_banner_size_incorrect")
            updateContent { content ->
                content.copy(errorMessages = content.errorMessages + errorMessage)
            }
            return
        }

        if (!validateFileSize(fileSize)) return

        uploadImage(filePath, ::updateBanner)
    }

    private suspend fun updateBanner(mediaId: Id<IMedia>) {
        when (updateBannerInteractor.updateBanner(mediaId)) {
            UpdateBannerInteractor.Response.Success -> {
                isProfileUpdated = true
                updateContent { content ->
                    content.copy(banner = userImageFactory.getFreshBanner(userId))
                }
            }

            is UpdateBannerInteractor.Response.Failure -> {
                // Failure keeps the old banner and only queues an error message for the screen to
                // show.
                updateContent { content ->
                    val errorMessage = Strings.get(id = "error_banner_update_failed")
                    content.copy(errorMessages = content.errorMessages + errorMessage)
                }
            }
        }
    }

    private fun uploadImage(
        filePath: String,
        onSuccess: suspend (Id<IMedia>) -> Unit,
    ) {
        // The upload panel appears at 0 progress right away, before the coroutine has built the
        // request.
        _uploadUiModel.value = createUploadUiModel(filePath)

        currentUploadJob = launch {
            val request = getUploadRequest(filePath)

            // collectLatest cancels the block still running for an older status when a newer one
            // arrives; on success the panel is cleared before onSuccess runs.
            uploadInteractor.upload(request).collectLatest { status ->
                if (status is UploadInteractor.Status.Success) {
                    _uploadUiModel.value = null
                    onSuccess(status.mediaId)
                } else {
                    onUploading(status)
                }
            }
        }
    }

    private fun createUploadUiModel(filePath: String): UploadUiModel {
        return UploadUiModel(
            uploadingFilePath = filePath,
            isProcessing = false,
            isUploaded = false,
            progress = 0,
        )
    }

    /**
     * Attaches the media to the user collection under the user's raw id, tagged with the current
     * content language.
     */
    private fun getUploadRequest(filePath: String): UploadInteractor.Request {
        return UploadInteractor.Request(
            mediaToUpload = MediaToUpload.fromFile(filePath),
            source = MediaSource(
                id = userId.raw,
                collection = MediaSource.Collection.User,
            ),
            language = localeRepository.currentContentLanguage,
        )
    }

    private fun onUploading(status: UploadInteractor.Status) {
        // The update with it?.copy leaves the panel null if it was already cleared, for example by
        // a cancel.
        when (status) {
            is UploadInteractor.Status.Uploading ->
                _uploadUiModel.update { it?.copy(progress = status.progress) }

            // Processing pins progress at 100 while the server finishes the file.
            UploadInteractor.Status.UploadedAndProcessing ->
                _uploadUiModel.update { it?.copy(isProcessing = true, progress = 100) }

            is UploadInteractor.Status.Failure ->
                _uploadUiModel.value = null

            else -> Unit
        }
    }

    /**
     * Cancelling the job also stops collection, so onSuccess never runs for a cancelled upload.
     */
    fun onUploadCancelled() {
        currentUploadJob?.cancel()
        _uploadUiModel.value = null
    }

    /**
     * Each field handler copies one value into Content and then recounts changes against
     * initialProfile.
     */
    fun onFirstNameChanged(firstName: String) {
        updateContentAndSavingModel {
            it.copy(firstName = firstName)
        }
    }

    fun onLastNameChanged(lastName: String) {
        updateContentAndSavingModel {
            it.copy(lastName = lastName)
        }
    }

    fun onBiographyChanged(biography: String) {
        updateContentAndSavingModel {
            it.copy(biography = biography)
        }
    }

    fun onOrganizationChanged(organization: String) {
        updateContentAndSavingModel {
            it.copy(organization = organization)
        }
    }

    fun onJobChanged(job: String) {
        updateContentAndSavingModel {
            it.copy(job = job)
        }
    }

    fun onPhoneChanged(phone: String) {
        updateContentAndSavingModel {
            it.copy(phone = phone)
        }
    }

    fun onLinkedInChanged(linkedIn: String) {
        updateContentAndSavingModel {
            it.copy(linkedIn = linkedIn)
        }
    }

    /**
     * The order matters: the recount reads the content that was just modified.
     */
    private fun updateContentAndSavingModel(modifyContent: (EditProfileUiModel.Content) -> EditProfileUiModel.Content) {
        updateContent(modifyContent)
        updateSavingModel()
    }

    // Only applies the change while the content is displayed
    private fun updateContent(modifyContent: (EditProfileUiModel.Content) -> EditProfileUiModel.Content) {
        val currentContent = _uiModel.value as? EditProfileUiModel.Content
        if (currentContent != null) {
            _uiModel.value = modifyContent(currentContent)
        }
    }

    /**
     * Typing "Anna" over "Ann" gives a count of 1 and shows save; typing back "Ann" gives 0 and
     * hides it.
     */
    private fun updateSavingModel() {
        updateContent { content ->
            val updatedProfile = content.toProfile()
            val numberOfChangedInputs = updatedProfile.countDifferenceWith(initialProfile)
            content.copy(
                savingModel = content.savingModel.copy(
                    modificationCountMessage = Strings.get("modification_count", numberOfChangedInputs),
                    isSaveVisible = numberOfChangedInputs != 0,
                ),
            )
        }
    }

    fun onSave() {
        // Saving does nothing unless Content is shown; the request is built from this snapshot,
        // not from later edits.
        val content = _uiModel.value as? EditProfileUiModel.Content ?: return
        _uiModel.value = content.copy(
            savingModel = content.savingModel.copy(isSaving = true),
        )

        launch {
            // Runs while isSaving is true; field edits are still accepted during the call.
            when (val response = updateProfileInteractor.updateProfile(content.buildUpdateProfileRequest())) {
                UpdateProfileInteractor.Response.Success -> {
                    // The baseline is the snapshot that was sent, not the content current when the
                    // save returns, so edits typed during the save still count as changes.
                    initialProfile = content.toProfile()
                    // isProfileUpdated is set inside the lambda, so it only becomes true if
                    // Content is still shown when the save returns.
                    updateContent { updatedContent ->
                        isProfileUpdated = true
                        updatedContent.copy(savingModel = updatedContent.savingModel.copy(isSaving = false))
                    }
                    // Recounting against the new baseline hides save unless fields were edited
                    // during the save.
                    updateSavingModel()
                }

                is UpdateProfileInteractor.Response.Failure -> {
                    // A failed save replaces the whole screen with Error, so the unsaved edits are
                    // no longer shown.
                    _uiModel.value = uiModelMapper.mapError(response.error)
                }
            }
        }
    }

    private fun EditProfileUiModel.Content.buildUpdateProfileRequest() =
        UpdateProfileInteractor.Request(
            userProfileUpdate = UserProfileUpdate(
                firstName = firstName,
                lastName = lastName,
                description = biography,
                job = job,
                organization = organization,
                phone = phone,
                linkedIn = linkedIn,
            ),
        )

    fun onChangePassword() {
        // emit is suspending, so it is launched in the presenter scope.
        launch {
            _events.emit(EditProfileEvent.ChangePassword)
        }
    }

    fun onErrorDisplayed(error: String) {
        updateContent { content ->
            val errorMessages = content.errorMessages.toMutableList()
            // remove drops only the first equal entry, so duplicate messages are dismissed one per
            // call.
            errorMessages.remove(error)
            content.copy(errorMessages = errorMessages)
        }
    }

    fun onQuitWithConfirmation() {
        val content = _uiModel.value as? EditProfileUiModel.Content
        val updatedProfile = content?.toProfile()
        // Compares all seven fields; if Content is not shown, the user quits without a prompt.
        if (updatedProfile != null && updatedProfile != initialProfile) {
            // Shows the confirmation prompt instead of quitting; onConfirmQuit or onCancelQuit
            // resolves it.
            updateContent { it.copy(isQuitValidationVisible = true) }
        } else {
            launch { _events.emit(EditProfileEvent.Quit(isProfileUpdated)) }
        }
    }

    fun onCancelQuit() {
        updateContent { it.copy(isQuitValidationVisible = false) }
    }

    fun onConfirmQuit() {
        launch { _events.emit(EditProfileEvent.Quit(isProfileUpdated)) }
    }

    private fun isBannerSizeCorrect(height: Int, width: Int): Boolean {
        // Both bounds are strict, so a 1000 by 360 image is rejected and the smallest accepted
        // size is 1001 by 361.
        return width > BANNER_IMAGE_MIN_WIDTH && height > BANNER_IMAGE_MIN_HEIGHT
    }

    companion object {
        private const val BANNER_IMAGE_MIN_HEIGHT = 360
        private const val BANNER_IMAGE_MIN_WIDTH = 1000
    }
}
