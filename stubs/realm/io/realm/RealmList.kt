// Stands in for io.realm.RealmList of Realm Java: a list field of a stored class.
package io.realm

class RealmList<E>(vararg items: E) : ArrayList<E>(items.asList()) {

    /**
     * Works on any list, while Realm's throws unless the list is managed.
     */
    fun where(): RealmQuery<E> = RealmQuery { toList() }

    /** Deletes the listed objects from the Realm and empties the list. */
    fun deleteAllFromRealm(): Boolean {
        forEach { (it as? RealmObject)?.deleteFromRealm() }
        val had = isNotEmpty()
        clear()
        return had
    }
}
