/*
 * Starts BrightnessProgress for a result with a Brightness extra, which
 * CustomizedMode.onActivityResult checks before reading the chosen level from the returned flags.
 */
package com.apps.saver.fastcharging;

import android.content.Intent;
import android.view.View;

class BrightnessClickListener implements View.OnClickListener
{
    final CustomizedMode mode;

    BrightnessClickListener(CustomizedMode mode)
    {
        this.mode = mode;
    }

    @Override
	public void onClick(View arg0) 
	{
		Intent intent = new Intent(mode, BrightnessProgress.class);
		intent.putExtra("Brightness","Brightness");
    	mode.startActivityForResult(intent, 0);
		
	}

}
