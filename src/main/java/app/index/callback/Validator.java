/*
 * Single-method check that reports pass or fail as a boolean.
 */
package app.index.callback;

public interface Validator {
    boolean validate();
}
