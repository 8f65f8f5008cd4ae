/*
 * Four submission states, serialized by their exact constant names, casing included.
 */
package com.m360.mobile.validations.data.api.validations

enum class ApiSubmissionStatus {
	failure,
	success,
	toAssess,
	toRetry,
}
