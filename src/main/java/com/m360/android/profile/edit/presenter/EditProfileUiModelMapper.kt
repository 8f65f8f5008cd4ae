/*
 * Builds and updates the edit-profile UI model from the user and account entities, and produces
 * localized strings for the screen. map creates the initial state with no pending edits: save
 * hidden, modification text empty, not loading. mapImages replaces only banner and portrait on an
 * existing model, keeping edits and flags. Both build image data from the user id and modifiedAt.
 */
package com.m360.android.profile.edit.presenter

import android.content.Context
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.ui.image.UserImageData
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.profile.R
import com.m360.android.profile.edit.model.EditProfileUiModel
import com.m360.android.profile.edit.model.EditedProfile
import javax.inject.Inject

internal class EditProfileUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory,
    private val context: Context,
) {

    fun map(user: User, accountUser: AccountUser): EditProfileUiModel {
        val userData = UserImageData(user.id, user.modifiedAt)

        // Change-password is shown only when accountUser.fromSso is false.
        return EditProfileUiModel(
            banner = userImageFactory.getBanner(userData),
            portrait = userImageFactory.getPortrait(userData),
            email = user.mail,
            editedProfile = mapEditedProfile(user),
            isChangePasswordVisible = !accountUser.fromSso,
            isSaveVisible = false,
            modificationText = "",
            loading = false,
        )
    }

    fun mapImages(uiModel: EditProfileUiModel, user: User): EditProfileUiModel {
        val userData = UserImageData(user.id, user.modifiedAt)

        return uiModel.copy(
            banner = userImageFactory.getBanner(userData),
            portrait = userImageFactory.getPortrait(userData),
        )
    }

    /**
     * Renames entity fields for the form: biography becomes description, organisationName becomes
     * organization, and twitterLink and linkedInLink become twitter and linkedIn.
     */
    private fun mapEditedProfile(user: User) =
        EditedProfile(
            firstName = user.firstName,
            lastName = user.lastName,
            description = user.biography,
            job = user.job,
            organization = user.organisationName,
            phone = user.phone,
            twitter = user.twitterLink,
            linkedIn = user.linkedInLink,
        )

    /**
     * Formats the slow-network message with the upload file's name as its argument.
     */
    fun getImageTooBigMessage(task: UploadTask): String = context.resources.getString(
        R.string.network_is_too_slow,
        task.file.name,
    )

    /**
     * changeCount both picks the plural form and fills the format argument, so 1 and 3 can use
     * different forms, each showing its number.
     */
    fun getModificationText(changeCount: Int): String = context.resources.getQuantityString(
        R.plurals.edit_profile_modifications,
        changeCount,
        changeCount,
    )
}
