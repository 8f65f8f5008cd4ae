// Stands in for io.realm.RealmQuery of Realm Java: conditions are joined by AND unless or() comes
// between them, not() negates the next condition or group, beginGroup()/endGroup() bracket; a
// field name may be a path through links and lists ("modules.course"), which matches when any
// value it leads to does. Evaluated over the in-memory tables when findAll/findFirst/count run.
package io.realm

import java.util.Date

class RealmQuery<E> internal constructor(private val source: () -> List<E>) {

    private class Group(val parent: Group?, val negated: Boolean) {
        val alternatives = mutableListOf(mutableListOf<(Any) -> Boolean>())
        var negateNext = false
        var merged = false

        fun add(condition: (Any) -> Boolean) {
            val negate = negateNext
            negateNext = false
            alternatives.last().add(if (negate) { item -> !condition(item) } else condition)
        }

        fun matches(item: Any): Boolean = alternatives.any { conditions -> conditions.all { it(item) } }
    }

    private var group = Group(null, false)
    private val sorts = mutableListOf<Pair<String, Sort>>()

    private fun where(fieldName: String, test: (List<Any?>) -> Boolean): RealmQuery<E> = apply {
        group.add { item -> test(RealmFields.values(item, fieldName)) }
    }

    fun equalTo(fieldName: String, value: Any?): RealmQuery<E> = where(fieldName) { values -> values.any { same(it, value) } }

    fun notEqualTo(fieldName: String, value: Any?): RealmQuery<E> = where(fieldName) { values -> values.any { !same(it, value) } }

    fun `in`(fieldName: String, values: Array<out Any?>): RealmQuery<E> =
        where(fieldName) { found -> found.any { value -> values.any { same(value, it) } } }

    fun greaterThan(fieldName: String, value: Any): RealmQuery<E> = compared(fieldName, value) { it > 0 }

    fun greaterThanOrEqualTo(fieldName: String, value: Any): RealmQuery<E> = compared(fieldName, value) { it >= 0 }

    fun lessThan(fieldName: String, value: Any): RealmQuery<E> = compared(fieldName, value) { it < 0 }

    fun lessThanOrEqualTo(fieldName: String, value: Any): RealmQuery<E> = compared(fieldName, value) { it <= 0 }

    fun isNull(fieldName: String): RealmQuery<E> = where(fieldName) { values -> values.all { it == null } }

    fun isNotNull(fieldName: String): RealmQuery<E> = where(fieldName) { values -> values.any { it != null } }

    fun isEmpty(fieldName: String): RealmQuery<E> = where(fieldName) { values -> values.all { it is String && it.isEmpty() } }

    fun isNotEmpty(fieldName: String): RealmQuery<E> = where(fieldName) { values -> !values.all { it is String && it.isEmpty() } }

    fun contains(fieldName: String, value: String?): RealmQuery<E> =
        where(fieldName) { values -> value != null && values.any { it is String && it.contains(value) } }

    fun beginsWith(fieldName: String, value: String): RealmQuery<E> =
        where(fieldName) { values -> values.any { it is String && it.startsWith(value) } }

    /** Glob match: `*` stands for any run of characters, `?` for one character. */
    fun like(fieldName: String, value: String): RealmQuery<E> {
        val pattern = Regex(value.split('*').joinToString(".*") { part -> part.split('?').joinToString(".") { Regex.escape(it) } })
        return where(fieldName) { values -> values.any { it is String && pattern.matches(it) } }
    }

    fun and(): RealmQuery<E> = this

    fun or(): RealmQuery<E> = apply { group.alternatives.add(mutableListOf()) }

    fun not(): RealmQuery<E> = apply { group.negateNext = true }

    fun beginGroup(): RealmQuery<E> = apply {
        val negated = group.negateNext
        group.negateNext = false
        group = Group(group, negated)
    }

    fun endGroup(): RealmQuery<E> = apply {
        val closed = group
        group = closed.parent ?: throw IllegalStateException("endGroup() without beginGroup()")
        group.add { item -> closed.matches(item) != closed.negated }
    }

    fun sort(fieldName: String): RealmQuery<E> = sort(fieldName, Sort.ASCENDING)

    fun sort(fieldName: String, sortOrder: Sort): RealmQuery<E> = apply { sorts.add(fieldName to sortOrder) }

    fun findAll(): RealmResults<E> {
        check(group.parent == null) { "beginGroup() without endGroup()" }
        var found = source().filter { group.matches(it as Any) }
        for ((fieldName, order) in sorts.reversed()) {
            val comparator = Comparator<E> { a, b -> compareValues(RealmFields.read(a as Any, fieldName), RealmFields.read(b as Any, fieldName)) }
            found = found.sortedWith(if (order == Sort.ASCENDING) comparator else comparator.reversed())
        }
        // A snapshot taken now, while Realm's results are live and follow later changes to the
        // data.
        return RealmResults(found)
    }

    fun findFirst(): E? = findAll().firstOrNull()

    fun count(): Long = findAll().size.toLong()

    private fun compared(fieldName: String, value: Any, test: (Int) -> Boolean): RealmQuery<E> =
        where(fieldName) { values -> values.any { it != null && test(compareValues(it, value)) } }

    private companion object {
        fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) compareValues(a, b) == 0 else a == b

        fun compareValues(a: Any?, b: Any?): Int = when {
            a == null || b == null -> compareValues(a != null, b != null)
            a is Double || a is Float || b is Double || b is Float ->
                (a as Number).toDouble().compareTo((b as Number).toDouble())
            a is Number && b is Number -> a.toLong().compareTo(b.toLong())
            a is Date && b is Date -> a.compareTo(b)
            a is Boolean && b is Boolean -> a.compareTo(b)
            else -> a.toString().compareTo(b.toString())
        }
    }
}
