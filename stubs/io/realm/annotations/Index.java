/*
 * Stand-in for Realm's @Index (io.realm.annotations): marks a field looked up often. The stand-in's
 * tables are small lists, so it changes nothing in how rows are found.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
