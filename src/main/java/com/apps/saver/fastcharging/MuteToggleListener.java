package com.apps.saver.fastcharging;

import android.view.View;

/**
 * Toggles the mute row, storing its state through setMuteEnabled. muteOn, that flag and the button
 * background always change together.
 */
class MuteToggleListener implements View.OnClickListener
{
    final CustomizedMode mode;

    MuteToggleListener(CustomizedMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void onClick(View view)
    {
        if (mode.muteOn)
        {
            mode.muteButton.setBackgroundResource(R.drawable.off_btn);
            mode.settings.setMuteEnabled(false);
            mode.muteOn = false;
        }
        else
        {
        	mode.muteOn = true;
        	mode.settings.setMuteEnabled(true);
            mode.muteButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
    

}
