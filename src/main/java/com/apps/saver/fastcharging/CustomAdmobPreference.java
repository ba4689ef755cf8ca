/*
 * A Preference subclass whose three constructors pass straight to Preference and whose
 * onCreateView returns the default view unchanged, so on screen it behaves as a plain Preference.
 */
package com.apps.saver.fastcharging;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomAdmobPreference extends Preference {

	public CustomAdmobPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomAdmobPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAdmobPreference(Context context) {
		super(context);
	}

	
	@Override
	protected View onCreateView(ViewGroup parent) {
		View view= super.onCreateView(parent);
		
		
		return view;
	}

}
