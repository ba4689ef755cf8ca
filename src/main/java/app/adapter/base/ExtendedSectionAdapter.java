/*
 * Adds nothing to BaseSectionAdapter: it is another empty abstract layer.
 */
package app.adapter.base;

public abstract class ExtendedSectionAdapter extends BaseSectionAdapter {
}
