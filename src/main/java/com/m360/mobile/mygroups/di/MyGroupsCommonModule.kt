/*
 * Registers the my-groups feature with Koin: the presenters for the my-groups, group and
 * group-members screens, plus their UI model mappers and loading and hiding interactors. Every
 * binding is a factory, so each request builds new objects and nothing is shared between screens.
 * Each get() is matched by type when the instance is created.
 */
package com.m360.mobile.mygroups.di

import com.m360.mobile.mygroups.core.interactor.HideGroupMessageInteractor
import com.m360.mobile.mygroups.core.interactor.LoadGroupInteractor
import com.m360.mobile.mygroups.core.interactor.LoadGroupMembersInteractor
import com.m360.mobile.mygroups.core.interactor.LoadMyGroupsInteractor
import com.m360.mobile.mygroups.ui.group.GroupPresenter
import com.m360.mobile.mygroups.ui.group.GroupUiModelMapper
import com.m360.mobile.mygroups.ui.group.GroupUiModelMapperHelper
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersPresenter
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModelMapper
import com.m360.mobile.mygroups.ui.mygroups.MyGroupsPresenter
import com.m360.mobile.mygroups.ui.mygroups.MyGroupsUiModelMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Returns a new Module on each call. It only resolves if it is loaded with modules that provide
 * uiScope, the repositories, the image factories and the rich text parser.
 */
fun myGroupsCommonModule(): Module = module {
    factory { MyGroupsPresenter(uiScope = get(), uiModelMapper = get(), myGroupsLoader = get()) }
    factory { LoadMyGroupsInteractor(accountRepository = get(), groupRepository = get()) }
    factory { MyGroupsUiModelMapper(groupImageFactory = get(), userImageFactory = get()) }

    // Each injection builds a new GroupPresenter with its own mapper and interactor instances.
    factory {
        GroupPresenter(
            uiScope = get(),
            uiModelMapper = get(),
            groupLoader = get(),
            groupMessageHider = get(),
        )
    }
    // The helper is declared on the next line. Declaration order doesn't matter, because a factory
    // lambda only runs when an instance is requested.
    factory { GroupUiModelMapper(helper = get(), richTextParser = get()) }
    factory { GroupUiModelMapperHelper(groupImageFactory = get(), userImageFactory = get()) }
    factory {
        LoadGroupInteractor(
            groupRepository = get(),
            groupMessageRepository = get(),
            accountRepository = get(),
        )
    }
    factory {
        HideGroupMessageInteractor(groupMessageRepository = get(), accountRepository = get())
    }
    factory { LoadGroupMembersInteractor(groupRepository = get(), userRepository = get()) }

    factory {
        GroupMembersPresenter(
            uiScope = get(),
            memberLoader = get(),
            uiModelMapper = get(),
        )
    }
    factory { GroupMembersUiModelMapper(userImageFactory = get()) }
}
