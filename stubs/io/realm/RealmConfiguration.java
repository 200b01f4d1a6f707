// Stand-in for Realm's io.realm.RealmConfiguration, a small stand-in written for this project.
// The in-memory store has a single, default configuration.
package io.realm;

import android.content.Context;

public final class RealmConfiguration {
    RealmConfiguration() {
    }

    /** Builds the one configuration there is, whatever the context. */
    public static final class Builder {
        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
