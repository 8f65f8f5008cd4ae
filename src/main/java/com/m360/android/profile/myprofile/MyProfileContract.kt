/*
 * The presenter is asked to load and told which menu entry was tapped; the view gets the user
 * header, a validations badge count and whether the validations entry shows at all.
 */
package com.m360.android.profile.myprofile

import com.m360.android.design.user.UserHeaderUiModel

interface MyProfileContract {

    interface Presenter {
        fun load()
        fun onItemSelected(item: ProfileItems)
    }

    interface View {
        fun setUiModel(uiModel: UserHeaderUiModel)
        fun updateValidationsBadge(badgeCount: Int)
        fun updateValidationsVisibility(visible: Boolean)
    }

    /** The entries of the profile's menu. */
    enum class ProfileItems { Trainings, Settings, Recent, Groups, Validations }
}
