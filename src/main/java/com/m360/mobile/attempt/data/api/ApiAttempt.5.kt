package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Only _id is a constructor property here, so any other JSON keys need the Json instance to ignore
 * unknown keys.
 */
@Serializable
class ApiAttempt(
  private val _id: String,
) {
  /**
   * The JSON field "qtype" picks the subclass: "questionMC" decodes to MultipleChoices and
   * "questionOpen" decodes to Open.
   */
  @Serializable
  @JsonClassDiscriminator("qtype")
                sealed class Response {

    /**
     * In this subclass, self holds the chosen option indices, while Open holds an OpenAnswer.
     */
    @Serializable
    @SerialName("questionMC")
    data class MultipleChoices(
      private val _id: String,

      private val question: String,
      private val success: Boolean? = null,
      private val self: List<Int>,
) : Response() {

// Serialized, but kept out of equals, hashCode, toString and copy.
private var poll: String? = null
      override fun get_id(): String {
        return _id
      }

override fun getQuestion(): String {
        return question
      }

override fun getSuccess(): Boolean? {
        return success
      }

fun getSelf(): List<Int> {
        return self
      }

/**
 * Returns null unless decoding set poll, because poll sits outside the constructor.
 */
override fun getPoll(): String? {
        return poll
      }

    }

    @Serializable
    @SerialName("questionOpen")
    data class Open(
      private val _id: String,

      private val question: String,
      private val success: Boolean? = null,
      private val self: OpenAnswer,
) : Response() {

// Serialized, but kept out of equals, hashCode, toString and copy.
private var poll: String? = null
      override fun get_id(): String {
        return _id
      }

override fun getQuestion(): String {
        return question
      }

override fun getSuccess(): Boolean? {
        return success
      }

fun getSelf(): OpenAnswer {
        return self
      }

override fun getPoll(): String? {
        return poll
      }

    }
  }
}
