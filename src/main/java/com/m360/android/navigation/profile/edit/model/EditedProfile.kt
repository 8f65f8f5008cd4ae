/*
 * Profile fields as the user has edited them; each may be null.
 */
package com.m360.android.navigation.profile.edit.model

data class EditedProfile(
  val firstName: String?,
  val lastName: String?,
  val description: String?,
  val job: String?,
  val organization: String?,
  val phone: String?,
  val twitter: String?,
  val linkedIn: String?
)
