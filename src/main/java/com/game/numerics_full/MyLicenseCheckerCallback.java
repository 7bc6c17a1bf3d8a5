/*
 * Stores the outcome of a license check in the static flag TheGameOfNumerics.allow_check: true
 * when allowed, false when denied or when the check ends in an application error.
 */
package com.game.numerics_full;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.vending.licensing.LicenseCheckerCallback;

public class MyLicenseCheckerCallback implements LicenseCheckerCallback,DialogInterface.OnClickListener{

	private Context AppContext;
	
	public MyLicenseCheckerCallback(Context App)
	{
		AppContext = App;
	}
	@Override
	public void allow(int reason) {
		TheGameOfNumerics.allow_check = true;
	}

	@Override
	public void dontAllow(int reason) {
		TheGameOfNumerics.allow_check = false;
	}

	@Override
	public void applicationError(int errorCode) {
		TheGameOfNumerics.allow_check = false;
	}
	/**
	 * Dialog button presses are ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
