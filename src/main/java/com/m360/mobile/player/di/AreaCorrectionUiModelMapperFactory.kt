/*
 * Builds an AreaCorrectionUiModelMapper for Koin each time it is invoked, resolving its three
 * collaborators from the scope it is given.
 */
package com.m360.mobile.player.di

import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModelMapper
import com.m360.mobile.richtext.RichTextParser
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arity 2 matches the Scope and ParametersHolder arguments Koin passes to a definition lambda; the
 * result is typed Any.
 */
class AreaCorrectionUiModelMapperFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Parameters are ignored, and scope.get throws if any of these types has no definition in
        // the scope.
        return AreaCorrectionUiModelMapper(
            scope.get<QuestionChecker>(),
            scope.get<MediaContentRepository>(),
            scope.get<RichTextParser>(),
        )
    }
}
