// Stands in for the field annotations of Realm Java (io.realm.annotations): the in-memory Realm
// reads @PrimaryKey to find the object a copyToRealmOrUpdate replaces.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Index

/** The name the field has in the Realm, where it differs from the field's own. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmField(val name: String)
