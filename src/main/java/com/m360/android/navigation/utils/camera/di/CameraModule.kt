/*
 * Dagger bindings that expose one CameraFragment as both the LifecycleOwner and the camera View.
 */
package com.m360.android.navigation.utils.camera.di

import androidx.lifecycle.LifecycleOwner

import com.m360.android.navigation.utils.camera.CameraContract
import com.m360.android.navigation.utils.camera.presenter.CameraPresenter
import com.m360.android.navigation.utils.camera.view.CameraFragment

import dagger.Binds
import dagger.Module

@Module
internal abstract class CameraModule {

    @Binds
    abstract fun bindLifecycleOwner(fragment: CameraFragment): LifecycleOwner

    @Binds
    abstract fun bindView(view: CameraFragment): CameraContract.View

    @Binds
    abstract fun bindPresenter(presenter: CameraPresenter): CameraContract.Presenter
}
