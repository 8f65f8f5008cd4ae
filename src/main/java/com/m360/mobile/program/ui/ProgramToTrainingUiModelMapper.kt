/*
 * Turns a program session into the shared training card model. It looks up the session's author in
 * a supplied user map and gets the images from the two factories.
 */
package com.m360.mobile.program.ui

import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId

class ProgramToTrainingUiModelMapper(
    private val programImageFactory: ProgramImageFactory,
    private val userImageFactory: UserImageFactory
) {

    /**
     * Builds the shared training card for a program session.
     */
    fun map(program: ProgramSession, users: Map<Id<User>, User>): TrainingUiModel {
        // The author is null when the session has no author id or when that id is missing from the
        // map. In both cases the card has no author image and an empty name.
        val author = program.authorId?.let { users[it.toId<User>()] }
        return TrainingUiModel(
            trainingId = TrainingId(program.id.raw, TrainingType.PROGRAM),
            trainingImage = programImageFactory.getSessionImage(program.id.raw),
            trainingColor = Colors.program,
            authorImage = author?.let { userImageFactory.getPortrait(it.id) },
            authorName = author?.name ?: "",
            title = program.name,
            duration = null,
            progress = null,
            isEnabled = true,
        )
    }
}
