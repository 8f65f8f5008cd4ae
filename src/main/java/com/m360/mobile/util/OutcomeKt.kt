/*
 * Builds a Result-like toolkit on Either by fixing its second side to Throwable: First is a
 * success, Second a failure. The constructors and queries at the top alias Either's own members,
 * and the chaining helpers transform, recover or inspect one outcome. combine and flatCombine
 * merge a fixed number of outcomes that are already computed. asyncCombine and asyncFlatCombine
 * start jobs in parallel and pass their Deferreds to awaitAndCombine or awaitAndFlatCombine, which
 * await them and delegate to combine or flatCombine. Nothing here holds state, and a function
 * catches exceptions only where its body uses try or runCatching.
 */
package com.m360.mobile.util

import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import com.m360.mobile.util.log.report

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fixes the second type to Throwable so a call site names only the success type; Success(3) is an
 * Either<Int, Throwable> holding 3.
 */
fun <R> Success(value: R) = Either.first<R, Throwable>(value)

/**
 * R cannot be inferred from the throwable, so it comes from the expected type or from an explicit
 * argument, as in Failure<String>(e).
 */
fun <R> Failure(throwable: Throwable) = Either.second<R, Throwable>(throwable)

/**
 * These test only the side: isSuccess is true for any First, even one holding null.
 */
fun <R> Either<R, Throwable>.isSuccess() = isFirst()

fun <R> Either<R, Throwable>.isFailure() = isSecond()

/**
 * When the success type is nullable, a null from getOrNull does not prove a Failure; test
 * isFailure for that.
 */
fun <R> Either<R, Throwable>.getOrNull() = firstOrNull

/**
 * For a Failure this yields its throwable; the combine functions below depend on that to unwrap
 * the failure they find.
 */
fun <R> Either<R, Throwable>.exceptionOrNull() = secondOrNull

/**
 * On a Failure this throws the held throwable. On a success it returns the receiver itself, so
 * calls can continue chaining.
 */
@Suppress("UNCHECKED_CAST")
@Throws(Throwable::class)
fun Either<*, Throwable>.throwOnFailure() = if (this is Either.Second) throw value else this

/**
 * This catches every Throwable thrown by block, including Errors, and returns it as a Failure
 * instead of rethrowing.
 */
inline fun <R> runCatching(block: () -> R): Either<R, Throwable> {
    // Inline, so block may suspend in a suspending caller and may return from the enclosing
    // function, in which case neither Success nor Failure is built.
    return try {
        // For example runCatching { "12".toInt() } gives Success(12), while runCatching {
        // "x".toInt() } gives a Failure holding the NumberFormatException.
        Success(block())
    } catch (e: Throwable) {
        Failure(e)
    }
}

/**
 * This works like the version above, but block receives the receiver as its argument. It allows
 * chains such as value.runCatching { ... }.
 */
inline fun <T, R> T.runCatching(block: (T) -> R): Either<R, Throwable> {
    // Unlike the standard library's receiver form, block takes the value as its parameter, so
    // inside it the value is it, not this.
    return try {
        // For example "12".runCatching { it.toInt() } gives Success(12).
        Success(block(this))
    } catch (e: Throwable) {
        Failure(e)
    }
}

/**
 * This rethrows the stored throwable itself, not a wrapper around it.
 */
fun <R> Either<R, Throwable>.getOrThrow(): R = when (this) {
    is Either.First -> value
    is Either.Second -> throw value
}

/**
 * T is a subtype of R, so the default may be of a wider type than the success value.
 */
fun <R, T : R> Either<T, Throwable>.getOrDefault(defaultValue: R): R = getFirstOrDefault(defaultValue)

/**
 * This keeps success or failure but drops the value. A failure keeps its throwable.
 */
fun <T> Either<T, Throwable>.mapUnit(): Either<Unit, Throwable> = when (this) {
    is Either.First -> { value; Either.first(Unit) }
    is Either.Second -> Either.second(value)
}

/**
 * An exception thrown by transform becomes a Failure. A receiver that is already a Failure keeps
 * its throwable and transform is not called.
 */
fun <R, T> Either<T, Throwable>.mapCatching(transform: (value: T) -> R): Either<R, Throwable> = when (this) {
    is Either.First -> runCatching { transform(value) }
    is Either.Second -> Either.second(value)
}

/**
 * otherOutcome is an argument rather than a lambda, so it is already evaluated before this call,
 * even when the receiver is a Failure.
 */
fun <R, T> Either<T, Throwable>.flatMap(otherOutcome: Either<R, Throwable>): Either<R, Throwable> =
    flatMapFirst(otherOutcome)

/**
 * This keeps the original value next to the new one. For example, Success(1) with transform
 * returning Success("a") gives Success(1 to "a"). A Failure from transform is returned as is.
 */
fun <A, B> Either<A, Throwable>.flatMapToPair(transform: (value: A) -> Either<B, Throwable>): Either<Pair<A, B>, Throwable> =
    when (this) {
        is Either.First -> transform(value).map { value to it }
        is Either.Second -> Either.second(value)
    }

/**
 * This extends a pair to a triple. For example, Success(1 to 2) with transform returning
 * Success(3) gives Success(Triple(1, 2, 3)).
 */
fun <A, B, C> Either<Pair<A, B>, Throwable>.flatMapToTriple(transform: (A, B) -> Either<C, Throwable>): Either<Triple<A, B, C>, Throwable> =
    when (this) {
        is Either.First -> transform(value.first, value.second).map { Triple(value.first, value.second, it) }
        is Either.Second -> Either.second(value)
    }

/**
 * This extends a triple to a Quadruple in the same way. A Failure receiver skips transform.
 */
fun <A, B, C, D> Either<Triple<A, B, C>, Throwable>.flatMapToQuadruple(transform: (A, B, C) -> Either<D, Throwable>): Either<Quadruple<A, B, C, D>, Throwable> =
    when (this) {
        is Either.First -> transform(value.first, value.second, value.third).map { Quadruple(value.first, value.second, value.third, it) }
        is Either.Second -> Either.second(value)
    }

/**
 * This catches only exceptions thrown by transform. A Failure that transform returns is passed
 * through unchanged, as is a Failure receiver.
 */
inline fun <R, T> Either<T, Throwable>.flatMapCatching(transform: (value: T) -> Either<R, Throwable>): Either<R, Throwable> {
    // Inline, so transform may suspend when the caller does, and a return inside it leaves the
    // caller directly without building any outcome.
    return try {
        // For example Success(4).flatMapCatching { Success(8 / it) } gives Success(2); with
        // Success(0) the ArithmeticException becomes a Failure.
        when (this) {
            is Either.First -> transform(value)
            is Either.Second -> Either.second(value)
        }
    } catch (e: Throwable) {
        // Every Throwable is caught here, Errors included, just as in runCatching.
        Failure(e)
    }
}

/**
 * The result is always a Success. If transform throws, the exception propagates to the caller and
 * is not wrapped; use recoverCatching to wrap it.
 */
inline fun <R, T : R> Either<T, Throwable>.recover(transform: (exception: Throwable) -> R): Either<R, Throwable> =
    Success(
        when (this) {
            is Either.First -> value
            is Either.Second -> transform(value)
        }
    )

/**
 * This works like recover, but an exception thrown by transform is returned as a Failure.
 */
fun <R, T : R> Either<T, Throwable>.recoverCatching(transform: (value: Throwable) -> R): Either<R, Throwable> {
    // Not inline, so transform cannot suspend, and the file's runCatching wraps any exception it
    // throws; for example a Failure with transform { 0 } gives Success(0).
    return when (this) {
        is Either.First -> Success(value)
        is Either.Second -> runCatching { transform(value) }
    }
}

/**
 * transform may return a Failure, so recovery can fail with a new throwable. Success values pass
 * through, widened to R.
 */
inline fun <R, T : R> Either<T, Throwable>.flatRecover(transform: (value: Throwable) -> Either<R, Throwable>): Either<R, Throwable> =
    when (this) {
        is Either.First -> Success(value)
        is Either.Second -> transform(value)
    }

/**
 * Falls back to the outcome of other when this one failed; a success passes through. Inline, so
 * other may call suspending functions.
 */
inline fun <R, T : R> Either<T, Throwable>.orElse(other: () -> Either<R, Throwable>): Either<R, Throwable> =
    when (this) {
        is Either.First -> Success(value)
        is Either.Second -> other()
    }

/**
 * check throws IllegalStateException carrying errorMessage when condition is false. That exception
 * is returned as a Failure and never thrown.
 */
fun succeedIf(condition: Boolean, errorMessage: String = ""): Either<Unit, Throwable> {
    // For example succeedIf(items.isNotEmpty(), "no items") gives Success(Unit) for a non-empty
    // list and otherwise a Failure whose IllegalStateException has the message no items.
    return try {
        check(condition) { errorMessage }
        // Reached only when check did not throw, that is when condition held.
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }
}

/**
 * This logs a Failure at WARN level and leaves Success untouched. It returns the receiver, so it
 * can sit in the middle of a chain.
 */
fun <R> Either<R, Throwable>.logFailure(): Either<R, Throwable> {
    if (this is Either.Second) {
        // The level is always WARN and the last argument always the text Outcome; callers cannot
        // change either.
        log(value, Logger.Level.WARN, "Outcome")
    }
    // Returning this unchanged lets the call sit between map or flatMap steps without altering the
    // outcome.
    return this
}

/**
 * This reports only a Failure. The same instance is returned either way.
 */
fun <R> Either<R, Throwable>.reportFailure(): Either<R, Throwable> {
    if (this is Either.Second) {
        // report gets only the throwable, with no level or label, unlike logFailure.
        report(value)
    }
    return this
}

// region combine
fun <K, V> Map<K, Either<V, Throwable>>.combine(): Either<Map<K, V>, Throwable> {
    // This looks for any Failure before unwrapping a value. An empty map has no failure, so it
    // yields Success of an empty map.
    val firstFailure = this.values.firstOrNull(Either<V, Throwable>::isFailure)
    // For example mapOf("a" to Success(1), "b" to Failure(e)) gives Failure(e), and mapOf("a" to
    // Success(1)) gives Success(mapOf("a" to 1)); with several failures, the first in the map's
    // iteration order wins.
    return if (firstFailure != null) {
        // The entry was selected by isFailure, so exceptionOrNull is expected to return its
        // throwable here.
        Failure(firstFailure.exceptionOrNull()!!)
    } else {
        // getOrThrow cannot throw here, because the check above found no Failure.
        Success(mapValues { it.value.getOrThrow() })
    }
}

/**
 * Only the first Failure in iteration order is kept, and later ones are dropped. An empty
 * collection yields Success of an empty list.
 */
fun <K> Collection<Either<K, Throwable>>.combine(): Either<List<K>, Throwable> {
    // For example listOf(Success(1), Failure(e1), Failure(e2)) gives Failure(e1), and
    // listOf(Success(1), Success(2)) gives Success(listOf(1, 2)).
    val firstFailure = this.firstOrNull(Either<K, Throwable>::isFailure)
    return if (firstFailure != null) {
        Failure(firstFailure.exceptionOrNull()!!)
    } else {
        // The result keeps the iteration order of the collection. getOrThrow cannot throw because
        // no Failure was found.
        Success(map { it.getOrThrow() })
    }
}

/**
 * This checks the outcomes from A onward and returns the first Failure met, so the throwable from
 * an earlier argument wins. transform runs only when all outcomes are successes. An exception
 * thrown by transform is not caught.
 */
inline fun <A, B, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    transform: (A, B) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> Success(transform(outcomeA.value, outcomeB.value))
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Three outcomes, same rule as two: for example Success(1), Failure(e), Success(3) gives
 * Failure(e), and transform is not called.
 */
inline fun <A, B, C, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    transform: (A, B, C) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> Success(transform(outcomeA.value, outcomeB.value, outcomeC.value))
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Four outcomes; D is checked last, so its throwable is returned only when A, B and C all
 * succeeded.
 */
inline fun <A, B, C, D, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    transform: (A, B, C, D) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> Success(transform(outcomeA.value, outcomeB.value, outcomeC.value, outcomeD.value))
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Five outcomes, the largest inline combine: transform is inlined and may suspend when the caller
 * does.
 */
inline fun <A, B, C, D, E, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    transform: (A, B, C, D, E) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> Success(
                        transform(
                            outcomeA.value,
                            outcomeB.value,
                            outcomeC.value,
                            outcomeD.value,
                            outcomeE.value
                        )
                    )
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * From six outcomes on, combine is not inline, so transform is an ordinary function object that
 * cannot suspend, and a return inside it needs a label.
 */
fun <A, B, C, D, E, F, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    transform: (A, B, C, D, E, F) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> Success(
                            transform(
                                outcomeA.value,
                                outcomeB.value,
                                outcomeC.value,
                                outcomeD.value,
                                outcomeE.value,
                                outcomeF.value
                            )
                        )
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Seven outcomes; the first failing argument's throwable is put in a new Failure of the result
 * type.
 */
fun <A, B, C, D, E, F, G, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    outcomeG: Either<G, Throwable>,
    transform: (A, B, C, D, E, F, G) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> when (outcomeG) {
                            is Either.First -> Success(
                                transform(
                                    outcomeA.value,
                                    outcomeB.value,
                                    outcomeC.value,
                                    outcomeD.value,
                                    outcomeE.value,
                                    outcomeF.value,
                                    outcomeG.value
                                )
                            )
                            is Either.Second -> Failure(outcomeG.value)
                        }
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Eight outcomes; each level unwraps one more value, and only a full chain of successes reaches
 * transform.
 */
fun <A, B, C, D, E, F, G, H, R> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    outcomeG: Either<G, Throwable>,
    outcomeH: Either<H, Throwable>,
    transform: (A, B, C, D, E, F, G, H) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> when (outcomeG) {
                            is Either.First -> when (outcomeH) {
                                is Either.First -> Success(
                                    transform(
                                        outcomeA.value,
                                        outcomeB.value,
                                        outcomeC.value,
                                        outcomeD.value,
                                        outcomeE.value,
                                        outcomeF.value,
                                        outcomeG.value,
                                        outcomeH.value
                                    )
                                )
                                is Either.Second -> Failure(outcomeH.value)
                            }
                            is Either.Second -> Failure(outcomeG.value)
                        }
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Nine outcomes, the largest combine; like the other non-inline overloads, it takes a transform
 * that cannot suspend.
 */
fun <A, B, C, D, E, F, G, H, R, I> combine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    outcomeG: Either<G, Throwable>,
    outcomeH: Either<H, Throwable>,
    outcomeI: Either<I, Throwable>,
    transform: (A, B, C, D, E, F, G, H, I) -> R
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> when (outcomeG) {
                            is Either.First -> when (outcomeI) {
                                is Either.First -> when (outcomeH) {
                                    is Either.First -> Success(
                                        transform(
                                            outcomeA.value,
                                            outcomeB.value,
                                            outcomeC.value,
                                            outcomeD.value,
                                            outcomeE.value,
                                            outcomeF.value,
                                            outcomeG.value,
                                            outcomeH.value,
                                            outcomeI.value
                                        )
                                    )
                                    is Either.Second -> Failure(outcomeH.value)
                                }
                                is Either.Second -> Failure(outcomeI.value)
                            }
                            is Either.Second -> Failure(outcomeG.value)
                        }
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * This works like combine, but transform returns an outcome, and that outcome is returned as is,
 * including a Failure. Exceptions thrown by transform are not caught.
 */
inline fun <A, B, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    transform: (A, B) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> transform(outcomeA.value, outcomeB.value)
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Three outcomes; a Failure can come from an input or from transform itself, and both look the
 * same to the caller.
 */
inline fun <A, B, C, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    transform: (A, B, C) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> transform(outcomeA.value, outcomeB.value, outcomeC.value)
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Four outcomes; for example four successes with transform returning Failure(e) give Failure(e),
 * just as a failing input would.
 */
inline fun <A, B, C, D, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    transform: (A, B, C, D) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> transform(outcomeA.value, outcomeB.value, outcomeC.value, outcomeD.value)
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Five outcomes, the largest inline flatCombine, matching the five-job limit of
 * awaitAndFlatCombine, whose suspending lambda needs this overload inlined.
 */
inline fun <A, B, C, D, E, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    transform: (A, B, C, D, E) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> transform(
                        outcomeA.value,
                        outcomeB.value,
                        outcomeC.value,
                        outcomeD.value,
                        outcomeE.value
                    )
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Six outcomes and not inline, so no suspending transform can be passed; suspending work has to
 * happen before or after the call.
 */
fun <A, B, C, D, E, F, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    transform: (A, B, C, D, E, F) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> transform(
                            outcomeA.value,
                            outcomeB.value,
                            outcomeC.value,
                            outcomeD.value,
                            outcomeE.value,
                            outcomeF.value
                        )
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Seven outcomes; the returned outcome is transform's own, with no extra wrapping.
 */
fun <A, B, C, D, E, F, G, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    outcomeG: Either<G, Throwable>,
    transform: (A, B, C, D, E, F, G) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> when (outcomeG) {
                            is Either.First -> transform(
                                outcomeA.value,
                                outcomeB.value,
                                outcomeC.value,
                                outcomeD.value,
                                outcomeE.value,
                                outcomeF.value,
                                outcomeG.value
                            )
                            is Either.Second -> Failure(outcomeG.value)
                        }
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Eight outcomes, unwrapped level by level before transform runs.
 */
fun <A, B, C, D, E, F, G, H, R> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    outcomeG: Either<G, Throwable>,
    outcomeH: Either<H, Throwable>,
    transform: (A, B, C, D, E, F, G, H) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> when (outcomeG) {
                            is Either.First -> when (outcomeH) {
                                is Either.First -> transform(
                                    outcomeA.value,
                                    outcomeB.value,
                                    outcomeC.value,
                                    outcomeD.value,
                                    outcomeE.value,
                                    outcomeF.value,
                                    outcomeG.value,
                                    outcomeH.value
                                )
                                is Either.Second -> Failure(outcomeH.value)
                            }
                            is Either.Second -> Failure(outcomeG.value)
                        }
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Nine outcomes, the largest flatCombine; transform cannot suspend here either.
 */
fun <A, B, C, D, E, F, G, H, R, I> flatCombine(
    outcomeA: Either<A, Throwable>,
    outcomeB: Either<B, Throwable>,
    outcomeC: Either<C, Throwable>,
    outcomeD: Either<D, Throwable>,
    outcomeE: Either<E, Throwable>,
    outcomeF: Either<F, Throwable>,
    outcomeG: Either<G, Throwable>,
    outcomeH: Either<H, Throwable>,
    outcomeI: Either<I, Throwable>,
    transform: (A, B, C, D, E, F, G, H, I) -> Either<R, Throwable>
): Either<R, Throwable> = when (outcomeA) {
    is Either.First -> when (outcomeB) {
        is Either.First -> when (outcomeC) {
            is Either.First -> when (outcomeD) {
                is Either.First -> when (outcomeE) {
                    is Either.First -> when (outcomeF) {
                        is Either.First -> when (outcomeG) {
                            is Either.First -> when (outcomeI) {
                                is Either.First -> when (outcomeH) {
                                    is Either.First -> transform(
                                        outcomeA.value,
                                        outcomeB.value,
                                        outcomeC.value,
                                        outcomeD.value,
                                        outcomeE.value,
                                        outcomeF.value,
                                        outcomeG.value,
                                        outcomeH.value,
                                        outcomeI.value
                                    )
                                    is Either.Second -> Failure(outcomeH.value)
                                }
                                is Either.Second -> Failure(outcomeI.value)
                            }
                            is Either.Second -> Failure(outcomeG.value)
                        }
                        is Either.Second -> Failure(outcomeF.value)
                    }
                    is Either.Second -> Failure(outcomeE.value)
                }
                is Either.Second -> Failure(outcomeD.value)
            }
            is Either.Second -> Failure(outcomeC.value)
        }
        is Either.Second -> Failure(outcomeB.value)
    }
    is Either.Second -> Failure(outcomeA.value)
}

/**
 * Both jobs start at once inside coroutineScope, so this returns only after both finish. If a job
 * throws instead of returning a Failure, the scope cancels the other job and rethrows the
 * exception to the caller rather than wrapping it.
 */
suspend inline fun <A, B, R> asyncCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline transform: (A, B) -> R
): Either<R, Throwable> = coroutineScope {
    // async starts jobA right away as a child of this scope; it is awaited only later, in
    // awaitAndCombine.
    val a = async { jobA() }
    // jobB starts before jobA is awaited, which is what lets the two run concurrently.
    val b = async { jobB() }

    // For example, if both jobs only suspend while waiting, jobs that wait 2 and 3 seconds finish
    // together after about 3 seconds, not 5; transform then runs once with both values.
    awaitAndCombine(a, b, transform)
}

/**
 * The three-job form; transform gets the values in the order of the job parameters, whichever job
 * finished first.
 */
suspend inline fun <A, B, C, R> asyncCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline jobC: suspend () -> Either<C, Throwable>,
    crossinline transform: (A, B, C) -> R
): Either<R, Throwable> = coroutineScope {
    // All three start before any await, so their waiting overlaps.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }

    // The Deferreds are awaited in argument order, then checked in that order.
    awaitAndCombine(a, b, c, transform)
}

/**
 * Four jobs in parallel; transform is plain, not suspend, so anything suspending must happen
 * inside the jobs.
 */
suspend inline fun <A, B, C, D, R> asyncCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline jobC: suspend () -> Either<C, Throwable>,
    crossinline jobD: suspend () -> Either<D, Throwable>,
    crossinline transform: (A, B, C, D) -> R
): Either<R, Throwable> = coroutineScope {
    // With jobs waiting 1, 2, 3 and 4 seconds, the call takes about 4 seconds rather than 10,
    // because all four start before the first await.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }
    val d = async { jobD() }

    // transform runs only after all four have finished and all four succeeded.
    awaitAndCombine(a, b, c, d, transform)
}

suspend inline fun <A, B, C, D, E, R> asyncCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline jobC: suspend () -> Either<C, Throwable>,
    crossinline jobD: suspend () -> Either<D, Throwable>,
    crossinline jobE: suspend () -> Either<E, Throwable>,
    crossinline transform: (A, B, C, D, E) -> R
): Either<R, Throwable> = coroutineScope {
    // Five jobs, the largest asyncCombine; they start together like those of the smaller
    // overloads.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }
    val d = async { jobD() }
    val e = async { jobE() }

    awaitAndCombine(a, b, c, d, e, transform)
}

/**
 * This behaves like asyncCombine, but transform returns an outcome and may suspend. A Failure it
 * returns is passed through unchanged.
 */
suspend inline fun <A, B, R> asyncFlatCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline transform: suspend (A, B) -> Either<R, Throwable>
): Either<R, Throwable> = coroutineScope {
    // Same start-then-await pattern as asyncCombine, with a suspending transform.
    val a = async { jobA() }
    val b = async { jobB() }

    // transform may start further suspending work, and its own Failure becomes the result.
    awaitAndFlatCombine(a, b, transform)
}

/**
 * Three jobs; the suspending transform lets a second round of calls depend on the first three
 * results.
 */
suspend inline fun <A, B, C, R> asyncFlatCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline jobC: suspend () -> Either<C, Throwable>,
    crossinline transform: suspend (A, B, C) -> Either<R, Throwable>
): Either<R, Throwable> = coroutineScope {
    // All three jobs start before the first await.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }

    awaitAndFlatCombine(a, b, c, transform)
}

/**
 * A same-named internal overload in AsyncFlatCombineFourJobs takes transform first and a generic
 * error type; this one takes it last and fixes the error to Throwable.
 */
suspend inline fun <A, B, C, D, R> asyncFlatCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline jobC: suspend () -> Either<C, Throwable>,
    crossinline jobD: suspend () -> Either<D, Throwable>,
    crossinline transform: suspend (A, B, C, D) -> Either<R, Throwable>
): Either<R, Throwable> = coroutineScope {
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }
    val d = async { jobD() }

    // For example, if jobB returns Failure(e) while the others succeed, this yields Failure(e)
    // without calling transform.
    awaitAndFlatCombine(a, b, c, d, transform)
}

suspend inline fun <A, B, C, D, E, R> asyncFlatCombine(
    crossinline jobA: suspend () -> Either<A, Throwable>,
    crossinline jobB: suspend () -> Either<B, Throwable>,
    crossinline jobC: suspend () -> Either<C, Throwable>,
    crossinline jobD: suspend () -> Either<D, Throwable>,
    crossinline jobE: suspend () -> Either<E, Throwable>,
    crossinline transform: suspend (A, B, C, D, E) -> Either<R, Throwable>
): Either<R, Throwable> = coroutineScope {
    // Five jobs, the largest asyncFlatCombine; each starts as a child of the scope.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }
    val d = async { jobD() }
    val e = async { jobE() }

    awaitAndFlatCombine(a, b, c, d, e, transform)
}

/**
 * The jobs are awaited in argument order, so this waits for A even when B has already finished
 * with a Failure. The reported failure is the first one in argument order, not the first in time.
 */
suspend inline fun <A, B, R> awaitAndCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    transform: (A, B) -> R
): Either<R, Throwable> {
    // If this await throws, jobB is never awaited here; inside asyncCombine the scope still
    // cancels and waits for it.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    // For example Success(2) and Success(3) with transform { a, b -> a * b } give Success(6).
    return combine(outcomeA, outcomeB, transform)
}

/**
 * The Deferreds should already be running when passed in; awaiting them in order only overlaps
 * work that has already started.
 */
suspend inline fun <A, B, C, R> awaitAndCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    jobC: Deferred<Either<C, Throwable>>,
    transform: (A, B, C) -> R
): Either<R, Throwable> {
    // Awaiting A first only sets the check order; B and C, already started, keep running while A
    // is awaited.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    val outcomeC = jobC.await()

    // For example Success(1), Failure(e), Failure(f) give Failure(e), even if f arose first.
    return combine(outcomeA, outcomeB, outcomeC, transform)
}

suspend inline fun <A, B, C, D, R> awaitAndCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    jobC: Deferred<Either<C, Throwable>>,
    jobD: Deferred<Either<D, Throwable>>,
    transform: (A, B, C, D) -> R
): Either<R, Throwable> {
    // Each await returns at once if its job has already finished, so the total wait is set by the
    // slowest job.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    val outcomeC = jobC.await()
    val outcomeD = jobD.await()

    return combine(outcomeA, outcomeB, outcomeC, outcomeD, transform)
}

suspend inline fun <A, B, C, D, E, R> awaitAndCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    jobC: Deferred<Either<C, Throwable>>,
    jobD: Deferred<Either<D, Throwable>>,
    jobE: Deferred<Either<E, Throwable>>,
    transform: (A, B, C, D, E) -> R
): Either<R, Throwable> {
    // Five awaits in argument order; a job that finished early simply waits in its Deferred.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    val outcomeC = jobC.await()
    val outcomeD = jobD.await()
    val outcomeE = jobE.await()

    // combine runs transform only when all five outcomes are successes.
    return combine(outcomeA, outcomeB, outcomeC, outcomeD, outcomeE, transform)
}

/**
 * This awaits in argument order and then checks for failures in the same order. transform runs
 * only when every outcome is a success.
 */
suspend inline fun <A, B, R> awaitAndFlatCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    transform: suspend (A, B) -> Either<R, Throwable>
): Either<R, Throwable> {
    // Both outcomes are awaited before either is checked, so a Failure returned by A does not stop
    // B from being awaited.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()

    // The lambda can call the suspending transform only because the two-to-five-argument
    // flatCombine overloads are inline. Their body then runs in this suspend function.
    return flatCombine(outcomeA, outcomeB) { a, b -> transform(a, b) }
}

/**
 * Three Deferreds; a Failure from any of them means transform never runs.
 */
suspend inline fun <A, B, C, R> awaitAndFlatCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    jobC: Deferred<Either<C, Throwable>>,
    transform: suspend (A, B, C) -> Either<R, Throwable>
): Either<R, Throwable> {
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    val outcomeC = jobC.await()

    // For example Success(1), Success(2), Success(3) with transform returning Failure(e) give
    // Failure(e).
    return flatCombine(outcomeA, outcomeB, outcomeC) { a, b, c -> transform(a, b, c) }
}

suspend inline fun <A, B, C, D, R> awaitAndFlatCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    jobC: Deferred<Either<C, Throwable>>,
    jobD: Deferred<Either<D, Throwable>>,
    transform: suspend (A, B, C, D) -> Either<R, Throwable>
): Either<R, Throwable> {
    // Awaiting all four first means transform only ever sees settled values.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    val outcomeC = jobC.await()
    val outcomeD = jobD.await()

    // The lambda forwards the four values to the suspending transform, inlined through the
    // four-outcome flatCombine.
    return flatCombine(outcomeA, outcomeB, outcomeC, outcomeD) { a, b, c, d -> transform(a, b, c, d) }
}

suspend inline fun <A, B, C, D, E, R> awaitAndFlatCombine(
    jobA: Deferred<Either<A, Throwable>>,
    jobB: Deferred<Either<B, Throwable>>,
    jobC: Deferred<Either<C, Throwable>>,
    jobD: Deferred<Either<D, Throwable>>,
    jobE: Deferred<Either<E, Throwable>>,
    transform: suspend (A, B, C, D, E) -> Either<R, Throwable>
): Either<R, Throwable> {
    // Five awaits in argument order, the widest awaitAndFlatCombine.
    val outcomeA = jobA.await()
    val outcomeB = jobB.await()
    val outcomeC = jobC.await()
    val outcomeD = jobD.await()
    val outcomeE = jobE.await()

    // transform runs only if all five outcomes are successes; otherwise the first failure in
    // argument order is returned.
    return flatCombine(outcomeA, outcomeB, outcomeC, outcomeD, outcomeE) { a, b, c, d, e -> transform(a, b, c, d, e) }
}
// endregion

////// Common logic ////

inline fun <R, T : R> Either<T, Throwable>.getOrElse(onFailure: (exception: Throwable) -> R): R = when (this) {
    is Either.First -> value
    is Either.Second -> onFailure(value)
}

/**
 * An exception thrown by transform propagates and is not wrapped; mapCatching wraps it.
 */
inline fun <R, T> Either<T, Throwable>.map(transform: (value: T) -> R): Either<R, Throwable> = when (this) {
    is Either.First -> Success(transform(value))
    is Either.Second -> Failure(value)
}

/**
 * transform runs only on success, and its outcome is returned directly. A Failure receiver keeps
 * its throwable.
 */
inline fun <R, T> Either<T, Throwable>.flatMap(transform: (value: T) -> Either<R, Throwable>): Either<R, Throwable> =
    when (this) {
        is Either.First -> transform(value)
        is Either.Second -> Failure(value)
    }

/**
 * Only the throwable changes. A success passes through with its value.
 */
inline fun <T> Either<T, Throwable>.mapFailure(transform: (exception: Throwable) -> Throwable): Either<T, Throwable> =
    when (this) {
        is Either.First -> Success(value)
        is Either.Second -> Failure(transform(value))
    }

/**
 * action runs only on success. Its exceptions propagate, and the receiver is returned for
 * chaining.
 */
inline fun <T> Either<T, Throwable>.onSuccess(action: (value: T) -> Unit): Either<T, Throwable> {
    // For example Success(4).onSuccess { println(it) } prints 4 and returns the same Success(4); a
    // Failure skips action.
    if (this is Either.First) action(value)
    // Returning this, not a new outcome, keeps identity, so an onFailure chained after it sees the
    // very same instance.
    return this
}

/**
 * action runs only on Failure. The receiver is returned unchanged.
 */
inline fun <T> Either<T, Throwable>.onFailure(action: (exception: Throwable) -> Unit): Either<T, Throwable> {
    // Inline, so action may suspend in a suspending caller; for example Failure<Int>(e).onFailure
    // { show(it) } runs once with e.
    if (this is Either.Second) action(value)
    return this
}

/**
 * For example 5.asSuccess() is Success(5), which reads well at the end of a chain.
 */
fun <T> T.asSuccess(): Either<T, Throwable> = Success(this)

/**
 * The success type comes from the expected type, for example a return type of Either<Int,
 * Throwable>.
 */
fun <T> Throwable.asFailure(): Either<T, Throwable> = Failure(this)

/**
 * Non-inline twin of getOrElse: onFailure is a plain function object, so it cannot suspend or
 * return from the caller.
 */
fun <R, T : R> Either<T, Throwable>.getValueOrElse(onFailure: (exception: Throwable) -> R): R = getOrElse(onFailure)
