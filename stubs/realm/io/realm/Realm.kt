// Stands in for io.realm.Realm of Realm Java: the default Realm over the in-memory tables of
// RealmStore. A transaction runs its block while holding the store, so transactions run one at a
// time; objects read are the stored ones, so changes made to them inside a transaction stay.
package io.realm

import android.content.Context
import java.io.Closeable

class Realm private constructor() : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    private var closed = false

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery { RealmStore.objects(clazz) }

    fun executeTransaction(transaction: Transaction) {
        check(!closed) { "This Realm instance has already been closed." }
        // Changes made before an exception stay, while Realm cancels the transaction and discards
        // them.
        synchronized(RealmStore) { transaction.execute(this) }
    }

    fun <E : RealmObject> createObject(clazz: Class<E>): E = RealmStore.store(RealmFields.newInstance(clazz), false)

    fun <E : RealmObject> createObject(clazz: Class<E>, primaryKeyValue: Any?): E {
        val obj = RealmFields.newInstance(clazz)
        val key = RealmFields.primaryKey(clazz) ?: throw IllegalStateException("${clazz.simpleName} has no primary key")
        key.set(obj, primaryKeyValue)
        return RealmStore.store(obj, false)
    }

    fun <E : RealmObject> copyToRealm(obj: E): E = RealmStore.store(obj, false)

    fun <E : RealmObject> copyToRealm(objects: Iterable<E>): List<E> = objects.map { copyToRealm(it) }

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E?): E = RealmStore.store(requireNotNull(obj) { "Null objects cannot be copied into Realm." }, true)

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun <E : RealmObject> copyFromRealm(obj: E): E = RealmStore.copy(obj)

    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): List<E> = objects.map { copyFromRealm(it) }

    fun isClosed(): Boolean = closed

    override fun close() {
        closed = true
    }

    companion object {
        @JvmStatic
        fun init(context: Context) = Unit

        /**
         * A new instance each call, so closing one closes no other, while Realm hands out one
         * counted instance per thread.
         */
        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()
    }
}
