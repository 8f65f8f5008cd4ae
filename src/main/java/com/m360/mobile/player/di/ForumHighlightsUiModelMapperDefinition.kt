/*
 * Creates a ForumHighlightsUiModelMapper for Koin from the user image factory and the time-to-text
 * mapper, both fetched from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsUiModelMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.TimeToTextMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ForumHighlightsUiModelMapperDefinition :
  Function2<Scope, ParametersHolder, ForumHighlightsUiModelMapper> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ForumHighlightsUiModelMapper {
    // Both lookups run on every invoke. If either type is not registered, get throws and no mapper
    // is built.
    return ForumHighlightsUiModelMapper(
      scope.get<UserImageFactory>(),
      scope.get<TimeToTextMapper>(),
    )
  }
}
