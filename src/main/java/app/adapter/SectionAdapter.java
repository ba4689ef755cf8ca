/*
 * An abstract list adapter that joins BaseAdapter with SectionIndexer and three contract
 * interfaces. It declares no members, so concrete subclasses must implement all of them.
 */
package app.adapter;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import app.adapter.contract.HeaderSource;
import app.adapter.contract.ItemSource;
import app.adapter.contract.SectionSource;

public abstract class SectionAdapter extends BaseAdapter implements SectionIndexer, SectionSource, ItemSource, HeaderSource {
}
