/*
 * Empty marker interface, implemented by LoginController, that declares no methods.
 */
package app.login;

public interface LoginStep {
}
