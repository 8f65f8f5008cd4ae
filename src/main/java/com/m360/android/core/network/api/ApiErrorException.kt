/*
 * An IOException that carries an ApiError and puts its id and message in the exception text.
 */
package com.m360.android.core.network.api

import java.io.IOException

open class ApiErrorException(val error: ApiError) : IOException("ID: ${error.id} Msg: ${error.message}")
