// Stand-in for Realm's io.realm.RealmObject, the base class of stored models; a small stand-in
// written for this project.
package io.realm;

/**
 * Base class of the models kept in the {@link Realm} store. It declares no fields of its own.
 */
public abstract class RealmObject {

    /**
     * Removes this object from the store. Only objects handed out by the store can be removed,
     * each once; anything else throws IllegalStateException.
     */
    public void removeFromRealm() {
        if (!Realm.remove(this)) {
            throw new IllegalStateException("This object is not stored in a Realm, or was already removed.");
        }
    }

    /** Whether this very object is in the store: false once removed, and for objects never stored. */
    public boolean isValid() {
        return Realm.contains(this);
    }
}
