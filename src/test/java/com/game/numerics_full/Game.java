package com.game.numerics_full;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game started behind the licence check, as a licensed answer would let it start, with a
 * player's touches and keys, and the GL thread played on a recording GL10: glGenTextures names
 * texture slot i as i + 1, so each glDrawElements records the slot that is bound.
 */
class Game {
	static final int WIDTH = 480, HEIGHT = 800;

	final TheGameOfNumerics activity;
	final numericsRenderer renderer;
	final List<Integer> loaded = new ArrayList<>();
	final List<Integer> drawn = new ArrayList<>();
	private int bound = -1;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures")) {
					int[] names = (int[]) args[1];
					for (int i = 0; i < (int) args[0]; i++)
						names[(int) args[2] + i] = i + 1;
				} else if (method.getName().equals("glBindTexture")) {
					bound = (int) args[1] - 1;
					loaded.add(bound);
				} else if (method.getName().equals("glDrawElements")) {
					drawn.add(bound);
				}
				return null;
			});

	Game() {
		new MyLicenseCheckerCallback(RuntimeEnvironment.getApplication()).allow(0);
		activity = Robolectric.buildActivity(TheGameOfNumerics.class).setup().get();
		renderer = ReflectionHelpers.getField(activity, "Renderer");
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** Draws one frame and returns the texture slots that it drew, in order. */
	List<Integer> frame() {
		drawn.clear();
		renderer.onDrawFrame(gl);
		return drawn;
	}

	/** Taps away the splash logo, where no button is. */
	Game menu() {
		tap(WIDTH / 2f, 2);
		return this;
	}

	void touch(int action, float x, float y) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of the place that GetMenuButton maps to the button. */
	void tapButton(int button) {
		float sx = 0, sy = 0;
		int n = 0;
		for (int x = 0; x < WIDTH; x += 4)
			for (int y = 0; y < HEIGHT; y += 4)
				if (renderer.GetMenuButton(x, y) == button) {
					sx += x;
					sy += y;
					n++;
				}
		tap(sx / n, sy / n);
	}

	/** Taps the middle of the place that GetStoneColumn and GetStoneRow map to the stone. */
	void tapStone(int column, int row) {
		float sx = 0, sy = 0;
		int nx = 0, ny = 0;
		for (int x = 0; x < WIDTH; x++)
			if (renderer.GetStoneRow(x) == row) {
				sx += x;
				nx++;
			}
		for (int y = 0; y < HEIGHT; y++)
			if (renderer.GetStoneColumn(y) == column) {
				sy += y;
				ny++;
			}
		tap(sx / nx, sy / ny);
	}

	void drag(float fromX, float toX) {
		touch(MotionEvent.ACTION_DOWN, fromX, HEIGHT / 2f);
		touch(MotionEvent.ACTION_MOVE, toX, HEIGHT / 2f);
		touch(MotionEvent.ACTION_UP, toX, HEIGHT / 2f);
	}

	void key(int keyCode) {
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Saves the rows as the game's board file, then taps Continue. */
	void play(byte[]... rows) throws Exception {
		try (FileOutputStream out = activity.openFileOutput("numerics.brd", 0)) {
			for (byte[] row : rows)
				out.write(row);
		}
		tapButton(2);
	}

	byte[] row(int y) {
		byte[] row = new byte[9];
		for (int x = 0; x < 9; x++)
			row[x] = renderer.Logic.Get(x, y);
		return row;
	}

	int played(int sound) {
		Sound gameSound = ReflectionHelpers.getField(activity, "game_sound");
		SoundPool pool = ReflectionHelpers.getField(gameSound, "sp");
		ShadowSoundPool shadow = shadowOf(pool);
		return shadow.getResourcePlaybacks(sound).size();
	}
}
