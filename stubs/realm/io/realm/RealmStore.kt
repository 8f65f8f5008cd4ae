// Stands in for the storage engine of Realm Java (io.realm:realm-android-library), whose native
// library loads on Android devices only: the default Realm keeps its objects in memory, one table
// per RealmObject class, for the life of the process. Fields are read and written by reflection.
package io.realm

import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

internal object RealmStore {
    private val tables = LinkedHashMap<Class<*>, MutableList<RealmObject>>()

    fun <E : RealmObject> objects(clazz: Class<E>): List<E> = synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        tables.filterKeys { clazz.isAssignableFrom(it) }.values.flatten() as List<E>
    }

    fun isManaged(obj: RealmObject): Boolean = synchronized(this) {
        tables[obj.javaClass]?.any { it === obj } == true
    }

    fun delete(obj: RealmObject) = synchronized(this) {
        // A removed object keeps its values and can still be read, whereas Realm Java throws
        // IllegalStateException when a deleted object's fields are read.
        tables[obj.javaClass]?.removeAll { it === obj }
        Unit
    }

    /** Stores [obj] and the objects it links to; with [update], one stored under the same primary key takes its values. */
    fun <E : RealmObject> store(obj: E, update: Boolean): E = synchronized(this) {
        store(obj, update, IdentityHashMap())
    }

    private fun <E : RealmObject> store(obj: E, update: Boolean, seen: IdentityHashMap<Any, Any>): E {
        @Suppress("UNCHECKED_CAST")
        seen[obj]?.let { return it as E }
        val table = tables.getOrPut(obj.javaClass) { ArrayList() }
        if (table.any { it === obj }) return obj
        val key = RealmFields.primaryKey(obj.javaClass)
        val existing = key?.let { field -> table.firstOrNull { field.get(it) == field.get(obj) } }
        if (existing != null && !update) {
            throw IllegalArgumentException("Primary key value already exists: ${key.get(obj)}")
        }
        // Realm Java's copyToRealm returns a managed copy and leaves the passed object unmanaged,
        // but here a new object is itself stored and returned, so isManaged becomes true for it;
        // with update, the object already stored under the key takes the new values instead.
        val target = existing ?: obj
        seen[obj] = target
        for (field in RealmFields.fields(obj.javaClass)) {
            field.set(target, storeLinks(field.get(obj), update, seen))
        }
        if (existing == null) table.add(obj)
        @Suppress("UNCHECKED_CAST")
        return target as E
    }

    private fun storeLinks(value: Any?, update: Boolean, seen: IdentityHashMap<Any, Any>): Any? = when (value) {
        is DynamicRealmObject -> value
        is RealmObject -> store(value, update, seen)
        is RealmList<*> -> value.also { list ->
            @Suppress("UNCHECKED_CAST")
            (list as RealmList<Any?>).replaceAll { storeLinks(it, update, seen) }
        }
        else -> value
    }

    /** An unmanaged copy of [obj], its links and lists copied too. */
    fun <E : RealmObject> copy(obj: E, seen: IdentityHashMap<Any, Any> = IdentityHashMap()): E {
        @Suppress("UNCHECKED_CAST")
        seen[obj]?.let { return it as E }
        val copy = RealmFields.newInstance(obj.javaClass)
        seen[obj] = copy
        for (field in RealmFields.fields(obj.javaClass)) {
            field.set(copy, copyValue(field.get(obj), seen))
        }
        return copy
    }

    private fun copyValue(value: Any?, seen: IdentityHashMap<Any, Any>): Any? = when (value) {
        is DynamicRealmObject -> value
        is RealmObject -> copy(value, seen)
        is RealmList<*> -> value.mapTo(RealmList<Any?>()) { copyValue(it, seen) }
        else -> value
    }
}

internal object RealmFields {
    private val cache = Collections.synchronizedMap(HashMap<Class<*>, List<Field>>())

    fun fields(clazz: Class<*>): List<Field> = cache.getOrPut(clazz) {
        generateSequence<Class<*>>(clazz) { it.superclass }
            .takeWhile { it != RealmObject::class.java && it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .onEach { it.isAccessible = true }
            .toList()
    }

    fun field(clazz: Class<*>, name: String): Field =
        fields(clazz).firstOrNull { (it.getAnnotation(RealmField::class.java)?.name ?: it.name) == name }
            ?: throw IllegalArgumentException("Invalid field name: '$name' in class ${clazz.simpleName}")

    fun primaryKey(clazz: Class<*>): Field? = fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    fun <E> newInstance(clazz: Class<E>): E = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    fun read(obj: Any, name: String): Any? =
        if (obj is DynamicRealmObject) obj.get<Any?>(name) else field(obj.javaClass, name).get(obj)

    /** The values a field path ("modules.course") leads to, lists on the way read element by element. */
    fun values(obj: Any, path: String): List<Any?> =
        path.split('.').fold(listOf<Any?>(obj)) { current, name ->
            current.filterNotNull().flatMap { item ->
                when (val value = read(item, name)) {
                    is RealmList<*> -> value
                    else -> listOf(value)
                }
            }
        }
}
