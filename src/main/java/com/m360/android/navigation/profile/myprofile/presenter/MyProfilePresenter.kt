/*
 * Fetches detailed "me" data in a coroutine, maps the user to a header model and pushes it to the
 * view.
 */
package com.m360.android.navigation.profile.myprofile.presenter

import com.m360.android.core.user.core.interactor.LoadDetailedMeInteractor
import com.m360.android.core.user.ui.mapper.UserHeaderUiModelMapper
import com.m360.android.navigation.profile.myprofile.MyProfileContract
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyProfilePresenter @Inject constructor(
        private val view: MyProfileContract.View,
        private val uiScope: CoroutineScope,
        private val detailedMeLoader: LoadDetailedMeInteractor,
        private val userHeaderUiModelMapper: UserHeaderUiModelMapper) : MyProfileContract.Presenter {

    override fun load() {
        // Each call launches a separate load in uiScope, and setUiModel runs in that scope. Any
        // response other than Success is dropped, and the view keeps what it showed before.
        uiScope.launch {
            val response = detailedMeLoader.load()
            if (response is LoadDetailedMeInteractor.Response.Success) {
                view.setUiModel(userHeaderUiModelMapper.map(response.user))
            }
        }
    }
}
