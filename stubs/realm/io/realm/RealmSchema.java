// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): the schema a migration reads. The in-memory store takes
// its columns from the model classes themselves, so there is nothing to change here; the app only reads it.
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }
}
