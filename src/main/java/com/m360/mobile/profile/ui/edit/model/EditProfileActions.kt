/*
 * Groups the edit-profile screen's callbacks into one value so the UI can pass field text changes,
 * navigation, save, quit confirmation, retry and upload cancellation back to the code that built
 * it.
 */
package com.m360.mobile.profile.ui.edit.model

/**
 * As a data class, equality compares each lambda field, so rebuilding the lambdas usually yields
 * an unequal instance.
 */
data class EditProfileActions(
    val onBack: () -> Unit,
    val onChangePortrait: () -> Unit,
    val onChangeBanner: () -> Unit,
    val onFirstNameChange: (String) -> Unit,
    val onLastNameChange: (String) -> Unit,
    val onBiographyChange: (String) -> Unit,
    val onOrganizationChange: (String) -> Unit,
    val onJobChange: (String) -> Unit,
    val onPhoneChange: (String) -> Unit,
    val onLinkedinChange: (String) -> Unit,
    val onChangePassword: () -> Unit,
    val onSave: () -> Unit,
    val onErrorDisplayed: (String) -> Unit,
    val onConfirmQuit: () -> Unit,
    val onCancelQuit: () -> Unit,
    val onRetry: () -> Unit,
    val onUploadCancel: () -> Unit
)
