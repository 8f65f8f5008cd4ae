/*
 * Gives Koin a lambda that creates an AttachmentUiModelMapper, taking its single dependency from
 * the supplied scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AttachmentUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    AttachmentUiModelMapper(
        scope.get(),
    )
}
