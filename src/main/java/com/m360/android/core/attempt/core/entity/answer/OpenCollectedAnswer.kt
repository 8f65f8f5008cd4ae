/*
 * Collected answer with optional text and attached media; getMediasIds maps each attachment to its
 * mediaId, keeping list order.
 */
package com.m360.android.core.attempt.core.entity.answer

import com.m360.android.core.attachment.core.entity.Attachment

class OpenCollectedAnswer(
    val text: String?,
    val medias: List<Attachment>,
    sent: Boolean?,
    success: Boolean?,
) : CollectedAnswer(sent, success) {
    fun getMediasIds() = medias.map(Attachment::mediaId)
}
