// Stands in for io.realm.DynamicRealm of Realm Java, the untyped Realm a RealmMigration works on:
// classes and objects named by strings, kept in memory.
package io.realm

import java.io.Closeable

class DynamicRealm : Closeable {
    private val tables = LinkedHashMap<String, MutableList<DynamicRealmObject>>()

    val schema = RealmSchema(this)

    internal fun table(className: String): MutableList<DynamicRealmObject> = tables.getOrPut(className) { ArrayList() }

    internal fun renameTable(oldName: String, newName: String) {
        tables.remove(oldName)?.let { objects ->
            objects.forEach { it.className = newName }
            tables[newName] = objects
        }
    }

    internal fun dropTable(className: String) {
        tables.remove(className)
    }

    fun where(className: String): RealmQuery<DynamicRealmObject> = RealmQuery { table(className).toList() }

    /**
     * A class with a primary key is accepted here, with its key left at the field default, while
     * Realm throws and asks for the primary key overload.
     */
    fun createObject(className: String): DynamicRealmObject {
        val objectSchema = schema[className] ?: throw IllegalArgumentException("Class '$className' is not in the schema")
        return DynamicRealmObject(this, className).also { obj ->
            objectSchema.fieldDefaults().forEach { (name, value) -> obj.values[name] = value }
            table(className).add(obj)
        }
    }

    fun createObject(className: String, primaryKeyValue: Any?): DynamicRealmObject {
        val key = schema[className]?.primaryKey ?: throw IllegalStateException("$className has no primary key")
        if (table(className).any { it.values[key] == primaryKeyValue }) {
            throw IllegalArgumentException("Primary key value already exists: $primaryKeyValue")
        }
        return createObject(className).apply { values[key] = primaryKeyValue }
    }

    fun delete(className: String) = table(className).clear()

    fun deleteObject(obj: DynamicRealmObject) {
        table(obj.className).removeAll { it === obj }
    }

    fun containsObject(obj: DynamicRealmObject): Boolean = table(obj.className).any { it === obj }

    /**
     * Does nothing, so the instance stays usable, while Realm's close ends the instance and later
     * calls throw.
     */
    override fun close() = Unit
}

// Stands in for io.realm.RealmMigration of Realm Java.
fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

// Stands in for io.realm.FieldAttribute of Realm Java.
enum class FieldAttribute { INDEXED, PRIMARY_KEY, REQUIRED }
