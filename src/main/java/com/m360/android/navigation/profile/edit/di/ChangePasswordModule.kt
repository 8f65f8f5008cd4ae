/*
 * Dagger bindings for the change-password dialog's subcomponent. EditProfileActivity is bound as
 * the dialog's listener, the dialog as the contract's view, and ChangePasswordPresenter as its
 * presenter. Each @Binds only maps an implementation onto the interface consumers ask for.
 */
package com.m360.android.navigation.profile.edit.di

import com.m360.android.navigation.profile.edit.ChangePasswordContract
import com.m360.android.navigation.profile.edit.presenter.ChangePasswordPresenter
import com.m360.android.navigation.profile.edit.view.ChangePasswordDialog
import com.m360.android.navigation.profile.edit.view.EditProfileActivity

import dagger.Binds
import dagger.Module

@Module
abstract class ChangePasswordModule {
  
  @Binds
  abstract fun bindChangePasswordListener(listener: EditProfileActivity): ChangePasswordDialog.Listener
  
  @Binds
  abstract fun bindChangePasswordView(view: ChangePasswordDialog): ChangePasswordContract.View
  
  @Binds
  abstract fun bindChangePasswordPresenter(presenter: ChangePasswordPresenter): ChangePasswordContract.Presenter
}
