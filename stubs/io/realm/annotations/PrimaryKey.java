// Stand-in for Realm's io.realm.annotations.PrimaryKey annotation, a small stand-in written for this
// project.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies an object: copyToRealmOrUpdate replaces the stored
 * object with the same value, copyToRealm refuses a second one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
