// Stands in for io.realm.RealmResults of Realm Java: what a query finds, in its order.
package io.realm

/**
 * Add and remove work here, while Realm's results throw UnsupportedOperationException.
 */
class RealmResults<E> internal constructor(items: List<E>) : ArrayList<E>(items) {

    fun where(): RealmQuery<E> = RealmQuery { toList() }

    fun sort(fieldName: String): RealmResults<E> = sort(fieldName, Sort.ASCENDING)

    fun sort(fieldName: String, sortOrder: Sort): RealmResults<E> = where().sort(fieldName, sortOrder).findAll()

    /** Deletes every object found from the Realm. */
    fun deleteAllFromRealm(): Boolean {
        forEach { (it as? RealmObject)?.deleteFromRealm() }
        val had = isNotEmpty()
        clear()
        return had
    }
}
