/*
 * Wires the group member list screen into the shared member list presenter. The activity serves as
 * both the view and the lifecycle owner, and the group-specific member loader is bound wherever
 * the generic member loading interactor is requested.
 */
package com.m360.android.navigation.groups.members.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.core.group.core.interactor.LoadGroupMembersInteractor
import com.m360.android.core.user.core.interactor.LoadMembersInteractor
import com.m360.android.navigation.groups.members.view.GroupMemberListActivity
import com.m360.android.navigation.user.members.MemberListContract
import com.m360.android.navigation.user.members.presenter.MemberListPresenter
import dagger.Binds
import dagger.Module

@Module
internal abstract class GroupMemberListModule {

    @Binds
    abstract fun bindView(activity: GroupMemberListActivity): MemberListContract.View

    @Binds
    abstract fun bindPresenter(presenter: MemberListPresenter): MemberListContract.Presenter

    @Binds
    abstract fun bindLifecycleOwner(activity: GroupMemberListActivity): LifecycleOwner

    /**
     * Any dependency in this graph that asks for LoadMembersInteractor receives the group
     * implementation.
     */
    @Binds
    abstract fun bindLoadMembersInteractor(interactor: LoadGroupMembersInteractor): LoadMembersInteractor
}
