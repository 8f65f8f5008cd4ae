// Stands in for io.realm.DynamicRealmObject of Realm Java: an object of a DynamicRealm, its fields
// kept by name. Reading a field its class does not have throws IllegalArgumentException, as Realm's does.
package io.realm;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject extends RealmObject {
    final DynamicRealm realm;
    String className;
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public String getType() {
        return className;
    }

    public boolean hasField(String fieldName) {
        RealmObjectSchema schema = realm.getSchema().get(className);
        return values.containsKey(fieldName) || (schema != null && schema.hasField(fieldName));
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return (E) values.get(fieldName);
    }

    public boolean isNull(String fieldName) {
        return get(fieldName) == null;
    }

    /**
     * Any non-null value is turned into text here, while Realm throws IllegalArgumentException
     * when the field is not a string field.
     */
    public String getString(String fieldName) {
        Object value = get(fieldName);
        return value == null ? null : value.toString();
    }

    /**
     * Any stored Number is converted with no check of the field's type, unlike Realm, which throws
     * IllegalArgumentException on a field of another type.
     */
    private Number number(String fieldName) {
        Number value = get(fieldName);
        if (value == null) throw new IllegalStateException("Field '" + fieldName + "' is null");
        return value;
    }

    public long getLong(String fieldName) {
        return number(fieldName).longValue();
    }

    public int getInt(String fieldName) {
        return number(fieldName).intValue();
    }

    public double getDouble(String fieldName) {
        return number(fieldName).doubleValue();
    }

    public float getFloat(String fieldName) {
        return number(fieldName).floatValue();
    }

    public boolean getBoolean(String fieldName) {
        Boolean value = get(fieldName);
        if (value == null) throw new IllegalStateException("Field '" + fieldName + "' is null");
        return value;
    }

    public Date getDate(String fieldName) {
        return get(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return get(fieldName);
    }

    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return getList(fieldName, DynamicRealmObject.class);
    }

    @SuppressWarnings("unchecked")
    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        RealmList<E> list = get(fieldName);
        if (list == null) {
            list = new RealmList<>();
            values.put(fieldName, list);
        }
        return list;
    }

    /**
     * Stores the value as given, even on the primary key field, while Realm checks the type and
     * refuses to change a primary key.
     */
    public void set(String fieldName, Object value) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) { set(fieldName, value); }

    public void setLong(String fieldName, long value) { set(fieldName, value); }

    public void setInt(String fieldName, int value) { set(fieldName, value); }

    public void setDouble(String fieldName, double value) { set(fieldName, value); }

    public void setFloat(String fieldName, float value) { set(fieldName, value); }

    public void setBoolean(String fieldName, boolean value) { set(fieldName, value); }

    public void setDate(String fieldName, Date value) { set(fieldName, value); }

    public void setObject(String fieldName, DynamicRealmObject value) { set(fieldName, value); }

    public void setNull(String fieldName) { set(fieldName, null); }

    public <E> void setList(String fieldName, RealmList<E> list) { set(fieldName, new RealmList<>(list.toArray())); }

    @Override
    public void deleteFromRealm() {
        realm.deleteObject(this);
    }

    @Override
    public boolean isManaged() {
        return realm.containsObject(this);
    }
}
