package com.m360.android.core.attempt.data.api.entity.answer

/**
 * An answer as the API returns it in an attempt's responses; CollectedAnswerTypeJsonAdapter picks
 * the subclass from the JSON's shape.
 */
abstract class ApiCollectedAnswer
