package com.m360.mobile.profile.ui.edit.presenter

import com.m360.mobile.profile.ui.edit.model.EditProfileUiModel

/**
 * Copies only the editable text fields, so images, mail and saving state never count as changes.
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
 * Counts fields that differ, from 0 to 7; one changed job and phone gives 2.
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
