// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): the untyped Realm handed to RealmMigration.migrate.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
