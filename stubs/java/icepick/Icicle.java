/*
 * Stand-in for the Icepick library (not served by the registry here): marks a field whose value
 * the generated $$Icicle helper saves and restores.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Icicle {
}
