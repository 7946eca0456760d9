// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): sort order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
