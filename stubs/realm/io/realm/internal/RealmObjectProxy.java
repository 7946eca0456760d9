// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): the interface of generated proxies. The in-memory store
// keeps the model instances themselves and makes no proxies, so no object implements this here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
