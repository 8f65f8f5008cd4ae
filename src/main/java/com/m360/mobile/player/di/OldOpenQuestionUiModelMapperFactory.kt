/*
 * Builds an Old_OpenQuestionUiModelMapper each time Koin calls this definition, supplying the
 * attachment mapper, user image factory and rich text parser from the scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.open.question.presenter.Old_OpenQuestionUiModelMapper
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.user.ui.image.UserImageFactory
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arity 2 matches the Scope and ParametersHolder Koin passes; the result is typed Any.
 */
class OldOpenQuestionUiModelMapperFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Only the scope is used; a missing definition for any dependency makes scope.get throw
        // before construction.
        return Old_OpenQuestionUiModelMapper(
            scope.get<AttachmentUiModelMapper>(),
            scope.get<UserImageFactory>(),
            scope.get<RichTextParser>(),
        )
    }
}
