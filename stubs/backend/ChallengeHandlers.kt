// Stand-in for the app's backend, challenges area: the signed-in user's challenges workspace, from
// the stored challenges (data/challenges.json): pending (the user takes part and has not played
// it), completed (played or finished), and created by the user; a challenge and its ranking (the
// challengers ordered by the scores stored on it); the groups the user can create a challenge in
// (the user's groups, those of the selected groups' company when some are selected), the courses
// with questions offered to those groups, and the creation of a challenge (the group's users are
// its challengers); the user's attempt at a challenge (started by the player with the challenge's
// id), and the ranking after one of its questions: an attempt's score is 100 points a right answer.
// Validations: the corrections a tutor has to give (data/corrections.json) and those given
// (archives), a learner's own; an answer's submission (data/submissions.json) with its criteria
// (data/criteria.json) and general feedback, each stored as the tutor gives them, and the result
// given (the correction is then corrected); the path assessments of an assessor
// (data/assessments.json), assessed with a yes/no or a score.
package standin.backend

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

fun Routes.challengeHandlers() {
    validationHandlers()
    get("challenges/workspace") {
        val userId = userId!!
        val challenges = state.all("challenges")
        fun ids(filter: (JsonObject) -> Boolean) = JsonArray(challenges.filter(filter).map { JsonPrimitive(it.string("_id")) })
        fun played(it: JsonObject) = it["isFinished"] == JsonPrimitive(true) || storedScoresOf(it).containsKey(userId) ||
            challengeAttempt(it.string("_id")!!, userId)?.string("completedAt") != null
        Response.ok(buildJsonObject {
            put("pendingChallenges", ids { userId in it.strings("challengerIds") && !played(it) })
            put("completedChallenges", ids { userId in it.strings("challengerIds") && played(it) })
            put("createdChallenges", ids { it.string("creatorId") == userId })
        })
    }
    get("challenges/creation/groups") {
        val groups = user.strings("groups").mapNotNull { state.find("groups", it) }
        val companies = request.query["groups[]"]?.let { state.find("groups", it) }?.let { listOf(it.string("company")) }
        Response.ok(JsonArray(groups.filter { companies == null || it.string("company") in companies }.map { JsonPrimitive(it.string("_id")) }))
    }
    get("challenges/creation/courses") {
        // A course offered to a group or to its parent, with at least one question.
        val groups = listOfNotNull(request.query["groups[]"]).mapNotNull { state.find("groups", it) }
            .flatMap { listOfNotNull(it.string("_id"), it.string("parent")) }
        Response.ok(JsonArray(state.all("courses")
            .filter { course -> course.strings("catalogGroups").any { it in groups } }
            .filter { course -> (course["elements"] as? JsonArray).orEmpty().any { it.jsonObject.string("collection") == "questions" } }
            .map { JsonPrimitive(it.string("_id")) }))
    }
    post("challenges") {
        val body = request.json
        val group = state.find("groups", body.strings("groupIds").first())
            ?: return@post Response.error(404, "group not found")
        val challenge = buildJsonObject {
            put("_id", "ch-" + UUID.randomUUID())
            put("courseId", body.string("courseId"))
            put("creatorId", userId)
            put("groupId", group.string("_id"))
            put("isFinished", false)
            put("endDate", body.string("endDate")!!.substringBefore('T') + "T23:59:59.000Z")
            put("challengerIds", JsonArray((listOf(userId!!) + group.strings("users")).distinct().map(::JsonPrimitive)))
            put("scores", buildJsonObject {})
        }
        state.put("challenges", challenge)
        Response.ok(challenge)
    }
    get("challenges/{challengeId}") {
        state.find("challenges", params.getValue("challengeId"))?.let(Response::ok)
            ?: Response.error(404, "challenge not found")
    }
    get("challenges/{challengeId}/ranking") {
        val challenge = state.find("challenges", params.getValue("challengeId"))
            ?: return@get Response.error(404, "challenge not found")
        Response.ok(ranking(challenge))
    }
    get("challenges/{challengeId}/attempt") {
        Response.ok(JsonPrimitive(challengeAttempt(params.getValue("challengeId"), userId!!)?.string("_id")))
    }
    get("challenges/{challengeId}/ranking/{questionId}") {
        val challenge = state.find("challenges", params.getValue("challengeId"))
            ?: return@get Response.error(404, "challenge not found")
        val questionId = params.getValue("questionId")
        val ranks = (ranking(challenge)["ranks"] as JsonArray).map { rank ->
            val right = challengeAttempt(challenge.string("_id")!!, rank.jsonObject.string("challengerId")!!)?.let(::rightAnswers).orEmpty()
            JsonObject(rank.jsonObject + ("questionScore" to buildJsonObject {
                put("questionPoints", if (questionId in right) POINTS else 0); put("timeBonusPoints", 0); put("trend", 0)
            }))
        }
        Response.ok(buildJsonObject { put("challengeId", challenge.string("_id")); put("questionId", questionId); put("ranks", JsonArray(ranks)) })
    }
}

private const val POINTS = 100

/** The attempt a challenger started at the challenge, the last one. */
private fun Call.challengeAttempt(challengeId: String, challengerId: String): JsonObject? =
    attemptsOf(challengerId).lastOrNull { it.string("challengeId") == challengeId }

/** The questions an attempt answered right. */
private fun rightAnswers(attempt: JsonObject): List<String> =
    (attempt["responses"] as? JsonArray).orEmpty().map { it.jsonObject }.filter { it["success"] == JsonPrimitive(true) }.mapNotNull { it.string("question") }

private fun storedScoresOf(challenge: JsonObject): Map<String, Int> =
    (challenge["scores"] as? JsonObject).orEmpty().mapValues { (it.value as JsonPrimitive).content.toInt() }

/** The scores stored on the challenge, and those of the challengers' attempts at it. */
private fun Call.scoresOf(challenge: JsonObject): Map<String, Int> = storedScoresOf(challenge) + challenge.strings("challengerIds")
    .mapNotNull { id -> challengeAttempt(challenge.string("_id")!!, id)?.let { id to POINTS * rightAnswers(it).size } }

/** Every challenger, the best score first; those who have not played yet last, with no score. */
private fun Call.ranking(challenge: JsonObject): JsonObject {
    val scores = scoresOf(challenge)
    val ordered = challenge.strings("challengerIds").sortedByDescending { scores[it] ?: -1 }
    return buildJsonObject {
        put("challengeId", challenge.string("_id"))
        put("ranks", JsonArray(ordered.mapIndexed { index, challengerId ->
            buildJsonObject {
                put("challengerId", challengerId)
                put("rank", index + 1)
                put("score", scores[challengerId] ?: 0)
                put("progress", if (challengerId in scores) 100 else 0)
            }
        }))
    }
}

private fun Routes.validationHandlers() {
    get("corrections") {
        val corrections = state.all("corrections")
        Response.ok(JsonArray(when (request.query["filter"]) {
            "player" -> corrections.filter { it.string("author") == userId && it.string("correctedBy") != null }
            "archives" -> corrections.filter { userId in it.strings("tutors") && it.string("correctedAt") != null }
            else -> corrections.filter { userId in it.strings("tutors") && it.string("correctedAt") == null }
        }))
    }
    get("responses/submissions/{submissionId}") {
        state.find("submissions", params.getValue("submissionId"))?.let { Response.ok(JsonObject(it - "generalFeedback")) }
            ?: Response.error(404, "submission not found")
    }
    put("responses/{responseId}/submissions/{submissionId}/correction") {
        val correction = state.find("corrections", params.getValue("responseId"))?.takeIf { userId in it.strings("tutors") }
            ?: return@put Response.error(404, "correction not found")
        val submission = state.find("submissions", params.getValue("submissionId"))?.takeIf { it.string("_id") in correction.strings("self") }
            ?: return@put Response.error(404, "submission not found")
        val status = request.json.string("status")
            ?.takeIf { it in listOf("success", "failure", "toRetry") } ?: return@put Response.error(400, "status required")
        state.put("submissions", submission.with("status" to JsonPrimitive(status)))
        // An answer to try again has no success yet: the learner answers again.
        state.put("corrections", correction.with("success" to if (status == "toRetry") JsonNull else JsonPrimitive(status == "success"),
            "correctedAt" to JsonPrimitive(java.time.Instant.now().toString()), "correctedBy" to JsonPrimitive(userId)))
        Response.ok(buildJsonObject { })
    }
    get("coaching/submissions/{submissionId}/criteria") {
        Response.ok(JsonArray(criteriaOf(params.getValue("submissionId"))))
    }
    put("coaching/submissions/{submissionId}/criteria/{criterionId}") {
        val criterion = criteriaOf(params.getValue("submissionId")).firstOrNull { it.string("_id") == params.getValue("criterionId") }
            ?: return@put Response.error(404, "criterion not found")
        state.put("criteria", criterion.with("feedback" to (request.json["feedback"] ?: JsonNull), "grade" to (request.json["grade"] ?: JsonNull)))
        Response.ok(JsonArray(criteriaOf(params.getValue("submissionId"))))
    }
    get("coaching/submissions/{submissionId}/generalFeedback") {
        val submission = state.find("submissions", params.getValue("submissionId")) ?: return@get Response.error(404, "submission not found")
        Response.ok(buildJsonObject { put("feedback", buildJsonObject { put("text", submission.string("generalFeedback")) }) })
    }
    put("coaching/submissions/{submissionId}/generalFeedback") {
        val submission = state.find("submissions", params.getValue("submissionId")) ?: return@put Response.error(404, "submission not found")
        val text = request.json["feedback"]?.jsonObject?.string("text").orEmpty()
        state.put("submissions", submission.with("generalFeedback" to JsonPrimitive(text)))
        Response.ok(buildJsonObject { put("text", text) })
    }
    get("coaching/questions/{questionId}/instructions") {
        // The instructions travel as a JSON string.
        Response.ok(JsonPrimitive(state.find("questions", params.getValue("questionId"))?.string("instructions").orEmpty()))
    }
    get("assessments/userAssessments") {
        val archives = request.query["filter"] == "archives"
        Response.ok(JsonArray(state.all("assessments").filter { userId in it.strings("assessors") && (it["success"] != null) == archives }
            .map { buildJsonObject { put("_id", it.string("_id")) } }))
    }
    get("assessments/userAssessments/{assessmentId}/detailed") {
        val assessment = state.find("assessments", params.getValue("assessmentId")) ?: return@get Response.error(404, "assessment not found")
        Response.ok(JsonObject(assessment - "assessors" + ("isAssessor" to JsonPrimitive(userId in assessment.strings("assessors")))))
    }
    put("assessments/userAssessments/{assessmentId}") {
        val assessment = state.find("assessments", params.getValue("assessmentId"))?.takeIf { userId in it.strings("assessors") }
            ?: return@put Response.error(404, "assessment not found")
        val result = request.json["result"] as? JsonPrimitive ?: return@put Response.error(400, "result required")
        // A score succeeds from the assessment's minimum score on.
        val success = result.booleanOrNull ?: (result.content.toInt() >= (assessment.int("minScore") ?: 0))
        state.put("assessments", assessment.with("success" to JsonPrimitive(success), "score" to (result.intOrNull?.let(::JsonPrimitive) ?: JsonNull)))
        Response.ok(buildJsonObject { })
    }
}

/** The attempt asked for, when the user corrects one of its answers. */
fun Call.tutoredAttempt(): JsonObject? = state.find("attempts", params.getValue("attemptId"))
    ?.takeIf { attempt -> state.all("corrections").any { it.string("attempt") == attempt.string("_id") && userId in it.strings("tutors") } }

private fun Call.criteriaOf(submissionId: String): List<JsonObject> = state.all("criteria").filter { it.string("openResponseSubmission") == submissionId }
