/*
 * Adds nothing to SectionAdapter: it is another empty abstract layer.
 */
package app.adapter.base;

import app.adapter.SectionAdapter;

public abstract class BaseSectionAdapter extends SectionAdapter {
}
