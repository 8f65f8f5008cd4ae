/*
 * Holds everything the edit-profile screen renders: images, email, editable fields, visibility
 * flags, modification text and loading state.
 */
package com.m360.android.profile.edit.model

import com.m360.mobile.util.ui.Image

data class EditProfileUiModel(
    val banner: Image?,
    val portrait: Image?,
    val email: String,
    val editedProfile: EditedProfile,
    val isChangePasswordVisible: Boolean,
    val isSaveVisible: Boolean,
    val modificationText: String,
    val loading: Boolean,
)
