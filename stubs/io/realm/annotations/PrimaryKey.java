/*
 * Stand-in for Realm's @PrimaryKey (io.realm.annotations): the field whose value identifies a row;
 * copyToRealmOrUpdate replaces the row with the same value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
