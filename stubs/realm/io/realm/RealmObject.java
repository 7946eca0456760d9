// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): base class of the models. It has no instance fields, as
// Gson fills the models; whether an object is managed is known to the store that holds it.
package io.realm;

public abstract class RealmObject {

    /** Removes this managed object from its store; live results drop it at once. */
    public final void deleteFromRealm() {
        RealmStore.deleteManaged(this);
    }
}
