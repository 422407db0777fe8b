/*
 * Empty interface with no members; implementing it adds no methods.
 */
package app.pay.request;

public interface PayStateMarker {
}
