/*
 * Read-only data model of a path: a Path owns an ordered list of Step values plus a Localized name
 * and description held in Translations, and each Step may carry Options and a due date, both using
 * the shared RelativeDate.
 */
package com.m360.mobile.path.core.entity

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Translations

/**
 * Data class equality covers every field, syncedAt included, so otherwise identical paths synced
 * at different times compare unequal.
 */
data class Path(
    val id: Id<IPath>,
    val companyId: Id<ICompany>,
    val authorId: Id<IUser>,
    val libraryImage: String?,
    val isLinear: Boolean,
    val steps: List<Step>,
    val duration: TrainingDuration?,
    val mandatoryReplay: Boolean,
    val certificateOutlineId: Id<CertificateOutline>?,
    val translations: Translations<Localized>,
    val syncedAt: Timestamp
) {
    data class Localized(val name: String, val description: String?)

    data class Step(
        val type: Type,
        val id: String,
        val name: String,
        val description: String?,
        val authorId: Id<IUser>?,
        val isOptional: Boolean,
        val options: Options?,
        val dueDate: RelativeDate?
    ) {
        enum class Type {
            Course, Path, Classroom, Assessment
        }

        /**
         * Every field except isAutoRegistrationEnabled is nullable, so an absent setting reads as
         * null, not a default.
         */
        data class Options(
            val availability: Availability?,
            val minScore: Double?,
            val isAutoRegistrationEnabled: Boolean,
            val selfRegistrationOptions: SelfRegistrationOptions?,
            val minTime: Int?,
            val maxTime: Int?
        ) {
            /**
             * Pairs an offset with the date it counts from, e.g. AfterEnrollmentDate with
             * RelativeDate(2, Day).
             */
            data class Availability(val mode: Mode, val relativeDate: RelativeDate) {
                enum class Mode {
                    AfterEnrollmentDate, AfterSessionStartDate
                }
            }

            data class SelfRegistrationOptions(val enabled: Boolean, val delay: RelativeDate?)
        }

        /**
         * A count kept apart from its unit, e.g. 3 and Week; nothing here converts units or checks
         * the sign.
         */
        data class RelativeDate(val value: Int, val unit: Unit) {
            enum class Unit {
                Day, Week, Month
            }
        }
    }
}
