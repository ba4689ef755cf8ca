/*
 * Declares no methods, so implementing it only marks a type as a SectionSource.
 */
package app.adapter.contract;

public interface SectionSource {
}
