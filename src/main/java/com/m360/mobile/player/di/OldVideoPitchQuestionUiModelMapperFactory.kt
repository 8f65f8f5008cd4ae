/*
 * Creates an Old_VideoPitchQuestionUiModelMapper on each call from the attachment mapper and rich
 * text parser held in the Koin scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.videopitch.question.presenter.Old_VideoPitchQuestionUiModelMapper
import com.m360.mobile.richtext.RichTextParser
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition lambda of arity 2 whose result is returned as Any.
 */
class OldVideoPitchQuestionUiModelMapperFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Arguments follow constructor order, attachment mapper then parser; the ParametersHolder
        // is ignored, and scope.get throws on a missing definition.
        return Old_VideoPitchQuestionUiModelMapper(
            scope.get<AttachmentUiModelMapper>(),
            scope.get<RichTextParser>(),
        )
    }
}
