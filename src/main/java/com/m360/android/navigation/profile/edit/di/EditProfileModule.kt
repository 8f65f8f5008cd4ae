/*
 * Dagger bindings for the edit-profile screen: EditProfileActivity is bound as both the contract's
 * view and its flow controller, and EditProfilePresenter as the presenter. A generated
 * subcomponent injects ChangePasswordDialog using ChangePasswordModule.
 */
package com.m360.android.navigation.profile.edit.di

import com.m360.android.navigation.profile.edit.EditProfileContract
import com.m360.android.navigation.profile.edit.presenter.EditProfilePresenter
import com.m360.android.navigation.profile.edit.view.ChangePasswordDialog
import com.m360.android.navigation.profile.edit.view.EditProfileActivity
import com.m360.android.util.di.FragmentScoped

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class EditProfileModule {
  
  @Binds
  abstract fun bindView(view: EditProfileActivity): EditProfileContract.View
  
  @Binds
  abstract fun bindPresenter(presenter: EditProfilePresenter): EditProfileContract.Presenter
  
  @Binds
  abstract fun bindFlowController(flowController: EditProfileActivity): EditProfileContract.FlowController
  
  /**
   * With FragmentScoped, scoped bindings in the dialog's subcomponent live as long as each
   * injected dialog.
   */
  @FragmentScoped
  @ContributesAndroidInjector(modules = [ChangePasswordModule::class])
  abstract fun changePasswordDialog(): ChangePasswordDialog
}
