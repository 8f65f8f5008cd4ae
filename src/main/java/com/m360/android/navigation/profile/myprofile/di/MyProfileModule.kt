/*
 * Dagger bindings that make MyProfileFragment act as both the LifecycleOwner and the contract
 * View, and supply MyProfilePresenter wherever the contract Presenter is requested.
 */
package com.m360.android.navigation.profile.myprofile.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.navigation.profile.myprofile.MyProfileContract
import com.m360.android.navigation.profile.myprofile.presenter.MyProfilePresenter
import com.m360.android.navigation.profile.myprofile.view.MyProfileFragment
import dagger.Binds
import dagger.Module

@Module
abstract class MyProfileModule {

    @Binds
    abstract fun bindLifecycleOwner(fragment: MyProfileFragment): LifecycleOwner

    @Binds
    abstract fun bindPresenter(presenter: MyProfilePresenter): MyProfileContract.Presenter

    @Binds
    abstract fun bindView(view: MyProfileFragment): MyProfileContract.View
}
