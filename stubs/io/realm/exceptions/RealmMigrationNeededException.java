// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException, a small stand-in written
// for this project. The in-memory store has no schema on disk to migrate, so it never throws it.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String detailMessage) {
        super(detailMessage);
    }
}
