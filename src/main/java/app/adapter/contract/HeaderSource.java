/*
 * Declares no methods, so implementing it only marks a type as a HeaderSource.
 */
package app.adapter.contract;

public interface HeaderSource {
}
