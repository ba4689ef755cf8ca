/*
 * Handles the exit button of PowerSavingMode: it returns RESULT_OK with intent flags 0, not the 1
 * that PowerSavingClickListener sets, and then closes the screen.
 */
package com.apps.saver.fastcharging;

import android.app.Activity;
import android.view.View;

class PowerSavingExitClickListener implements View.OnClickListener{
	
	final PowerSavingMode powerSavingMode;
	
	PowerSavingExitClickListener(PowerSavingMode powerSavingMode) {
		this.powerSavingMode = powerSavingMode;
	}

	@Override
	public void onClick(View v) {
		powerSavingMode.intent.setFlags(0);
		
		powerSavingMode.setResult(Activity.RESULT_OK, powerSavingMode.intent);
		powerSavingMode.finish();
	}

}
