package com.m360.android.navigation.player.ui.element.view

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.PlayerMediaContentView

/** Shows the media in the player's media area: its thumbnail, which opens the media when tapped. */
internal fun MediaHandler.displayMediaInPlayer(media: Media, mediaContentView: PlayerMediaContentView) =
    displayLinkedMediaInPlayer(media, mediaContentView.mediaPreview)
