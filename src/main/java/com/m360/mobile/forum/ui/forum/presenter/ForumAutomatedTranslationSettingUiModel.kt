/*
 * The setting is either Hidden or Visible, carrying whether automated translation is disabled.
 */
package com.m360.mobile.forum.ui.forum.presenter

sealed class ForumAutomatedTranslationSettingUiModel {

    data object Hidden : ForumAutomatedTranslationSettingUiModel()

    data class Visible(
        val isDisabled: Boolean,
    ) : ForumAutomatedTranslationSettingUiModel()
}
