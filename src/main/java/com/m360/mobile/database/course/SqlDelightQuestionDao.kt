/*
 * Maps course questions between the domain model and the local SQL table and serves them through a
 * coroutine DAO. SqlDelightQuestionDao reads a row with toModel and writes one with toDbQuestion,
 * and it runs both on the IO dispatcher. Each row stores the question kind as a type string.
 * toModel and questionType both depend on that string, so the two lists of strings must stay in
 * step. Each row also records the content language that was current when it was written, and reads
 * can filter on it.
 */
package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.database.QuestionDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp

/**
 * Besides the queries, the only state it keeps is the locale repository, which both methods use to
 * stamp or check the row language.
 */
internal class SqlDelightQuestionDao(
    database: M360Database,
    private val localeRepository: LocaleRepository,
) : QuestionDao {
    private val queries = database.questionQueries

    /**
     * A row is only served when its language matches the current content language, or ignoreLang
     * is set, and when its syncedAt passes isFreshEnough for the given freshness. Otherwise the
     * caller gets a Failure and can fetch the question anew.
     */
    override suspend fun getQuestion(
        elementId: Id<ICourseElement>,
        ignoreLang: Boolean,
        freshness: Duration,
    ): Either<CourseElement.Question, Throwable> = withContext(Dispatchers.IO) {
        // runCatching turns every error into a Failure: a missing row from executeAsOne, the
        // explicit NoSuchElementException, and the IllegalArgumentException or
        // NullPointerException a malformed row can raise inside toModel.
        runCatching {
            val question = queries.getCourseElement(elementId.raw)
                .executeAsOne()
                .takeIf { it.language == localeRepository.currentContentLanguage || ignoreLang }
                ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?: throw NoSuchElementException()
            Success(question)
        }.getOrElse { Failure(it) }
    }

    /**
     * The row is stamped with the current content language. A later getQuestion without ignoreLang
     * misses it if the user switches language in between.
     */
    override suspend fun storeQuestion(element: CourseElement.Question) {
        withContext(Dispatchers.IO) {
            queries.insert(element.toDbQuestion(language = localeRepository.currentContentLanguage))
        }
    }
}

/**
 * Several stored types fold into one model class. MULTIPLE_CHOICES, SINGLE_SELECTION and POLL_MC
 * all become MultipleChoices, and OPEN and POLL_OPEN become Open. The variant survives only
 * through the fields set by each converter. Any other string throws.
 */
@Suppress("ComplexMethod")
internal fun DbQuestion.toModel(): CourseElement.Question =
    when (type) {
        "VIDEO_PITCH" -> toVideoPitch()
        "SCREENCAST_DEMO" -> toScreencast()
        "TRUE_FALSE" -> toTrueFalse()
        "MULTIPLE_CHOICES",
        "SINGLE_SELECTION",
        "POLL_MC" -> toMultipleChoices()

        "GAP" -> toFillTheGap()
        "LINKER" -> toLinker()
        "OPEN",
        "POLL_OPEN" -> toOpen()

        "ORDER" -> toOrder()
        "AREA" -> toArea()
        else -> throw IllegalArgumentException("Cannot convert $this to a Question type")
    }

private fun DbQuestion.toTrueFalse() =
    CourseElement.Question.TrueFalse(
        this@toTrueFalse.id.toId(),
        this@toTrueFalse.question,
        this@toTrueFalse.description,
        this@toTrueFalse.linkedMediaId?.let { it.toId() },
        Timestamp(this@toTrueFalse.syncedAt),
    )

/**
 * A POLL_MC row yields CourseElementType.POLL with isSingleSelection false, and a SINGLE_SELECTION
 * row yields QUESTION with isSingleSelection true. Null options become an empty list.
 */
private fun DbQuestion.toMultipleChoices() =
    CourseElement.Question.MultipleChoices(
        this@toMultipleChoices.id.toId(),
        this@toMultipleChoices.question,
        this@toMultipleChoices.description,
        this@toMultipleChoices.linkedMediaId?.let { it.toId() },
        if (type == "POLL_MC") CourseElementType.POLL else CourseElementType.QUESTION,
        choices = multichoiceOptions.orEmpty(),
        isSingleSelection = type == "SINGLE_SELECTION",
        shouldChoicesBeRandomized = shouldChoicesBeRandomized ?: false,
        Timestamp(this@toMultipleChoices.syncedAt),
    )

private fun DbQuestion.toOrder() =
    CourseElement.Question.Order(
        id.toId(),
        question,
        description,
        linkedMediaId?.let { it.toId() },
        orderList.orEmpty(),
        Timestamp(this@toOrder.syncedAt),
    )

/**
 * The left and right columns rebuild the items pair in that order, matching first and second in
 * toDbQuestion.
 */
private fun DbQuestion.toLinker() =
    CourseElement.Question.Linker(
        id.toId(),
        question,
        description,
        linkedMediaId?.let { it.toId() },
        items = linkerLeftContent.orEmpty() to linkerRightContent.orEmpty(),
        Timestamp(this@toLinker.syncedAt),
    )

/**
 * openMode must be one of the three strings written by toDbOpenMode. A null or unknown value
 * throws, and getQuestion reports it as a Failure.
 */
private fun DbQuestion.toOpen() =
    CourseElement.Question.Open(
        id = id.toId(),
        question = question,
        description = description,
        linkedMediaId = linkedMediaId?.let { linkedMediaId -> linkedMediaId.toId() },
        type = if (type == "POLL_OPEN") CourseElementType.POLL else CourseElementType.QUESTION,
        openMode =
            when (openMode) {
                "MEDIAS" -> CourseElement.Question.Open.OpenMode.MEDIAS
                "TEXT" -> CourseElement.Question.Open.OpenMode.TEXT
                "BOTH" -> CourseElement.Question.Open.OpenMode.BOTH
                else -> null
            } ?: throw IllegalArgumentException("Open mode $openMode not supported"),
        syncedAt = Timestamp(syncedAt),
    )

private fun DbQuestion.toFillTheGap() =
    CourseElement.Question.FillTheGaps(
        this@toFillTheGap.id.toId(),
        this@toFillTheGap.question,
        this@toFillTheGap.description,
        this@toFillTheGap.linkedMediaId?.let { it.toId() },
        this@toFillTheGap.gapText.orEmpty(),
        Timestamp(this@toFillTheGap.syncedAt),
    )

/**
 * An AREA row must carry areaImageId, or !! throws. A missing width or height falls back to 1, and
 * the stored Long is narrowed with toInt.
 */
private fun DbQuestion.toArea() =
    CourseElement.Question.Area(
        id.toId(),
        question,
        description,
        linkedMediaId?.let { it.toId() },
        CourseElement.Question.Area.Image(
            id = areaImageId!!.toId(),
            company = areaCompany?.let { it.toId() },
            extension = areaExtension,
            modifiedAt = Timestamp(areaModifiedAt),
            width = areaWidth?.toInt() ?: 1,
            height = areaHeight?.toInt() ?: 1,
        ),
        Timestamp(this@toArea.syncedAt),
    )

private fun DbQuestion.toVideoPitch() =
    CourseElement.Question.VideoPitch(
        this@toVideoPitch.id.toId(),
        this@toVideoPitch.question,
        this@toVideoPitch.description,
        this@toVideoPitch.linkedMediaId?.let { it.toId() },
        Timestamp(this@toVideoPitch.syncedAt),
    )

private fun DbQuestion.toScreencast() =
    CourseElement.Question.Screencast(
        this@toScreencast.id.toId(),
        this@toScreencast.question,
        this@toScreencast.description,
        this@toScreencast.linkedMediaId?.let { it.toId() },
        Timestamp(this@toScreencast.syncedAt),
    )

/**
 * Columns that belong to other subtypes stay null. The exceptions are shouldChoicesBeRandomized,
 * which is false, and areaModifiedAt, which is 0, for every question that is not of the matching
 * kind.
 */
internal fun CourseElement.Question.toDbQuestion(language: String) =
    DbQuestion(
        id = id.raw,
        linkedMediaId = linkedMediaId?.raw,
        question = question,
        language = language,
        syncedAt = syncedAt.milliseconds,
        shouldChoicesBeRandomized = (this as? CourseElement.Question.MultipleChoices)?.shouldChoicesBeRandomized ?: false,
        description = description,
        type = questionType,
        multichoiceOptions = (this as? CourseElement.Question.MultipleChoices)?.choices,
        gapText = (this as? CourseElement.Question.FillTheGaps)?.htmlText,
        linkerLeftContent = (this as? CourseElement.Question.Linker)?.items?.first,
        linkerRightContent = (this as? CourseElement.Question.Linker)?.items?.second,
        openMode = (this as? CourseElement.Question.Open)?.openMode?.toDbOpenMode(),
        orderList = (this as? CourseElement.Question.Order)?.items,
        areaImageId = (this as? CourseElement.Question.Area)?.image?.id?.raw,
        areaCompany = (this as? CourseElement.Question.Area)?.image?.company?.raw,
        areaExtension = (this as? CourseElement.Question.Area)?.image?.extension,
        areaWidth = (this as? CourseElement.Question.Area)?.image?.width?.toLong(),
        areaHeight = (this as? CourseElement.Question.Area)?.image?.height?.toLong(),
        areaModifiedAt = (this as? CourseElement.Question.Area)?.image?.modifiedAt?.milliseconds ?: 0L,
    )

/**
 * The when has no else branch, so a new Question subtype will not compile until it gets a string
 * here, and toModel also needs a matching branch to read it back.
 */
private val CourseElement.Question.questionType
    get() =
        when (this) {
            is CourseElement.Question.Area -> "AREA"
            is CourseElement.Question.FillTheGaps -> "GAP"
            is CourseElement.Question.Linker -> "LINKER"
            is CourseElement.Question.MultipleChoices ->
                when {
                    // Poll is checked first, so a MultipleChoices with both isPoll and
                    // isSingleSelection true is stored as POLL_MC and reads back with
                    // isSingleSelection false.
                    this.isPoll -> "POLL_MC"
                    this.isSingleSelection -> "SINGLE_SELECTION"
                    else -> "MULTIPLE_CHOICES"
                }

            is CourseElement.Question.Open -> if (this.isPoll) "POLL_OPEN" else "OPEN"
            is CourseElement.Question.Order -> "ORDER"
            is CourseElement.Question.Screencast -> "SCREENCAST_DEMO"
            is CourseElement.Question.TrueFalse -> "TRUE_FALSE"
            is CourseElement.Question.VideoPitch -> "VIDEO_PITCH"
        }

/**
 * These strings must match the ones toOpen accepts, or stored open questions fail to load.
 */
private fun CourseElement.Question.Open.OpenMode.toDbOpenMode() =
    when (this) {
        CourseElement.Question.Open.OpenMode.MEDIAS -> "MEDIAS"
        CourseElement.Question.Open.OpenMode.TEXT -> "TEXT"
        CourseElement.Question.Open.OpenMode.BOTH -> "BOTH"
    }
