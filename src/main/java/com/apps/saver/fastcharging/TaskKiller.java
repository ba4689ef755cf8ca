/*
 * Lists the device's running apps with name, last update time, size text, icon and a selection
 * tick, and offers tabs to the app's other screens. onCreate asks for usage access on API 24+,
 * wires the tab, select-all and kill listeners, and starts LoadRunningAppsTask; returning from the
 * usage-access screen restarts that scan. Both scan tasks fill the shared runningApps field on a
 * background thread, then on the UI thread show the count and bind a new TaskListAdapter.
 * ReleaseCacheTask also toasts releasedSize. Dialogs and task references are fields so that back
 * press and onDestroy can dismiss and cancel them.
 */
package com.apps.saver.fastcharging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.saver.fastcharging.model.AppInfo;
import com.apps.saver.fastcharging.model.BatteryState;
import com.apps.saver.fastcharging.processes.ProcessLister;
import com.apps.saver.fastcharging.processes.models.AndroidAppProcess;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class TaskKiller extends Activity {


	long runningCount = 0;
	/**
	 * A byte count that ReleaseCacheTask formats into its "released" toast.
	 */
	long releasedSize = 0;
	private long kilobyte = 1024;
	/**
	 * 1024 * 1024 = 1048576 bytes in a megabyte.
	 */
	long megabyte = kilobyte * kilobyte;

	/**
	 * HH is the 24-hour field, so 14:05 prints as 14:05.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	private ActivityManager activityManager;

	private ListView listView;
	private TextView runningText, killSelectedText, selectAllText;
	/**
	 * Holds the cache task so back press and onDestroy can cancel it. They clear it only when it
	 * was not already cancelled.
	 */
	ReleaseCacheTask rct;
	private LinearLayout batteryLayout;
	private LinearLayout chargeLayout;
	private LinearLayout modeLayout;
	private LinearLayout detailsLayout;
	private LinearLayout taskKillerLayout;

	private ImageView batteryButton;
	private ImageView chargeButton;
	private ImageView modeButton;
	private ImageView detailsButton;
	private ImageView taskKillerButton;


	ImageView selectAllIcon;

	TaskListAdapter adapter;

	// Boolean Value
	boolean usageChecked = true;
	/**
	 * Tracks whether every row is selected. Each finished scan resets it to true with the
	 * select-all tick on, because every new entry starts with its kill flag set.
	 */
	boolean allSelected = true;

	// For ApplicationInfo and manager
	PackageManager packageManager;

	/**
	 * Each scan replaces this with a fresh list on the background thread. The list is handed to
	 * the adapter in onPostExecute.
	 */
	ArrayList<AppInfo> runningApps;
	// Progress Dialog
	private ProgressDialog loadDialog;
	private ProgressDialog releaseDialog;
	/**
	 * Kept so a rescan, back press or onDestroy can dismiss its dialog and cancel it.
	 */
	private LoadRunningAppsTask loadTask;

	private Context getActivityContext() {
		// If we're in a group, i.e., we have a parent,
		// return the parent as a context, else return this activity as a context
		return this.getParent() != null ? this.getParent() : this;
	}

	public void requestWriteSettings() {
		requestWriteSettings(this);
	}

	/**
	 * On API 23+ without write-settings permission, opens the system screen for this package with
	 * request code 9001; otherwise it does nothing. onActivityResult here reacts only to
	 * 987889098, so coming back from this screen starts no rescan.
	 */
	static void requestWriteSettings(Activity activity) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (!android.provider.Settings.System.canWrite(activity)) {

				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + activity.getPackageName()));

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				activity.startActivityForResult(intent, 9001);

			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 987889098 is the code onCreate uses for the usage-access screen. Coming back from it
		// rescans, now possibly with access granted.
		if (requestCode == 987889098) {
			try {
				// A scan still running from onCreate ends first, with its dialog, so that it
				// neither shows nor cancels the new one.
				if (loadTask != null) {
					loadDialog.dismiss();
					loadTask.cancel(true);
				}
				loadTask = new LoadRunningAppsTask();
				// The string argument is never read by doInBackground.
				loadTask.execute(new String[]{"WebserviceCall_get_all_running_apps_Main"});
			} catch (Exception e) {
				android.util.Log.e("TaskKiller", "onActivityResult", e);
			}
		}
	}



	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes by default. The tasks are cancelled afterwards so
		// they stop working for a closed screen.
		super.onBackPressed();
		if (rct != null) {
			if (!rct.isCancelled()) {
				rct.cancel(true);
				rct = null;
			}
		}
		if (loadTask != null) {
			loadDialog.dismiss();
			loadTask.cancel(true);
		}
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bt_task_killer);


		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageManager = getPackageManager();

		try {
			// SDK_INT above M means API 24 and up. The scan further down starts anyway, and
			// onActivityResult repeats it when the user returns.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				if (!BatteryState.isUsageAccessGranted(this)) {
					Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
					startActivityForResult(intent, 987889098);
					// The two long toasts are queued one after the other, so the hint stays on
					// screen for twice the long duration.
					for (int i = 0; i < 2; i++) {
						Toast.makeText(TaskKiller.this, "To use this feature please turn on Usage Access for Battery Saver", Toast.LENGTH_LONG).show();
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}


		runningApps = new ArrayList<AppInfo>();
		listView = (ListView) findViewById(R.id.lstdata);

		selectAllIcon = (ImageView) findViewById(R.id.imgselectAll);
		runningText = (TextView) findViewById(R.id.txtrunning);
		killSelectedText = (TextView) findViewById(R.id.txtKill_Selected);
		selectAllText = (TextView) findViewById(R.id.txtSelect_All);


		batteryButton = (ImageView) findViewById(R.id.imgbtnBattery);
		chargeButton = (ImageView) findViewById(R.id.imgbtnCharge);
		modeButton = (ImageView) findViewById(R.id.imgbtnMode);
		detailsButton = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		taskKillerButton = (ImageView) findViewById(R.id.imgbtnTask_Killer);


		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);



		// Marks this tab as the active one in the bottom bar.
		taskKillerButton.setImageResource(R.drawable.task_killer_active);


		// Each tab listener receives this activity to navigate from.
		batteryLayout.setOnClickListener(new TaskKillerHomeListener(TaskKiller.this));
		detailsLayout.setOnClickListener(new TaskKillerDetailListener(TaskKiller.this));
		chargeLayout.setOnClickListener(new TaskKillerChargingListener(TaskKiller.this));
		modeLayout.setOnClickListener(new TaskKillerModeListener(TaskKiller.this));


		selectAllIcon.setOnClickListener(new SelectAllToggleListener(this));
		killSelectedText.setOnClickListener(new KillAllProcessesListener(this));

		// The kill and select rows stay hidden until a scan finds at least one app.
		loadTask = new LoadRunningAppsTask();
		loadTask.execute(new String[]{"WebserviceCall_get_all_running_apps_Main"});
		((LinearLayout) findViewById(R.id.kill_selected_linearLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.select_all_linearLayout)).setVisibility(View.GONE);
	}

	public class TaskListAdapter extends BaseAdapter {

		ArrayList<AppInfo> apps;
		private LayoutInflater inflater;
		private Activity activity;

		/**
		 * The adapter keeps the list by reference, so it shows the runningApps list of the scan
		 * that created it.
		 */
		public TaskListAdapter(TaskKiller ac, ArrayList<AppInfo> apps) {
			this.apps = apps;
			activity = ac;
			inflater = (LayoutInflater) TaskKiller.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public class ViewHolder {
			LinearLayout rowLayout;
			TextView appNameText;
			TextView updateTimeText;
			TextView codeSizeText;
			ImageView iconImage;
			ImageView checkIcon;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			View rowView = null;
			ViewHolder holder;
			// A new row stores its ViewHolder in the tag, so the findViewById lookups run only
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.item_task_killer, null);
				holder.rowLayout = (LinearLayout) rowView
						.findViewById(R.id.llitem_task);
				holder.appNameText = (TextView) rowView
						.findViewById(R.id.row_txtAppName);
				holder.updateTimeText = (TextView) rowView
						.findViewById(R.id.row_txtupdateTime);
				holder.codeSizeText = (TextView) rowView
						.findViewById(R.id.row_txtCodeSize);
				holder.iconImage = (ImageView) rowView
						.findViewById(R.id.row_imgIcon);
				holder.checkIcon = (ImageView) rowView
						.findViewById(R.id.imgIcon_checkbox);

				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				rowView = convertView;
			}

			holder.appNameText.setText(apps.get(position).getAppName());
			holder.updateTimeText.setText(apps.get(position).getUpdateTime());
			holder.codeSizeText.setText(apps.get(position).getCodeSize());
			// The tick mirrors the entry's kill flag: tick_on when the app is selected.
			boolean kill = apps.get(position).isKill();
			if (kill == false) {
				holder.checkIcon.setImageResource(R.drawable.tick_off);
			} else {
				holder.checkIcon.setImageResource(R.drawable.tick_on);
			}

			// Packages without an icon fall back to the bundled Android icon.
			if (apps.get(position).getIcon() != null) {
				holder.iconImage
						.setImageDrawable(apps.get(position).getIcon());
			} else {
				holder.iconImage.setImageResource(R.drawable.android_icon);
			}
			// A new listener is set on every bind because a recycled row may now show a different
			// position.
			holder.rowLayout.setOnClickListener(new AppDetailsClickListener(
					this, position));
			return rowView;

		}

	}

	/**
	 * Scans the running processes into AppInfo entries while a cancelable progress dialog shows,
	 * then binds the result to the list.
	 */
	class LoadRunningAppsTask extends AsyncTask<String, Void, ArrayList<AppInfo>> {
		private int appCount;

		private LoadRunningAppsTask() {
		}

		@Override
		protected ArrayList<AppInfo> doInBackground(String... params) {
			// Writes the outer field from the background thread. The UI side reads it only in
			// onPostExecute.
			runningApps = new ArrayList<AppInfo>();
			List<AndroidAppProcess> procInfo = ProcessLister.getRunningAppProcesses(TaskKiller.this);
			android.util.Log.e("procInfo.size()", ""+procInfo.size());
			// one semaphore shared by all size queries of this run
			Semaphore semaphor = new Semaphore(1, true);
			// Each process is handled inside one try, so a failure at any step drops only that
			// process from the list.
			for (int i = 0; i < procInfo.size(); i++) {
				try {
					AppInfo info = new AppInfo();
					AndroidAppProcess process = procInfo.get(i);
					info.setPid(process.pid);
					// The raw process name serves as the package name for the size query and the
					// own-package check. A null name throws at those steps, so that process is
					// skipped.
					String packageName = process.name;
					if (packageName != null) {
						android.util.Log.e("name", packageName + "");
						info.setProcessName(process.name);
					} else {
						info.setProcessName("");
					}
					// This overwrites the value chosen just above, so processName always ends up
					// as the raw name.
					info.setProcessName(packageName);
					String packagename = process.name;
					if (packagename != null) {
						android.util.Log.e("packageName", packagename + "");
					} else {
						packagename = process.name;
					}
					info.setPackageName(packagename);

					// The observer receives this task, the shared semaphore and the entry it fills
					// in.
					IPackageStatsObserver statsObser = new AppSizeStatsObserver(this, semaphor, info);

					try {
						// Below API 26 each query first takes the single permit. With one fair
						// permit, the next acquire waits until that permit is released.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
							semaphor.acquire();
						}
					} catch (InterruptedException exception) {
						android.util.Log.e("InterruptedException", exception + "");
					}
					// getPackageSizeInfo is reached by reflection and reports to the observer
					// through a callback. The size text may therefore still be unset when the
					// entry is added.
					Method method = packageManager.getClass().getMethod(
							"getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
					method.invoke(packageManager, packageName,
							statsObser);
					try {
						long updateTime = packageManager.getPackageInfo(
								process.getPackageName(), 0).lastUpdateTime;
						info.setUpdateTime(dateFormat.format(updateTime));

					} catch (PackageManager.NameNotFoundException e) {
						// If the package lookup fails, the code tries firstInstallTime, then falls
						// back to an empty string if that lookup fails too.
						try {
							long installationTime;
							installationTime = packageManager.getPackageInfo(
									process.getPackageName(), 0).firstInstallTime;
							info.setUpdateTime(dateFormat.format(installationTime));
							android.util.Log.e("updaeTime_install",
									dateFormat.format(installationTime));

						} catch (PackageManager.NameNotFoundException nam) {
							info.setUpdateTime("");

						}
					}

					// A package that cannot be resolved for its label or icon throws here, and the
					// outer catch drops the entry.
					ApplicationInfo ai = packageManager.getApplicationInfo(process.getPackageName(), PackageManager.GET_META_DATA);
					CharSequence applicationLabel = packageManager.getApplicationLabel(ai);
					android.util.Log.e("LABEL", applicationLabel.toString());
					info.setAppName(applicationLabel.toString());
					Drawable iconDrawable = packageManager.getApplicationIcon(process.getPackageName());
					info.setIcon(iconDrawable);
					// This app never lists itself; only other apps are added, each marked for
					// killing.
					if (!packageName.equals("com.apps.saver.fastcharging")) {
						info.setKill(true);
						android.util.Log.e("BeforeAdding=", info.getCodeSize() + "");
						android.util.Log.d("Package_Name",
								info.getProcessName() + "---" + info.getAppName() + "---"
										+ info.getPackageName());
						// Names containing ":" are secondary processes such as
						// "com.example:remote". Skipping them keeps an app from being listed again
						// for its extra processes.
						if (!info.getProcessName().contains(":")) {
							runningApps.add(info);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					android.util.Log.d("Error_BT_TASK_KILLER_1",
							"Unable to parse running app complete information");
				}
			}
			// getting total no of running apps count for display
			appCount = runningApps.size();
			return runningApps;
		}

		@Override
		protected void onPostExecute(ArrayList<AppInfo> result) {
			// With no apps found, the views stay hidden, but the dialog below is still dismissed.
			if (runningApps.size() == 0) {

			} else {
				runningText.setVisibility(View.VISIBLE);
				killSelectedText.setVisibility(View.VISIBLE);
				findViewById(R.id.kill_selected_linearLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.select_all_linearLayout).setVisibility(View.VISIBLE);
				selectAllText.setVisibility(View.VISIBLE);
				selectAllIcon.setVisibility(View.VISIBLE);
				runningText.setText(getString(R.string.Running) + " " + appCount);
				// The new list starts with every app selected, so the flag and the tick are reset
				// to match.
				allSelected = true;
				selectAllIcon.setImageResource(R.drawable.tick_on);
				adapter = new TaskListAdapter(TaskKiller.this,
						runningApps);
				listView.setAdapter(adapter);

			}
			loadDialog.dismiss();
			loadTask.cancel(true);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cancelable. Cancelling it calls
			// TaskKillerCancelListener with this task.
			loadDialog = ProgressDialog.show(getActivityContext(), getResources()
							.getString(R.string.Please_wait), getResources()
							.getString( R.string.Retrieving_data), true,
					true, new TaskKillerCancelListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same clean-up as on back press, for when the activity ends some other way.
		if (rct != null) {
			if (!rct.isCancelled()) {
				rct.cancel(true);
				rct = null;
			}
		}
		if (loadTask != null) {
			loadDialog.dismiss();
			loadTask.cancel(true);
		}

	}

	/**
	 * Runs the same scan with CacheReleaseStatsObserver, then toasts releasedSize before binding
	 * the list.
	 */
	class ReleaseCacheTask extends
			AsyncTask<String, Void, ArrayList<AppInfo>> {
		private int appCount;
		/**
		 * Gives code holding this task direct access to the owning activity.
		 */
		final TaskKiller owner = TaskKiller.this;

		@Override
		@SuppressLint("NewApi")
		protected ArrayList<AppInfo> doInBackground(
				String... params) {
			runningApps = new ArrayList<AppInfo>();
			List<AndroidAppProcess> procInfo = ProcessLister.getRunningAppProcesses(TaskKiller.this);
			android.util.Log.e("procInfo.size()", ""+procInfo.size());
			// one semaphore shared by all size queries of this run
			Semaphore semaphor = new Semaphore(1, true);
			for (int i = 0; i < procInfo.size(); i++) {
				try {
					AppInfo info = new AppInfo();
					AndroidAppProcess process = (AndroidAppProcess) procInfo.get(i);
					info.setPid(process.pid);
					String packageName = process.name;
					if (packageName != null) {
						android.util.Log.e("name", packageName + "");
						info.setProcessName(process.name);
					} else {
						info.setProcessName("");
					}
					info.setProcessName(packageName);
					String packagename = process.name;
					if (packagename != null) {
						android.util.Log.e("packageName", packagename + "");
					}
					// Unlike the load task, packageName here comes from getPackageName. The size
					// query and label lookup still use the raw process name.
					info.setPackageName(process.getPackageName());

					// The semaphore follows the same rule as in the load task: one permit per
					// query below API 26.
					IPackageStatsObserver statsObser = new CacheReleaseStatsObserver(this, semaphor, info);
					Method method = null;

					try {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
							semaphor.acquire();
						}
					} catch (InterruptedException exception) {
						android.util.Log.e("InterruptedException", exception + "");
					}
					method = packageManager.getClass().getMethod(
							"getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
					method.invoke(packageManager, packageName,
							statsObser);
					// Logs the code size right after the size query was started, before the
					// callback may have filled it.
					android.util.Log.e("Test",
							"CurrentSizeForCheck=" + info.getCodeSize());
					try {
						long updateTime = packageManager.getPackageInfo(
								process.getPackageName(), 0).lastUpdateTime;
						info.setUpdateTime(dateFormat.format(updateTime));

					} catch (PackageManager.NameNotFoundException e) {
						try {
							long installationTime;
							installationTime = packageManager.getPackageInfo(
									process.getPackageName(), 0).firstInstallTime;
							info.setUpdateTime(dateFormat.format(installationTime));
							android.util.Log.e("updaeTime_install",
									dateFormat.format(installationTime));
						} catch (PackageManager.NameNotFoundException nam) {
							info.setUpdateTime("");
						}
					}
					// The label is looked up by the raw process name. A name that is not a package
					// throws, and the outer catch drops the entry.
					ApplicationInfo ai1 = packageManager.getApplicationInfo(process.name, PackageManager.GET_META_DATA);
					CharSequence applicationLabel = packageManager
							.getApplicationLabel(ai1);
					android.util.Log.e("LABEL", applicationLabel.toString());
					info.setAppName(applicationLabel.toString());
					Drawable iconDrawable = packageManager.getApplicationIcon(process.getPackageName());
					info.setIcon(iconDrawable);
					if (!packageName.equals("com.apps.saver.fastcharging")) {
						info.setKill(true);
						android.util.Log.e("BeforeAdding=", info.getCodeSize() + "");
						android.util.Log.d("Package_Name1",
								info.getProcessName() + "---" + info.getAppName() + "---"
										+ info.getPackageName());
						if (!info.getProcessName().contains(":")) {
							runningApps.add(info);
						}
					}
				} catch (Exception e) {
					android.util.Log.d("Error_BT_TASK_KILLER",
							"Unable to parse running app complete information");
				}
			}
			// getting total no of running apps count for display
			appCount = runningApps.size();
			return runningApps;
		}

		@Override
		protected void onPostExecute(ArrayList<AppInfo> result) {
			// An empty result shows no toast and leaves the list as it was.
			if (runningApps.size() == 0) {

			} else {
				// releasedSize is formatted by humanReadableByteCount, followed by the "Cache" and
				// "released" strings.
				Toast toast = Toast.makeText(getApplicationContext(),
						BatteryState.humanReadableByteCount(releasedSize, true) + " " + getString(R.string.Cache)
								+ " " + getString(R.string.released),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				runningText.setVisibility(View.VISIBLE);
				killSelectedText.setVisibility(View.VISIBLE);
				findViewById(R.id.kill_selected_linearLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.select_all_linearLayout).setVisibility(View.VISIBLE);
				selectAllText.setVisibility(View.VISIBLE);
				selectAllIcon.setVisibility(View.VISIBLE);
				runningText.setText(getString(R.string.Running) + " " + appCount);
				allSelected = true;
				selectAllIcon.setImageResource(R.drawable.tick_on);
				adapter = new TaskListAdapter(TaskKiller.this,
						runningApps);
				listView.setAdapter(adapter);

			}
			// Dismisses this task's own dialog, which is kept apart from loadDialog so the two
			// scans do not close each other's dialog.
			releaseDialog.dismiss();
			rct.cancel(true);
		}

		@Override
		protected void onPreExecute() {
			// Same cancelable dialog as the load task, stored in releaseDialog and tied to this
			// task through TaskKillerCancelListener.
			releaseDialog = ProgressDialog.show(getActivityContext(), getResources()
							.getString(R.string.Please_wait), getResources()
							.getString(R.string.Retrieving_data), true,
					true, new TaskKillerCancelListener(this));
		}

	}

}
