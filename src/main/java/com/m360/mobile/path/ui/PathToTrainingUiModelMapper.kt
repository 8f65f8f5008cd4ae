/*
 * Turns a Path and a user lookup into the TrainingUiModel for a path card. It finds the author in
 * the map, builds the images through the two image factories, picks the title for the current
 * content language and formats the duration.
 */
package com.m360.mobile.path.ui

import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.training.ui.mapper.DurationUiMapper
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.LocaleRepository

public class PathToTrainingUiModelMapper(
    private val pathImageFactory: PathImageFactory,
    private val userImageFactory: UserImageFactory,
    private val durationMapper: DurationUiMapper,
    private val localeRepository: LocaleRepository,
) {
    public fun map(
        path: Path,
        users: Map<Id<IUser>, User?>,
    ): TrainingUiModel {
        // A missing key and a null value both mean no author, which gives no portrait and an empty
        // author name.
        val author: User? = users[path.authorId]
        // Progress, options and the external label stay null, and the optional and mandatory flags
        // are both false. The title needs a translation for the current content language, because
        // the non-null assertion throws otherwise. The certificate badge shows whenever a
        // certificate outline id is set.
        return TrainingUiModel(
            trainingId = TrainingId(path.id.raw, TrainingType.PATH),
            trainingImage = pathImageFactory.getImage(path.id, path.libraryImage),
            defaultImage = pathImageFactory.getImage(path.id, "medal"),
            trainingColor = Colors.path,
            authorImage = author?.let { userImageFactory.getPortrait(it.id) },
            authorName = author?.name.orEmpty(),
            title = path.translations[localeRepository.currentContentLanguage]!!.name,
            duration = path.duration.let { durationMapper.mapDuration(it) },
            options = null,
            progress = null,
            isEnabled = true,
            externalContentLabel = null,
            showCertificateBadge = path.certificateOutlineId != null,
            isOptional = false,
            isMandatory = false,
        )
    }
}
