/*
 * Dagger bindings for the program member list screen, which reuses the shared member list
 * presenter and contract while the activity serves as both view and lifecycle owner.
 */
package com.m360.android.navigation.program.members.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.core.program.core.interactor.LoadProgramMembersInteractor
import com.m360.android.core.user.core.interactor.LoadMembersInteractor
import com.m360.android.navigation.program.members.view.ProgramMemberListActivity
import com.m360.android.navigation.user.members.MemberListContract
import com.m360.android.navigation.user.members.presenter.MemberListPresenter
import dagger.Binds
import dagger.Module

@Module
internal abstract class ProgramMemberListModule {

    @Binds
    abstract fun bindView(programMemberListActivity: ProgramMemberListActivity): MemberListContract.View

    @Binds
    abstract fun bindPresenter(presenter: MemberListPresenter): MemberListContract.Presenter

    /**
     * Anything in this graph that asks for LoadMembersInteractor gets
     * LoadProgramMembersInteractor, so the shared presenter loads program members rather than
     * generic ones.
     */
    @Binds
    abstract fun bindLoadMembersInteractor(interactor: LoadProgramMembersInteractor): LoadMembersInteractor

    @Binds
    abstract fun bindLifecycleOwner(activity: ProgramMemberListActivity): LifecycleOwner
}
