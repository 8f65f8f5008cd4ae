// Stands in for io.realm.Sort of Realm Java.
package io.realm

enum class Sort { ASCENDING, DESCENDING }
