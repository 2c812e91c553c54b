/*
 * Stand-in for EasyPermissions' @AfterPermissionGranted (pub.devrel.easypermissions, whose served
 * release is AndroidX-based while this app uses the support library): the method to run again once
 * every permission of the request code is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
