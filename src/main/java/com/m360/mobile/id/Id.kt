/*
 * Wraps a raw string id in a type whose parameter marks the kind of entity it names, so ids of
 * different entities stay apart at compile time though the parameter is erased at runtime.
 * Extension helpers convert strings and collections to and from ids, and ids can be written to an
 * Android Parcel.
 */
package com.m360.mobile.id

import android.os.Parcel
import android.os.Parcelable

class Id<Type>(val raw: String) : Parcelable {

    override fun toString(): String = raw

    override fun equals(other: Any?): Boolean {
        // Equal to another Id with the same raw value whatever its type parameter, and also to a
        // plain String equal to raw.
        return raw == other || raw == (other as? Id<*>)?.raw
    }

    override fun hashCode(): Int {
        return raw.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(raw)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("UNCHECKED_CAST")
    companion object CREATOR : Parcelable.Creator<Id<*>> {
        override fun createFromParcel(parcel: Parcel): Id<*> {
            // The type parameter is not stored in the parcel, so the restored id is typed with
            // Nothing.
            return Id<Nothing>(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Id<*>?> {
            return arrayOfNulls(size)
        }
    }
}

fun <T> String.toId(): Id<T> = Id(this)

/** The same raw id, typed for another kind of entity. */
fun <T> Id<*>.toId(): Id<T> = Id(raw)

fun <T> Iterable<String>.toIds(): List<Id<T>> = map { it.toId() }

fun <T> Iterable<String>.toIdSet(): Set<Id<T>> = mapTo(LinkedHashSet()) { it.toId() }

val Iterable<Id<*>>.raws: List<String> get() = map { it.raw }

@JvmName("rawsOf")
fun Iterable<Id<*>>.getRaws(): List<String> = raws

val Iterable<Id<*>>.rawSet: Set<String> get() = mapTo(LinkedHashSet()) { it.raw }
