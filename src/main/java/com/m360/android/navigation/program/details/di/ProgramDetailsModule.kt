/*
 * Dagger bindings that expose the concrete program details classes through their contract
 * interfaces. The same fragment is bound twice, as the contract view and as the adapter listener,
 * so injecting either one yields the fragment. The presenter binding is internal to the module,
 * and the media viewer launcher maps to its implementation.
 */
package com.m360.android.navigation.program.details.di

import com.m360.android.navigation.program.details.ProgramDetailsContract
import com.m360.android.navigation.program.details.presenter.ProgramDetailsPresenter
import com.m360.android.navigation.program.details.view.ProgramDetailsAdapter
import com.m360.android.navigation.program.details.view.ProgramDetailsFragment
import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import com.m360.android.navigation.utils.richtext.MediaViewerLauncherImpl

import dagger.Binds
import dagger.Module

@Module
abstract class ProgramDetailsModule {

    @Binds
    internal abstract fun bindPresenter(presenter: ProgramDetailsPresenter): ProgramDetailsContract.Presenter

    @Binds
    abstract fun bindView(view: ProgramDetailsFragment): ProgramDetailsContract.View

    @Binds
    abstract fun bindAdapterListener(listener: ProgramDetailsFragment): ProgramDetailsAdapter.Listener

    @Binds
    abstract fun bindMediaViewerLauncher(mediaViewerLauncher: MediaViewerLauncherImpl): MediaViewerLauncher
}
