/*
 * Registers the inbox feature's Koin definitions, linking the network API, repository,
 * interactors, UI mappers and presenters. Every entry is a factory, so each resolution builds a
 * new instance and resolves its own dependencies by type at that moment.
 */
package com.m360.mobile.inbox.di

import com.m360.mobile.inbox.core.interactor.GetInboxNotificationsInteractor
import com.m360.mobile.inbox.core.interactor.GetInboxStatsInteractor
import com.m360.mobile.inbox.core.interactor.UpdateInboxReadStatusInteractor
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.inbox.data.ApiInboxRepository
import com.m360.mobile.inbox.data.api.InboxApi
import com.m360.mobile.inbox.ui.InboxNotificationUiModelMapper
import com.m360.mobile.inbox.ui.InboxPresenter
import com.m360.mobile.inbox.ui.InboxStatsPresenter
import com.m360.mobile.inbox.ui.InboxStatsUiModelMapper
import org.koin.dsl.bind
import org.koin.dsl.module

fun inboxCommonModule() = module {
    // The client argument must be supplied by another loaded module.
    factory { InboxApi(client = get()) }
    // The bind lets the interactors below get this repository when they ask for InboxRepository.
    factory { ApiInboxRepository(networkSource = get()) } bind InboxRepository::class

    factory { GetInboxNotificationsInteractor(inboxRepository = get()) }
    factory { GetInboxStatsInteractor(inboxRepository = get()) }
    factory { UpdateInboxReadStatusInteractor(inboxRepository = get()) }

    // The image factories and the post content mapper are not declared in this module, so another
    // loaded module must provide them.
    factory {
        InboxNotificationUiModelMapper(
            userImageFactory = get(),
            courseImageFactory = get(),
            statsUiModelMapper = get(),
            postContentUiModelMapper = get(),
        )
    }
    factory { InboxStatsUiModelMapper() }

    factory {
        // uiScope and errorUiModelMapper are not declared here, so resolution fails at
        // runtime unless another loaded module provides them.
        InboxPresenter(
            uiScope = get(),
            getInboxNotifications = get(),
            updateInboxReadStatus = get(),
            uiModelMapper = get(),
            errorUiModelMapper = get(),
        )
    }
    // The applicationScope argument must also come from another loaded module.
    factory {
        InboxStatsPresenter(
            applicationScope = get(),
            getInboxStatsInteractor = get(),
            inboxStatsUiModelMapper = get(),
        )
    }
}
