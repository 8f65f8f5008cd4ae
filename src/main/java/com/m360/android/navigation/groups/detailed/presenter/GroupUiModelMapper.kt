/*
 * Turns a successful group load result and an already built feed model into the content state of
 * the group screen. map only wraps the result of mapGroup. mapGroup builds the header fields
 * through the helper, asks for at most three member images, and attaches a welcome message only
 * when the group has one and the response does not ask to hide it.
 */
package com.m360.android.navigation.groups.detailed.presenter

import com.m360.android.core.group.core.interactor.LoadGroupInteractor
import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper
import com.m360.android.navigation.groups.detailed.model.GroupUiModel
import com.m360.android.navigation.groups.detailed.model.GroupWelcomeMessage
import com.m360.android.navigation.groups.detailed.model.UiGroup
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.android.richtext.RichTextParser
import com.m360.mobile.id.raws
import com.m360.mobile.util.network.UrlConfigProvider
import javax.inject.Inject

/**
 * Responsible to transform a [LoadGroupInteractor.Response.Success] into a [GroupUiModel].
 *
 */
class GroupUiModelMapper @Inject constructor(
  private val helper: GroupUiModelMapperHelper,
  private val urlConfigProvider: UrlConfigProvider,
  private val richTextParser: RichTextParser,
) {

  fun map(
    groupResponse: LoadGroupInteractor.Response.Success,
    feed: FeedUiModel,
  ): GroupUiModel {
    val group = mapGroup(groupResponse.group, groupResponse.hideWelcomeMessage)
    return GroupUiModel.Content(
      group = group,
      feedUiModel = feed,
    )
  }

  fun mapGroup(group: Group, hideWelcomeMessage: Boolean): UiGroup {
    // Read once per call, and only its mediaAppUrl is used, as the base URL that goes with the
    // parsed message body.
    val urlConfig = urlConfigProvider.urlConfig
    return UiGroup(
      groupId = group.id.raw,
      groupImage = helper.getGroupImage(group.id.raw, group.companyId.raw),
      groupName = group.name,
      userCountText = helper.getGroupUsersCountText(group.allUserIds.size),
      someUserImages = helper.getSomeUsersImages(group.allUserIds.raws, 3),
      welcomeMessage = if (hideWelcomeMessage) {
        // The hide flag wins even when the group has a message.
        null
      } else {
        // A group with no message also gives null, so the view handles a missing message and a
        // hidden one the same way. Only newBody of the parsed rich text is kept.
        group.message?.let { welcomeMessage ->
          GroupWelcomeMessage(
            message = richTextParser.parseRichText(welcomeMessage).newBody,
            baseUrl = urlConfig.mediaAppUrl,
          )
        }
      },
    )
  }
}
