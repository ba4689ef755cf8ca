/*
 * Declares no methods, so implementing it only marks a type as an ItemSource.
 */
package app.adapter.contract;

public interface ItemSource {
}
