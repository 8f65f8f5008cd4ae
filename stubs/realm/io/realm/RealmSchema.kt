// Stands in for io.realm.RealmSchema and io.realm.RealmObjectSchema of Realm Java: the classes of
// a DynamicRealm and their fields; changing a field changes it in every stored object of the class.
package io.realm

class RealmSchema internal constructor(private val realm: DynamicRealm) {
    private val classes = LinkedHashMap<String, RealmObjectSchema>()

    operator fun get(className: String): RealmObjectSchema? = classes[className]

    fun contains(className: String): Boolean = className in classes

    fun create(className: String): RealmObjectSchema {
        require(className !in classes) { "Class already exists: $className" }
        return RealmObjectSchema(realm, className).also { classes[className] = it }
    }

    fun remove(className: String) {
        requireNotNull(classes.remove(className)) { "Cannot remove non-existing class: $className" }
        realm.dropTable(className)
    }

    fun rename(oldClassName: String, newClassName: String): RealmObjectSchema {
        val objectSchema = requireNotNull(classes.remove(oldClassName)) { "Cannot rename non-existing class: $oldClassName" }
        objectSchema.className = newClassName
        classes[newClassName] = objectSchema
        // A class already named newClassName is overwritten along with its objects, unlike Realm,
        // which throws IllegalArgumentException.
        realm.renameTable(oldClassName, newClassName)
        return objectSchema
    }
}

class RealmObjectSchema internal constructor(private val realm: DynamicRealm, className: String) {

    fun interface Function {
        fun apply(obj: DynamicRealmObject)
    }

    var className: String = className
        internal set

    private class FieldSpec(val type: Class<*>?, var nullable: Boolean, val isList: Boolean)

    private val fields = LinkedHashMap<String, FieldSpec>()

    internal var primaryKey: String? = null
        private set

    private val objects get() = realm.table(className)

    fun hasField(fieldName: String): Boolean = fieldName in fields

    fun getFieldNames(): Set<String> = fields.keys.toSet()

    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute): RealmObjectSchema = apply {
        require(fieldName !in fields) { "Field already exists in '$className': $fieldName" }
        fields[fieldName] = FieldSpec(fieldType, !fieldType.isPrimitive && FieldAttribute.REQUIRED !in attributes, false)
        // A second PRIMARY_KEY field takes over the key here, while Realm throws because the class
        // already has one.
        if (FieldAttribute.PRIMARY_KEY in attributes) primaryKey = fieldName
        objects.forEach { it.values[fieldName] = defaultOf(fields.getValue(fieldName)) }
    }

    fun addRealmObjectField(fieldName: String, objectSchema: RealmObjectSchema): RealmObjectSchema = apply {
        // There is no check for an existing field and objectSchema is ignored, while Realm refuses
        // a taken name and links the field to that class.
        fields[fieldName] = FieldSpec(null, true, false)
        objects.forEach { it.values[fieldName] = null }
    }

    fun addRealmListField(fieldName: String, objectSchema: RealmObjectSchema): RealmObjectSchema = addList(fieldName)

    fun addRealmListField(fieldName: String, primitiveType: Class<*>): RealmObjectSchema = addList(fieldName)

    private fun addList(fieldName: String) = apply {
        fields[fieldName] = FieldSpec(null, false, true)
        objects.forEach { it.values[fieldName] = RealmList<Any?>() }
    }

    fun removeField(fieldName: String): RealmObjectSchema = apply {
        requireNotNull(fields.remove(fieldName)) { "Field name doesn't exist on object '$className': $fieldName" }
        if (primaryKey == fieldName) primaryKey = null
        objects.forEach { it.values.remove(fieldName) }
    }

    fun renameField(currentFieldName: String, newFieldName: String): RealmObjectSchema = apply {
        val spec = requireNotNull(fields.remove(currentFieldName)) { "Field name doesn't exist on object '$className': $currentFieldName" }
        // newFieldName is not checked here, while Realm throws if the class already has that
        // field.
        fields[newFieldName] = spec
        if (primaryKey == currentFieldName) primaryKey = newFieldName
        objects.forEach { it.values[newFieldName] = it.values.remove(currentFieldName) }
    }

    fun setNullable(fieldName: String, nullable: Boolean): RealmObjectSchema = apply {
        val spec = requireNotNull(fields[fieldName]) { "Field name doesn't exist on object '$className': $fieldName" }
        spec.nullable = nullable
        if (!nullable) objects.filter { it.values[fieldName] == null }.forEach { it.values[fieldName] = defaultOf(spec) }
    }

    fun setRequired(fieldName: String, required: Boolean): RealmObjectSchema = setNullable(fieldName, !required)

    /**
     * An unknown field gives false here, while Realm throws IllegalArgumentException.
     */
    fun isNullable(fieldName: String): Boolean = fields[fieldName]?.nullable ?: false

    fun transform(function: Function): RealmObjectSchema = apply { objects.toList().forEach { function.apply(it) } }

    internal fun fieldDefaults(): Map<String, Any?> = fields.mapValues { (_, spec) -> defaultOf(spec) }

    private fun defaultOf(spec: FieldSpec): Any? = when {
        spec.isList -> RealmList<Any?>()
        spec.nullable || spec.type == null -> null
        else -> when (spec.type) {
            java.lang.Long.TYPE, java.lang.Long::class.java -> 0L
            java.lang.Integer.TYPE, java.lang.Integer::class.java -> 0
            java.lang.Short.TYPE, java.lang.Short::class.java -> 0.toShort()
            java.lang.Double.TYPE, java.lang.Double::class.java -> 0.0
            java.lang.Float.TYPE, java.lang.Float::class.java -> 0f
            java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> false
            String::class.java -> ""
            else -> null
        }
    }
}
