/*
 * Adds one setter to TransformationMethod that allows or forbids length changes.
 */
package android.text.method;

public interface TransformationMethod2Compat extends TransformationMethod {

    public void setLengthChangesAllowed(boolean allowLengthChanges);
}
