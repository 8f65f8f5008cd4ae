/*
 * Gives the shared challenge mapper a group image colored from the group's id, resolved through
 * the current Android context.
 */
package com.m360.android.challenge.ui.home

import android.content.Context

import com.m360.android.design.challenge.ChallengeGroupImage
import com.m360.android.design.group.GroupColor
import com.m360.mobile.challenge.ui.presenter.ChallengeUiModelMapper
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.ui.Image

class ChallengeUiModelMapperDelegate(
    private val getContext: () -> Context?
) : ChallengeUiModelMapper.PlatformDelegate {

    override fun getChallengeGroupImage(groupId: Id<IGroup>): Image {
        // getContext is called on each request, and a null context yields Image.Empty instead of a
        // colored image.
        return getContext()?.let {
            ChallengeGroupImage(GroupColor.getColor(it, groupId.raw))
        } ?: Image.Empty
    }
}
