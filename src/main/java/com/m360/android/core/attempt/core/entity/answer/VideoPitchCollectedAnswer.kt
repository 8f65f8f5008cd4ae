/*
 * Collected answer holding an optional media attachment, passing its sent and success flags to the
 * parent.
 */
package com.m360.android.core.attempt.core.entity.answer

import com.m360.android.core.attachment.core.entity.Attachment

class VideoPitchCollectedAnswer(
    val media: Attachment?,
    sent: Boolean?,
    success: Boolean?
) : CollectedAnswer(sent, success)
