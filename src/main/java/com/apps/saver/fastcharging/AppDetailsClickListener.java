/*
 * Each row gets its own listener, which captures the adapter and position when it is built. A tap
 * builds a package: URI from that row's app and starts the settings screen from the clicked view's
 * context.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system app-details screen (where the app can be force-stopped) of the tapped row.
 */
class AppDetailsClickListener implements View.OnClickListener {
    final TaskKiller.TaskListAdapter adapter;
    final int position;

    AppDetailsClickListener(TaskKiller.TaskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The position is looked up in adapter.apps only at tap time, so that index must still
        // exist in the list when the row is tapped.
        intent.setData(Uri.parse("package:" + adapter.apps.get(position).getPackageName()));
        v.getContext().startActivity(intent);
    }
}
