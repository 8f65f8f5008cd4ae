/*
 * Links a presenter that loads the profile to a view that shows its header model.
 */
package com.m360.android.navigation.profile.myprofile

import com.m360.android.design.user.UserHeaderUiModel

interface MyProfileContract {

    interface Presenter {

        fun load()
    }

    interface View {

        fun setUiModel(uiModel: UserHeaderUiModel)
    }
}
