/*
 * Wraps one string so it can be an element of a RealmList and be queried under the stored name
 * val. Equality and hashing go by the value alone.
 */
package com.m360.android.core.utils.realm;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

/**
 * A string stored in a RealmList (Realm lists hold objects); stored under the field name "val".
 * Two of them are equal when their values are.
 */
public class RealmString extends RealmObject {

    @RealmField(name = "val")
    private String value = "";

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RealmString && ((RealmString) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        // Hashing only the value matches equals, so RealmStrings compare by content in sets and
        // maps.
        return value.hashCode();
    }
}
