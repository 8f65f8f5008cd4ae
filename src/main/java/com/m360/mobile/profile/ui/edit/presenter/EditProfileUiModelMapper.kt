/*
 * Turns the account user and the user into the edit screen's Content, or an error into the
 * screen's Error state. Null text fields become empty strings, email is hidden when the account
 * has noEmail, and password change is hidden for SSO accounts. The saving model starts with an
 * empty message, save hidden and not saving, so nothing counts as changed until an input is
 * edited.
 */
package com.m360.mobile.profile.ui.edit.presenter

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.profile.ui.edit.model.EditProfileUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.error.M360Error

class EditProfileUiModelMapper(
    private val errorMapper: ErrorUiModelMapper,
    private val userImageFactory: UserImageFactory,
) {
    fun map(
        accountUser: AccountUser,
        user: User,
        useFreshImages: Boolean = false,
    ): EditProfileUiModel.Content {
        val userId = user.id
        // useFreshImages picks the getFresh variants for both images; the presenter passes true
        // when it loads.
        val banner = if (useFreshImages) userImageFactory.getFreshBanner(userId) else userImageFactory.getBanner(userId)
        val portrait = if (useFreshImages) userImageFactory.getFreshPortrait(userId) else userImageFactory.getPortrait(userId)
        return EditProfileUiModel.Content(
            banner = banner,
            profilePic = portrait,
            email = if (accountUser.noEmail) null else user.mail,
            username = accountUser.username,
            firstName = user.firstName ?: "",
            lastName = user.lastName ?: "",
            biography = user.biography ?: "",
            job = user.job ?: "",
            organization = user.organisationName ?: "",
            phone = user.phone ?: "",
            linkedIn = user.linkedInLink ?: "",
            isChangePasswordVisible = !accountUser.isFromSso,
            savingModel = EditProfileUiModel.Content.SavingUiModel("", false, false),
            isQuitValidationVisible = false,
            errorMessages = emptyList(),
        )
    }

    fun mapError(error: M360Error): EditProfileUiModel =
        EditProfileUiModel.Error(errorMapper.mapError(error))
}
