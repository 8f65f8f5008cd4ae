package com.m360.mobile.database.path

import com.m360.mobile.id.toId
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.Path.Localized
import com.m360.mobile.path.core.entity.Path.Step
import com.m360.mobile.path.core.entity.Path.Step.RelativeDate
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Translations

private fun DbPath.toModel(
  translations: List<DbPathTranslation>,
  steps: Map<String, DbPathStep>,
): Path = Path(
  id = id.toId(),
  companyId = companyId.toId(),
  authorId = authorId.toId(),
  libraryImage = libraryImage,
  isLinear = isLinear,
  steps = stepIds.mapNotNull { stepId ->
    steps[stepId]?.toModel()
  },
  duration = mapDuration(),
  mandatoryReplay = mandatoryReplay,
  certificateOutlineId = certificateOutlineId?.toId(),
  translations = mapTranslations(translations),
  syncDate = Timestamp(syncedAt),
)

/**
 * Both columns must be set to give a duration. Half of a pair means no duration. An unknown unit
 * string throws from valueOf.
 */
private fun DbPath.mapDuration(): TrainingDuration? {
  if (durationValue == null || durationUnit == null) {
    return null
  }

  return TrainingDuration(
    value = durationValue!!.toDouble().toFloat(),
    unit = TrainingDuration.Unit.valueOf(durationUnit!!)
  )
}

/**
 * Same rule as the session mapping: the source-language translation must be present or the !!
 * throws. otherData holds every other language, keyed by language; if two rows share a language,
 * the last one wins.
 */
private fun DbPath.mapTranslations(translations: List<DbPathTranslation>): Translations<Localized> =
  Translations(
    default = defaultLang,
    source = sourceLang,
    sourceData = translations.associateBy { it.language }[sourceLang]?.toModel()!!,
    otherData = translations.filter { it.language != sourceLang }
      .associate { it.language to it.toModel() },
  )

private fun DbPathTranslation.toModel(): Localized = Localized(
  name = name,
  description = description
)

private fun DbPathStep.toModel(): Step {
  return Step(
    type = Step.Type.valueOf(type),
    id = id,
    name = name,
    description = description,
    authorId = authorId?.toId(),
    isOptional = isOptional,
    options = mapOptions(),
    dueDate = mapDueDate(),
  )
}

private fun DbPathStep.mapOptions(): Step.Options? {
  // isAutoRegistrationEnabled is the marker for whether options were stored at all. If it is null,
  // every other option column is ignored, even when set.
  if (isAutoRegistrationEnabled == null) {
    return null
  }

  return Step.Options(
    availability = mapAvailability(),
    minScore = minScore,
    isAutoRegistrationEnabled = isAutoRegistrationEnabled!!,
    selfRegistrationOptions = mapSelfRegistrationOptions(),
    minTime = minTime?.toInt(),
    maxTime = maxTime?.toInt(),
  )
}

private fun DbPathStep.mapAvailability(): Step.Options.Availability? {
  if (availabilityMode == null) {
    return null
  }

  // Availability needs both a mode and a complete relative date. If either is missing, the whole
  // availability is null rather than half-filled.
  val relativeDate = mapAvailabilityRelativeDate() ?: return null

  return Step.Options.Availability(
    mode = Step.Options.Availability.Mode.valueOf(availabilityMode!!),
    relativeDate = relativeDate
  )
}

private fun DbPathStep.mapAvailabilityRelativeDate(): RelativeDate? {
  // A relative date is all or nothing. A value without a unit, or a unit without a value, gives
  // null.
  if (availabilityRelativeDateValue == null || availabilityRelativeDateUnit == null) {
    return null
  }

  return RelativeDate(
    value = availabilityRelativeDateValue!!.toInt(),
    unit = RelativeDate.Unit.valueOf(availabilityRelativeDateUnit!!)
  )
}

private fun DbPathStep.mapSelfRegistrationOptions(): Step.Options.SelfRegistrationOptions? {
  // Self-registration options exist only when the enabled flag was stored. The delay stays
  // optional even then.
  if (isSelfRegistrationEnabled == null) {
    return null
  }

  return Step.Options.SelfRegistrationOptions(
    enabled = isSelfRegistrationEnabled!!,
    delay = mapSelfRegistrationDelay(),
  )
}

private fun DbPathStep.mapSelfRegistrationDelay(): RelativeDate? {
  if (selfRegistrationDelayValue == null || selfRegistrationDelayUnit == null) {
    return null
  }

  return RelativeDate(
    value = selfRegistrationDelayValue!!.toInt(),
    unit = RelativeDate.Unit.valueOf(selfRegistrationDelayUnit!!)
  )
}

private fun DbPathStep.mapDueDate(): RelativeDate? {
  if (dueDateValue == null || dueDateUnit == null) {
    return null
  }

  return RelativeDate(
    value = dueDateValue!!.toInt(),
    unit = RelativeDate.Unit.valueOf(dueDateUnit!!)
  )
}

internal fun DbPathSession.toModel(
  translations: List<DbPathSessionTranslation>,
): PathSession = PathSession(
  id = id.toId(),
  groupId = groupId.toId(),
  pathId = pathId.toId(),
  status = PathSession.Status.valueOf(runningStatus),
  startDate = Timestamp(startDate),
  endDate = endDate?.let { Timestamp(it) },
  currentLang = currentLang,
  translations = mapTranslations(translations),
  registrationRequest = mapRegistrationRequest(),
  hasPendingRegistrationRequest = hasPendingRegistrationRequest,
  hasDeclinedRegistrationRequest = hasDeclinedRegistrationRequest,
  syncDate = Timestamp(syncedAt),
  isTokenBasedAccessible = isTokenBasedAccessible,
  isEnrolled = isEnrolled,
  isInCatalog = isInCatalog,
  isMostRelevant = isMostRelevant,
  remainingSeats = remainingSeats?.toInt(),
  canUnregisterFromClassroomSlots = canUnregisterFromClassroomSlots,
)

/**
 * Throws if no translation row matches sourceLang, so a session must always be stored with its
 * source-language translation; the source row is also left out of otherData.
 */
private fun DbPathSession.mapTranslations(
  translations: List<DbPathSessionTranslation>,
): Translations<PathSession.Localized> = Translations(
  default = defaultLang,
  source = sourceLang,
  sourceData = translations.associateBy { it.language }[sourceLang]!!.toModel(),
  otherData = translations.filter { it.language != sourceLang }
    .associate { it.language to it.toModel() },
)

private fun DbPathSessionTranslation.toModel(): PathSession.Localized = PathSession.Localized(
  title = title,
)

private fun DbPathSession.mapRegistrationRequest(): PathSession.RegistrationRequest? {
  // These strings must match toStore exactly, including the lower-case first letter of
  // "adminsCoachesInstructorsManagers". Any unknown or null value reads back as no registration
  // request.
  return when (this.registrationRequest) {
    "Managers" -> PathSession.RegistrationRequest.Managers
    "Disabled" -> PathSession.RegistrationRequest.Disabled
    "AdminsAndManagers" -> PathSession.RegistrationRequest.AdminsAndManagers
    "adminsCoachesInstructorsManagers" -> PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers
    "Instructors" -> PathSession.RegistrationRequest.Instructors
    else -> null
  }
}

/**
 * The exhaustive when makes adding an enum value fail to compile until it gets a stored string.
 * That string must also be added to mapRegistrationRequest, or it will read back as null.
 */
internal fun PathSession.RegistrationRequest.toStore(): String {
  return when (this) {
    PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers -> "adminsCoachesInstructorsManagers"
    PathSession.RegistrationRequest.AdminsAndManagers -> "AdminsAndManagers"
    PathSession.RegistrationRequest.Disabled -> "Disabled"
    PathSession.RegistrationRequest.Instructors -> "Instructors"
    PathSession.RegistrationRequest.Managers -> "Managers"
  }
}

private fun DbPathTracking.toModel(
  stepTrackings: Map<String, DbPathStepTracking>,
  requirements: Map<String, DbPathRequirement>,
): PathTracking = PathTracking(
  pathId = pathId,
  sessionId = sessionId,
  learnerId = learnerId,
  status = PathTracking.Status.valueOf(status),
  isEnrolled = isEnrolled,
  isSelfEnrolled = isSelfEnrolled,
  progress = progress.toInt(),
  steps = stepTrackingIds.mapNotNull { stepId ->
    stepTrackings[stepId]?.toModel()
  },
  certificationUid = certificationUid,
  requirements = requirementsIds.mapNotNull { id -> requirements[id]?.toModel() },
  syncDate = Timestamp(syncedAt),
)

private fun DbPathRequirement.toModel(): PathTracking.Requirement = PathTracking.Requirement(
  id = requirementId,
  result = result?.let { PathTracking.StepTracking.Result.valueOf(it) },
  type = com.m360.mobile.path.core.entity.Path.Step.Type.valueOf(requirementType)
)

private fun DbPathStepTracking.toModel(): PathTracking.StepTracking {
  return PathTracking.StepTracking(
    step = PathTracking.Step(
      type = com.m360.mobile.path.core.entity.Path.Step.Type.valueOf(stepType),
      id = stepId,
      sessionId = sessionId,
      isOptional = isOptional,
      minScore = minScore,
      remainingAttempts = remainingAttempts?.toInt(),
    ),
    status = PathTracking.Status.valueOf(status),
    progress = progress.toInt(),
    score = score,
    result = result?.let { PathTracking.StepTracking.Result.valueOf(it) },
    accessibility = mapAccessibility(),
    startDate = startDate?.let { Timestamp(it) },
  )
}

/**
 * Unrecognised strings fall back to Unknown instead of throwing, unlike the valueOf calls
 * elsewhere.
 */
private fun DbPathStepTracking.mapAccessibility(): PathTracking.Accessibility {
  return when (accessibility) {
    "NotAvailable" -> if (accessibilityAvailableDate != null) {
      PathTracking.Accessibility.NotAvailable(
        availableDate = Timestamp(accessibilityAvailableDate!!)
      )
    } else {
      PathTracking.Accessibility.Unknown
    }

    "NotEnrolled" -> PathTracking.Accessibility.NotEnrolled
    "Linearity" -> PathTracking.Accessibility.Linearity
    "NoSession" -> PathTracking.Accessibility.NoSession
    "RequirementsNotMet" -> PathTracking.Accessibility.RequirementsNotMet
    "Accessible" -> PathTracking.Accessibility.Accessible
    "Unknown" -> PathTracking.Accessibility.Unknown
    else -> PathTracking.Accessibility.Unknown
  }
}
