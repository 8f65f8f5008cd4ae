/*
 * Creates an AttachmentImageFactory for Koin by fetching the account repository and the media
 * content repository from the scope that calls this definition.
 */
package com.m360.mobile.player.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.player.courseelements.ui.attachment.image.AttachmentImageFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttachmentImageFactoryDefinition :
  Function2<Scope, ParametersHolder, AttachmentImageFactory> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): AttachmentImageFactory {
    // Each scope.get throws if no definition for that type can be reached from this scope, so both
    // repositories must be registered.
    return AttachmentImageFactory(
      scope.get<AccountRepository>(),
      scope.get<MediaContentRepository>(),
    )
  }
}
