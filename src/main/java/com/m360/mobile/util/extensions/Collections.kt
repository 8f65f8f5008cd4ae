package com.m360.mobile.util.extensions

/**
 * Returns the index of the [item], or `null` if not found.
 */
fun <E> Collection<E>.indexOfOrNull(item: E): Int? = indexOf(item).takeIf { index -> index > -1 }

/**
 * Returns the index of the first element of this collection matching the [predicate], or `null` if not found.
 */
fun <E> Collection<E>.indexOfOrNull(predicate: (E) -> Boolean): Int? = indexOfFirst(predicate).takeIf { index -> index > -1 }

/**
 * Both halves are rebuilt in one call, so the new halves may depend on both old ones.
 */
fun <L, R, A, B> Pair<L, R>.map(f: (L, R) -> Pair<A, B>): Pair<A, B> = f(first, second)

inline fun <E, reified R : E> Collection<E>.firstOfInstance(): R? = filterIsInstance<R>().firstOrNull()
/**
 * Unlike the overload above, this throws when no element of type R matches the condition.
 */
inline fun <E, reified R : E> Collection<E>.firstOfInstance(condition: (R) -> Boolean): R = filterIsInstance<R>().first(condition)

/**
 * Every matching element is replaced, not only the first; order and size stay the same.
 */
fun <E> Collection<E>.update(condition: (E) -> Boolean, update: (E) -> E): List<E> = map { if (condition(it)) update(it) else it }

/**
 * Elements that are not of type F are kept unchanged and never passed to the condition.
 */
inline fun <E, reified F : E> Collection<E>.updateInstance(condition: (F) -> Boolean, update: (F) -> F): List<E> = map {
  if (it is F && condition(it)) update(it) else it
}
