/*
 * Models the edit-profile screen as a loading, editable-content or error state, the error wrapping
 * an ErrorUiModel. Content holds the profile fields plus flags for the save bar, the quit
 * confirmation and any pending error pop-up messages.
 */
package com.m360.mobile.profile.ui.edit.model

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.user.ui.image.UserBanner
import com.m360.mobile.user.ui.image.UserPortrait

sealed class EditProfileUiModel {
	object Loading : EditProfileUiModel()

	data class Content(
		val banner: UserBanner?,
		val profilePic: UserPortrait?,
		val email: String?,
		val username: String?,
		val firstName: String,
		val lastName: String,
		val biography: String,
		val job: String,
		val organization: String,
		val phone: String,
		val linkedIn: String,
		val isChangePasswordVisible: Boolean,

		// Modifications saving:
		val savingModel: SavingUiModel,

		// Exit screen confirmation:
		val isQuitValidationVisible: Boolean,

		// Error pop ups:
		val errorMessages: List<String>
	) : EditProfileUiModel() {
		/**
		 * Groups the save bar's modification-count text, its visibility and its in-progress flag
		 * into one value.
		 */
		data class SavingUiModel(
			val modificationCountMessage: String,
			val isSaveVisible: Boolean,
			val isSaving: Boolean
		)
	}

	data class Error(
		val errorUiModel: ErrorUiModel
	) : EditProfileUiModel()
}
