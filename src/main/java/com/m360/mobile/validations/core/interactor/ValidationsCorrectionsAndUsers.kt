/*
 * Bundles active and archived assessments and corrections with the users they involve, so one
 * value carries everything loaded together.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.Correction

internal data class ValidationsCorrectionsAndUsers(
    val assessments: List<Assessment>,
    val archivedAssessments: List<Assessment>,
    val corrections: List<Correction>,
    val archivedCorrections: List<Correction>?,
    val users: Map<Id<IUser>, User>,
)
