// Stand-in for Realm's io.realm.RealmConfiguration, a small stand-in written for this project.
// The in-memory store has a single, default configuration.
package io.realm;

public final class RealmConfiguration {
    RealmConfiguration() {
    }

    /** Builds the default configuration, as Realm's Builder(context).build() does. */
    public static class Builder {
        public Builder(android.content.Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
