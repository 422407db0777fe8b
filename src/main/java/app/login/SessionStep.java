/*
 * Empty marker interface, implemented by SessionRequester, that declares no methods.
 */
package app.login;

public interface SessionStep {
}
