/*
 * Builds the edit-profile screen's UI model from a User and its AccountUser. Banner and portrait
 * images come from the user's id plus modification time, and the user's editable text fields are
 * copied into an EditedProfile. The change-password option is hidden for accounts that come from
 * SSO. mapImages refreshes only the images on an existing model. Two helpers build localized
 * messages through ResourcesRepository.
 */
package com.m360.android.navigation.profile.edit.presenter

import com.m360.android.R
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.ui.image.UserImageData
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.navigation.profile.edit.model.EditProfileUiModel
import com.m360.android.navigation.profile.edit.model.EditedProfile
import javax.inject.Inject

class EditProfileUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory,
    private val resourcesRepository: ResourcesRepository
) {
    fun map(user: User, accountUser: AccountUser): EditProfileUiModel {
        // Image data is keyed by id and modifiedAt, so an updated modifiedAt gives new image data
        // for the same user.
        val userImageData = UserImageData(user.id, user.modifiedAt)

        return EditProfileUiModel(
            banner = userImageFactory.getBanner(userImageData),
            portrait = userImageFactory.getPortrait(userImageData),
            email = user.mail,
            editedProfile = mapEditedProfile(user),
            isChangePasswordVisible = !accountUser.fromSso,
            false,
            "",
            false
        )
    }

    /**
     * copy keeps every other field, including edits already in the model, and replaces only banner
     * and portrait.
     */
    fun mapImages(
        uiModel: EditProfileUiModel,
        user: User
    ): EditProfileUiModel {
        val userImageData = UserImageData(user.id, user.modifiedAt)

        return uiModel.copy(
            banner = userImageFactory.getBanner(userImageData),
            portrait = userImageFactory.getPortrait(userImageData)
        )
    }

    /**
     * Some fields change names here: biography becomes description, organisationName becomes
     * organization, and twitterLink and linkedInLink become twitter and linkedIn.
     */
    private fun mapEditedProfile(user: User): EditedProfile = EditedProfile(
        firstName = user.firstName,
        lastName = user.lastName,
        description = user.biography,
        job = user.job,
        organization = user.organisationName,
        phone = user.phone,
        twitter = user.twitterLink,
        linkedIn = user.linkedInLink
    )

    fun getImageTooBigMessage(task: UploadTask): String {
        // The name of the upload task's file is put into the message as its format argument.
        return resourcesRepository.getString(R.string.network_is_too_slow, task.file.name)
    }

    fun getModificationText(changeCount: Int): String {
        // changeCount is passed twice: once to pick the plural form and once as the number shown.
        // For example, 1 uses the singular form showing "1", and 3 uses the plural form showing
        // "3".
        return resourcesRepository.getQuantityString(
            R.plurals.edit_profile_modifications,
            changeCount,
            changeCount
        )
    }
}
