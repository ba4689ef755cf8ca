/*
 * Still abstract and empty, so subclasses must supply every adapter method.
 */
package app.adapter.base.concrete;

import app.adapter.base.ExtendedSectionAdapter;

public abstract class ConcreteSectionAdapter extends ExtendedSectionAdapter {
}
