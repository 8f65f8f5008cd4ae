package com.m360.mobile.util

/**
 * Transform the current [Either] into a value. Execute one of the two functions depending if the
 * current [Either] is a [First] or a [Second].
 *
 * @param onFirst Function to apply if [Either] is a [First]
 * @param onSecond Function to apply if [Either] is a [Second]
 * @return The result of the applied function
 */
inline fun <F, S, R> Either<F, S>.fold(
    onFirst: (F) -> R,
    onSecond: (S) -> R,
): R = when (this) {
    is Either.First -> onFirst(value)
    is Either.Second -> onSecond(value)
}

/**
 * Transform the first value of the current [Either] with [transform]. Returns an [Either.First]
 * whose value is the result of the applied function. Returns the second value if current [Either]
 * is an [Either.Second].
 *
 * @param transform Function to apply to the first value of the current [Either]
 * @return An [Either.First] whose value is result of [transform] or [Either.Second] from the
 *         current [Either]
 */
inline infix fun <F, S, R> Either<F, S>.mapFirst(
    transform: (F) -> R,
): Either<R, S> = when (this) {
    is Either.First -> Either.first(transform(value))
    is Either.Second -> Either.second(value)
}

/**
 * Transform the second value of the current [Either] with [transform]. Returns an [Either.Second]
 * whose value is the result of the applied function. Returns the first value if current [Either]
 * is an [Either.First].
 *
 * @param transform Function to apply to the second value of the current [Either]
 * @return An [Either.Second] whose value is result of [transform] or [Either.First] from the
 *         current [Either]
 */
inline infix fun <F, S, R> Either<F, S>.mapSecond(
    transform: (S) -> R,
): Either<F, R> = when (this) {
    is Either.First -> Either.first(value)
    is Either.Second -> Either.second(transform(value))
}

/**
 * Transform the first value of the current [Either] with [transform]. Returns an [Either] whose
 * value is the result of the applied function. Returns the second value if current [Either] is a
 * [Either.Second].
 *
 * @param transform Function apply to the first value of the current [Either] that returns an
 *                  [Either]
 * @return The result of [transform] or [Either.Second] from the current [Either]
 */
inline infix fun <F, S, R> Either<F, S>.flatMapFirst(
    transform: (F) -> Either<R, S>,
): Either<R, S> = when (this) {
    is Either.First -> transform(value)
    is Either.Second -> Either.second(value)
}

/**
 * Returns [other] if the current [Either] is an [Either.First]. Returns the second value if
 * current [Either] is a [Either.Second].
 *
 * @param other [Either] returned if the current [Either] is an [Either.First]
 * @return [other] or [Either.Second] from the current [Either]
 */
inline infix fun <F, S, R> Either<F, S>.flatMapFirst(
    other: Either<R, S>,
): Either<R, S> = when (this) {
    is Either.First -> other
    is Either.Second -> Either.second(value)
}

/**
 * Transform the second value of the current [Either] with [transform]. Returns an [Either] whose
 * value is the result of the applied function. Returns the first value if current [Either] is a
 * [Either.First].
 *
 * @param transform Function apply to the second value of the current [Either] that returns an
 * [Either]
 * @return The result of [transform] or [Either.First] from the current [Either]
 */
infix fun <F, S, R> Either<F, S>.flatMapSecond(
    transform: (S) -> Either<F, R>,
): Either<F, R> = when (this) {
    is Either.First -> Either.first(value)
    is Either.Second -> transform(value)
}

/**
 * Returns [other] if the current [Either] is an [Either.Second]. Returns the first value if
 * current [Either] is a [Either.First].
 *
 * @param other [Either] returned if the current [Either] is an [Either.Second]
 * @return [other] or [Either.First] from the current [Either]
 */
fun <F, S, R> Either<F, S>.flatMapSecond(
    other: Either<F, R>,
): Either<F, R> = when (this) {
    is Either.First -> Either.first(value)
    is Either.Second -> other
}

/**
 * Execute [action] with the first value of the current [Either] if the current [Either] is a
 * [Either.First]. Returns the original [Either].
 *
 * @param action Function to apply to the first value of the current [Either]
 * @return The current [Either]
 */
infix fun <F, S> Either<F, S>.onFirst(
    action: (F) -> Unit,
): Either<F, S> {
    // The action runs only for a First and never for a Second. Any exception it throws propagates
    // before the return, so the chain stops there.
    if (this is Either.First) action(value)
    // This returns the same instance, not a copy, so onFirst and onSecond can be chained, e.g.
    // either.onFirst { log(it) } onSecond { show(it) }. At most one of the two actions fires for a
    // given value. Unlike mapFirst, this function is not inline, so a return inside the lambda
    // cannot leave the enclosing function; only a labelled return works.
    return this
}

/**
 * Execute [action] with the second value of the current [Either] if the current [Either] is a
 * [Either.Second]. Returns the original [Either].
 *
 * @param action Function to apply to the second value of the current [Either]
 * @return The current [Either]
 */
infix fun <F, S> Either<F, S>.onSecond(
    action: (S) -> Unit,
): Either<F, S> {
    // This mirrors onFirst: the action runs only for a Second, and its exceptions propagate to the
    // caller.
    if (this is Either.Second) action(value)
    // The receiver comes back unchanged, so any result the action computes is discarded. Use
    // mapSecond or fold to produce a new value.
    return this
}

/**
 * Returns the first value of the current [Either] or execute [onSecond] with the second value of
 * the current [Either].
 *
 * @param onSecond Function to apply to get the first value if the current [Either] is a
 * [Either.Second]
 * @return The first value of the current [Either] or the value of [onSecond]
 */
inline fun <F : R, S, R> Either<F, S>.getFirstOrElse(
    onSecond: (S) -> R,
): R = when (this) {
    is Either.First -> value
    is Either.Second -> onSecond(value)
}

/**
 * Returns the second value of the current [Either] or execute [onFirst] with the first value of
 * the current [Either].
 *
 * @param onFirst Function to apply to get the second value if the current [Either] is a
 * [Either.First]
 * @return The second value of the current [Either] or the value of [onFirst]
 */
inline fun <F, S : R, R> Either<F, S>.getSecondOrElse(
    onFirst: (F) -> R,
): R = when (this) {
    is Either.First -> onFirst(value)
    is Either.Second -> value
}

/**
 * Returns the first value of the current [Either] or [defaultValue].
 *
 * Use [getFirstOrElse] to return a computed default value.
 *
 * @param defaultValue Value returned if current [Either] is a [Either.Second]
 * @return The first value of the current [Either] or [defaultValue]
 */
inline infix fun <F : R, S, R> Either<F, S>.getFirstOrDefault(
    defaultValue: R,
): R = when (this) {
    is Either.First -> value
    is Either.Second -> defaultValue
}

/**
 * Returns the second value of the current [Either] or [defaultValue].
 *
 * Use [getSecondOrElse] to return a computed default value.
 *
 * @param defaultValue Value returned if current [Either] is a [Either.First]
 * @return The second value of the current [Either] or [defaultValue]
 */
inline infix fun <F, S : R, R> Either<F, S>.getSecondOrDefault(
    defaultValue: R,
): R = when (this) {
    is Either.First -> defaultValue
    is Either.Second -> value
}

/**
 * Returns the value of the current [Either], whichever side holds it, when both sides have the
 * same type.
 */
fun <T> Either<T, T>.getResult(): T = when (this) {
    is Either.First -> value
    is Either.Second -> value
}
