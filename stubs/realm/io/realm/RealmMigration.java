// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): called when a store is opened with a newer schemaVersion.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
