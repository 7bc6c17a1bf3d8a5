package com.game.numerics_full;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void touchOnTheSplashOnlyHidesIt() {
		Game game = new Game();
		game.tapButton(3);

		assertFalse(game.renderer.IsLogoVisible());
		assertFalse(game.activity.isFinishing());
		assertEquals(-1, game.renderer.PressedButton);
		assertEquals(1, (int) game.frame().get(0));
	}

	@Test
	public void newGamesCloseTheMenu() {
		Game game = new Game().menu();
		game.tapButton(0);

		assertFalse(game.renderer.MenuVisible);
		assertEquals(3, game.renderer.Logic.GetRowCount());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, game.row(0));
		assertArrayEquals(new byte[] {1, 1, 1, 2, 1, 3, 1, 4, 1}, game.row(1));
		assertArrayEquals(new byte[] {5, 1, 6, 1, 7, 1, 8, 10, 0}, game.row(2));

		game.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.renderer.MenuVisible);
		game.tapButton(1);

		assertFalse(game.renderer.MenuVisible);
		assertEquals(19, game.renderer.Logic.GetRowCount());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, game.row(0));
		assertArrayEquals(new byte[] {5, 9, 6, 9, 7, 9, 8, 9, 9}, game.row(18));
	}
}
