/*
 * Dagger wiring for the profile screen. It binds the fragment both as a DaggerFragment and as the
 * contract's View, and binds the presenter implementation to the contract's Presenter. It also
 * supplies the two validations interactors by pulling them out of a Koin container, so
 * Dagger-built classes can depend on objects that Koin defines.
 */
package com.m360.android.profile.myprofile.di

import com.m360.android.profile.myprofile.MyProfileContract
import com.m360.android.profile.myprofile.presenter.MyProfilePresenter
import com.m360.android.profile.myprofile.view.MyProfileFragment
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.support.DaggerFragment
import org.koin.core.Koin

@Module
abstract class MyProfileModule {

    @Binds
    abstract fun bindFragment(fragment: MyProfileFragment): DaggerFragment

    /**
     * This is what satisfies the presenter's View dependency with the fragment.
     */
    @Binds
    abstract fun bindView(view: MyProfileFragment): MyProfileContract.View

    @Binds
    abstract fun bindPresenter(presenter: MyProfilePresenter): MyProfileContract.Presenter

    @Module
    companion object {
        /**
         * Provide interactor from Koin's root scope
         */
        @Provides
        fun provideGetPendingValidationCountInteractor(koin: Koin): GetPendingValidationCountInteractor {
            // koin.get() resolves by the declared return type and throws if Koin has no definition
            // for it.
            return koin.get()
        }

        @Provides
        fun provideHasAccessToValidationsInteractor(koin: Koin): HasAccessToValidationsInteractor {
            return koin.get()
        }
    }
}
