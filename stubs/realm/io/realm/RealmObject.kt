// Stands in for io.realm.RealmObject of Realm Java: the base of the app's stored classes; a
// managed object is one the in-memory default Realm holds.
package io.realm

abstract class RealmObject {

    open fun deleteFromRealm() = RealmStore.delete(this)

    open fun isManaged(): Boolean = RealmStore.isManaged(this)

    /**
     * Always true here, even after deletion, while Realm's turns false then.
     */
    open fun isValid(): Boolean = true

    /** The Realm that holds this object, or null when it is not managed. */
    open val realm: Realm? get() = if (isManaged()) Realm.getDefaultInstance() else null

    companion object {
        @JvmStatic
        fun deleteFromRealm(obj: RealmObject) = obj.deleteFromRealm()

        @JvmStatic
        fun isManaged(obj: RealmObject): Boolean = obj.isManaged()
    }
}
