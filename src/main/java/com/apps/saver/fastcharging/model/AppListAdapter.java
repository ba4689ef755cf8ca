/*
 * ArrayAdapter that fills each grid cell from the AppItem at its position, reusing recycled cells.
 */
package com.apps.saver.fastcharging.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.apps.saver.fastcharging.R;

import java.util.ArrayList;

/**
 * Grid cells (layout row_grid) for the apps the Optimize scan found: their icons. While killing
 * is true (the kill is pending) every cell carries the stop mark.
 */
public class AppListAdapter extends ArrayAdapter<AppItem> {
    private final Activity activity;
    private final int layout;
    /**
     * Fixed at construction, so showing or hiding the stop marks needs a new adapter.
     */
    private final boolean killing;

    public AppListAdapter(Activity activity, int layout, ArrayList<AppItem> items, boolean killing) {
        super(activity, layout, items);
        this.activity = activity;
        this.layout = layout;
        this.killing = killing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so every field a cell shows must be set again below.
        View cell = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false);
        AppItem item = getItem(position);
        ((ImageView) cell.findViewById(R.id.row_grid_icon)).setImageDrawable(item.getIcon());
        // Visibility is set both ways because a recycled cell keeps whatever the last binding
        // left. The layout must contain row_grid_icon and row_grid_kill; otherwise findViewById
        // returns null and the call throws.
        cell.findViewById(R.id.row_grid_kill).setVisibility(killing ? View.VISIBLE : View.GONE);
        return cell;
    }
}
