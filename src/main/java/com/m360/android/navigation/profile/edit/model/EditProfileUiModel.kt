/*
 * Immutable snapshot of all the edit-profile screen shows; only the images may be null.
 */
package com.m360.android.navigation.profile.edit.model

import com.m360.mobile.util.ui.Image

data class EditProfileUiModel(
  val banner: Image?,
  val portrait: Image?,
  val email: String,
  val editedProfile: EditedProfile,
  val isChangePasswordVisible: Boolean,
  val isSaveVisible: Boolean,
  val modificationText: String,
  val loading: Boolean
)
