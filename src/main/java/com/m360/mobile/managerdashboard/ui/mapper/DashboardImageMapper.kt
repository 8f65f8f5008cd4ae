/*
 * Turns user ids and training image kinds into list item images: avatars, icons, date labels or
 * illustrations. The three injected factories supply the media content, and mapTrainingImage picks
 * which factory, if any, to call from the image kind. No state is kept between calls.
 */
package com.m360.mobile.managerdashboard.ui.mapper

import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.formatShortDayMonth

class DashboardImageMapper(
    private val userImageFactory: UserImageFactory,
    private val pathImageFactory: PathImageFactory,
    private val courseImageFactory: CourseImageFactory,
) {
    fun mapUserImage(userId: String): DashboardListItemUiModel.Content.Image {
        return DashboardListItemUiModel.Content.Image.Avatar(
            mediaContent = userImageFactory.getPortrait(Id(userId)).mediaContent
        )
    }

    /**
     * The id argument is used only by the Course and Path branches. PathLibrary takes its id from
     * the image itself, and Assessment and Classroom ignore it.
     */
    fun mapTrainingImage(
        id: String,
        image: Training.TrainingImage
    ): DashboardListItemUiModel.Content.Image =
        when (image) {
            Training.TrainingImage.Assessment -> {
                DashboardListItemUiModel.Content.Image.Icon(
                    icon = Drawables.getRes("ic_checkmate_circle_dash")
                )
            }

            is Training.TrainingImage.Classroom -> {
                when {
                    // A dated classroom shows its date as uppercased short day-month text. If the
                    // formatter returns null, orEmpty gives an empty label instead of failing.
                    image.date != null -> {
                        DashboardListItemUiModel.Content.Image.Text(
                            text = image.date.formatShortDayMonth().orEmpty().uppercase()
                        )
                    }

                    else -> {
                        // A classroom with no date falls back to a calendar icon.
                        DashboardListItemUiModel.Content.Image.Icon(
                            icon = Drawables.getRes("ic_calendar_slot")
                        )
                    }
                }
            }

            Training.TrainingImage.Course -> {
                DashboardListItemUiModel.Content.Image.Illustration(
                    mediaContent = courseImageFactory.getImage(Id(id)).mediaContent
                )
            }

            Training.TrainingImage.Path -> {
                DashboardListItemUiModel.Content.Image.Illustration(
                    mediaContent = pathImageFactory.getImage(Id(id)).mediaContent
                )
            }

            is Training.TrainingImage.PathLibrary -> {
                // Library paths add libraryIconPadding and the path background colour around the
                // illustration. The Course and Path branches keep the Illustration defaults.
                DashboardListItemUiModel.Content.Image.Illustration(
                    mediaContent = pathImageFactory.getLibraryImage(image.id).mediaContent,
                    padding = libraryIconPadding,
                    backgroundColor = Colors.pathBackground
                )
            }
        }
}
