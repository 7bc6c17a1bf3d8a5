/*
 * Checks start-up on both sides of the licence check: the stub LicenseChecker refuses, while Game
 * answers allow itself before building the activity.
 */
package com.game.numerics_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void refusedLicenceSetsNothingUp() {
		// The stub posts its refusal to the main looper, so idling delivers it; then allow_check
		// stays false, no Renderer exists and the content view has no child.
		TheGameOfNumerics.allow_check = false;
		ActivityController<TheGameOfNumerics> controller = Robolectric.buildActivity(TheGameOfNumerics.class).create();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(TheGameOfNumerics.allow_check);
		assertNull(ReflectionHelpers.getField(controller.get(), "Renderer"));
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertEquals(0, content.getChildCount());

		// The refused activity still resumes, takes a touch, the Menu key and Back, and pauses.
		controller.start().resume().visible();
		controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int keyCode : new int[] {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK}) {
			View decor = controller.get().getWindow().getDecorView();
			decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
		// After the Menu and Back keys the refused activity is finishing, though it never set up a
		// renderer.
		assertTrue(controller.get().isFinishing());
		controller.pause();
	}

	@Test
	public void behindTheCheckTheGameIsSetUp() {
		Game game = new Game();

		ViewGroup content = game.activity.findViewById(android.R.id.content);
		// Setting up the surface binds each of the 37 texture slots once, in order, before any
		// frame is drawn.
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
		List<Integer> slots = new ArrayList<>();
		for (int slot = 0; slot < 37; slot++)
			slots.add(slot);
		assertEquals(slots, game.loaded);
		// Until the splash is tapped a frame draws only slot 0; after menu() the menu frame draws
		// eight slots.
		assertEquals(Arrays.asList(0), game.frame());
		game.menu();
		assertEquals(Arrays.asList(1, 4, 5, 3, 2, 6, 7, 31), game.frame());
	}
}
