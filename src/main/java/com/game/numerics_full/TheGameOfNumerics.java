/*
 * Runs a number game as a full-screen, portrait OpenGL activity and turns touch and key input into
 * calls on the renderer, its game logic and a sound object. onCreate starts a license check and
 * builds the GL view, renderer and sound only if allow_check is already true at that point;
 * otherwise Renderer stays null and every input handler passes the event to the superclass. Touch
 * handling is a small state machine over press, move and release. Drags scroll the board, release
 * can leave a fling speed, and taps on the menu or board act on release.
 */
package com.game.numerics_full;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.util.UUID;

public class TheGameOfNumerics extends Activity implements DialogInterface.OnClickListener {
	private GLSurfaceView mGLSurfaceView;

	private numericsRenderer Renderer;
	private Sound game_sound;

	/**
	 * Press point in raw screen pixels, starting far outside the screen until the first press
	 * records a real one.
	 */
	private float PressX = -10000;
	private float PressY = -10000;
	private boolean Pressed = false;

	/**
	 * The last two X positions applied to the scroll; their difference at release gives the fling
	 * speed.
	 */
	private float LastX = 0;
	private float preLastX = 0;

	private boolean scrolling = false;

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static boolean allow_check = false;

	private LicenseCheckerCallback mLicenseCheckerCallback;

	private MyLicenseCheckerCallback game_check;
	private LicenseChecker mChecker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mLicenseCheckerCallback = new MyLicenseCheckerCallback(this.getApplicationContext());

		// Build a device identifier used to obfuscate the cached license data.
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);  

		final String tmDevice, tmSerial, androidId;  
		// Concatenating with an empty string turns a null ID into the text "null", so hashCode
		// below is never called on null.
		tmDevice = "" + tm.getDeviceId();  
		tmSerial = "" + tm.getSimSerialNumber();  
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);  

		// The Android ID hash fills the high 64 bits; the device ID hash, shifted left 32, is ORed
		// with the SIM serial hash for the low 64 bits.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());  
		String deviceId = deviceUuid.toString(); 
		
		// Construct the LicenseChecker with a Policy.
		mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
				new AESObfuscator(SALT, getPackageName(), deviceId)),
				BASE64_PUBLIC_KEY);
		
		mChecker.checkAccess(mLicenseCheckerCallback);
		

		// Check whether you are allowed to.
		if (allow_check) {
			mGLSurfaceView = new GLSurfaceView(this);
			game_sound = new Sound(this.getApplicationContext());
			game_sound.Off();
			Renderer = new numericsRenderer(this.getApplicationContext(), game_sound);
			mGLSurfaceView.setRenderer(Renderer);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

			setContentView(R.layout.activity_the_game_of_numerics);
			setContentView(mGLSurfaceView);
			game_sound.On();
			Renderer.ResetLogo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGLSurfaceView != null)
			mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGLSurfaceView != null)
			mGLSurfaceView.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Back undoes the last move and is consumed, so it never closes the activity while the
		// game runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && Renderer != null) {
			Renderer.Logic.Undo();
			game_sound.help();

			processed = true;
		}
		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (Renderer == null)
			return super.onCreateOptionsMenu(menu);
		Renderer.MenuVisible = true;
		Renderer.HelpPage = 0;
		Renderer.PressedButton = -1;
		game_sound.help();
		// Returning false shows no system menu; the menu key opens the in-game menu on its main
		// page instead.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean processed = false;
		if (Renderer == null)
			return super.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			Renderer.inertia = 0;

			// A touch while the logo shows only hides it and records no press, so the release that
			// follows acts on the old press point.
			if (Renderer.IsLogoVisible()) {
				Renderer.HideLogo();
			} else {
				Pressed = true;
				PressX = event.getRawX();
				PressY = event.getRawY();
				LastX = PressX;
				preLastX = PressX;

				if ((Renderer.MenuVisible) && (Renderer.HelpPage == 0)) {

					int Button = Renderer.GetMenuButton(PressX, PressY);
					Renderer.PressedButton = Button;
					if (Button >= 0) {

						game_sound.help();
					}
				}
			}
			processed = true;

		}

		if (action == MotionEvent.ACTION_MOVE) {
			float X = event.getRawX();
			float Y = event.getRawY();

			 int Button = Renderer.GetMenuButton(X, Y);

			// A button stays highlighted only while the finger is over the same button it went
			// down on.
			if (Button == Renderer.GetMenuButton(PressX, PressY)) {
				Renderer.PressedButton = Button;
			} else {
				Renderer.PressedButton = -1;
			}
			

			if (Pressed) {
				if (!Renderer.MenuVisible) {
					// Scrolling starts once the drag passes 3% of the width; with Width 1000, a
					// 40-pixel drag gives 0.04 and scrolls by the change since LastX divided by
					// Width.
					if (Math.abs((X - PressX)) / Renderer.Width > 0.03f) {
						scrolling = true;
						Renderer.Scrolling = true;
						Renderer.Scroll += (X - LastX) / Renderer.Width;
						preLastX = LastX;
						LastX = X;
					}

				}
			}
		}

		if (action == MotionEvent.ACTION_UP) {
			Pressed = false;
			Renderer.Scrolling = false;
			if (Renderer.MenuVisible) {
				if (Renderer.HelpPage == 0) {
					Renderer.PressedButton = -1;
					int Button = Renderer.GetMenuButton(PressX, PressY);
					// A menu action fires only when press and release land on the same button.
					if (Button == Renderer.GetMenuButton(event.getRawX(),
							event.getRawY())) {

						if (Button == -1) {
							processed = true;
							return processed;
						}
						if (Button == 0) {
							game_sound.button_click();
							Renderer.Logic.New18();
						}
						if (Button == 1) {
							game_sound.button_click();
							Renderer.Logic.New99();
						}
						// Buttons 0 to 2 close the menu only if a game with rows exists, so a
						// failed Load leaves the menu open.
						if (Button <= 2) {
							if (Button == 2)
								Renderer.Logic.Load();

							if (Renderer.Logic.GetRowCount() > 0) {
								game_sound.button_click();
								Renderer.MenuVisible = false;
							}
						}

						if (Button == 3) {
							game_sound.exit();
							finish();
						}
						if (Button == 4) {

							if (game_sound.IsActive()) {
								game_sound.Off();
							} else {
								game_sound.On();
							}

						}
						if (Button == 5) {
							Renderer.ShapeMode = !Renderer.ShapeMode;
						}
						if (Button == 6) {
							Renderer.HelpPage = 1;
						}
					}

				} else {

					// Help pages run from 1 to 4, and a tap past page 4 returns to the main menu
					// at 0.
					Renderer.HelpPage++;
					if (Renderer.HelpPage == 5)
						Renderer.HelpPage = 0;
					game_sound.help();

				}

			} else {
				// With Width 1000, a release 50 pixels right of preLastX gives 0.05, which passes
				// the 0.03 cutoff and becomes the fling.
				float inertia = (event.getRawX() - preLastX) / Renderer.Width;
				if (Math.abs(inertia) > 0.03f)
					Renderer.inertia = inertia;
				// Click takes the column from Y and the row from X, and the state is saved after
				// every release outside the menu.
				if (!scrolling)
					Renderer.Logic.Click(Renderer.GetStoneColumn(PressY),
							Renderer.GetStoneRow(PressX));
				Renderer.Logic.Save();

			}
			scrolling = false;
			processed = true;
		}
		if (!processed) {
			processed = super.onTouchEvent(event);
		}
		return processed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
