/*
 * Declares the profile feature's Koin bindings, from the HTTP API and repository through
 * interactors and UI model mappers up to the presenters. Every binding is a factory, so each
 * resolution builds a new object graph and nothing is shared between screens. Constructor
 * arguments come from `get()`, resolved by type from the whole Koin graph when the object is
 * requested.
 */
package com.m360.mobile.profile.di

import com.m360.mobile.profile.core.boundary.ProfileRepository
import com.m360.mobile.profile.core.interactor.GetMyProfileMenuInteractor
import com.m360.mobile.profile.core.interactor.LoadUserProfileInteractor
import com.m360.mobile.profile.core.interactor.UpdateBannerInteractor
import com.m360.mobile.profile.core.interactor.UpdateProfileInteractor
import com.m360.mobile.profile.core.interactor.UpdateProfilePictureInteractor
import com.m360.mobile.profile.data.ApiProfileRepository
import com.m360.mobile.profile.data.api.ProfileApi
import com.m360.mobile.profile.ui.UserHeaderUiModelMapper
import com.m360.mobile.profile.ui.changepassword.ChangePasswordPresenter
import com.m360.mobile.profile.ui.edit.presenter.EditProfilePresenter
import com.m360.mobile.profile.ui.edit.presenter.EditProfileUiModelMapper
import com.m360.mobile.profile.ui.myprofile.presenter.MyProfileAnalytics
import com.m360.mobile.profile.ui.myprofile.presenter.MyProfilePresenter
import com.m360.mobile.profile.ui.myprofile.presenter.MyProfileUiModelMapper
import com.m360.mobile.profile.ui.userprofile.presenter.UserProfilePresenter
import com.m360.mobile.profile.ui.userprofile.presenter.UserProfileUiModelMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun profileCommonModule() = module {
    factory { ProfileApi(get()) }
    // Only the interface type is registered, so consumers must request `ProfileRepository`; asking
    // for `ApiProfileRepository` directly finds no definition.
    factory<ProfileRepository> { ApiProfileRepository(get()) }

    factory { UpdateProfilePictureInteractor(get(), get(), get()) }

    factory { UpdateBannerInteractor(get(), get(), get()) }

    factory { UpdateProfileInteractor(get(), get(), get()) }

    factory { LoadUserProfileInteractor(get(), get(), get()) }
    factory { GetMyProfileMenuInteractor(get(), get(), get(), get()) }

    factory {
        EditProfileUiModelMapper(
            get(),
            get(),
        )
    }

    // `factoryOf` fills every constructor parameter by type, so adding a parameter needs a
    // matching definition somewhere in the graph.
    factoryOf(::EditProfilePresenter)

    // The scope is not a graph definition; callers must supply it when resolving, e.g. `get {
    // parametersOf(scope) }`, or destructuring the missing parameter fails.
    factory { (scope: CoroutineScope) ->
        ChangePasswordPresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        UserHeaderUiModelMapper(
            get()
        )
    }

    factory {
        MyProfileUiModelMapper(
            get(),
            get(),
            get()
        )
    }

    // Same contract as the change-password presenter: the caller passes its own `CoroutineScope`
    // at resolution time.
    factory { (scope: CoroutineScope) ->
        MyProfilePresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factoryOf(::UserProfileUiModelMapper)

    // Unlike the two presenters above, this one takes no caller-supplied scope parameter.
    factoryOf(::UserProfilePresenter)

    factory { MyProfileAnalytics(get()) }
}
