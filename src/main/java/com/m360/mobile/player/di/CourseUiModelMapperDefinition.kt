/*
 * Creates a CourseUiModelMapper for Koin from a course image factory, a user image factory and an
 * external content label mapper, all fetched from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.mobile.player.course.ui.CourseUiModelMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CourseUiModelMapperDefinition :
  Function2<Scope, ParametersHolder, CourseUiModelMapper> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): CourseUiModelMapper {
    // The arguments are positional, so their order must match the constructor's parameters. If any
    // of the three types is not registered, scope.get throws.
    return CourseUiModelMapper(
      scope.get<CourseImageFactory>(),
      scope.get<UserImageFactory>(),
      scope.get<ExternalContentLabelMapper>(),
    )
  }
}
