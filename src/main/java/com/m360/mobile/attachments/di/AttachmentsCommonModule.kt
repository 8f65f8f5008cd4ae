/*
 * Koin module that binds AttachmentRepository to AttachmentRepositoryImpl, resolving its
 * AttachmentDao from the container, and provides ValidateFileSizeInteractor. Both are factories,
 * so each lookup builds a new instance.
 */
package com.m360.mobile.attachments.di

import com.m360.mobile.attachments.core.boundary.AttachmentRepository
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import com.m360.mobile.attachments.data.AttachmentRepositoryImpl
import org.koin.dsl.module

fun attachmentsCommonModule() = module {

    factory<AttachmentRepository> {
        AttachmentRepositoryImpl(
            attachmentDao = get(),
        )
    }

    factory {
        ValidateFileSizeInteractor()
    }
}
