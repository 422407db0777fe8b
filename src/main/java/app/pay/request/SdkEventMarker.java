/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package app.pay.request;

public interface SdkEventMarker {
}
