/*
 * Checks each menu button by tapping where the renderer's GetMenuButton maps it, then reading
 * renderer fields, board rows and the texture slots a frame draws. Every test but the first taps
 * the splash away with menu() first.
 */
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void touchOnTheSplashOnlyHidesIt() {
		Game game = new Game();
		// Button 3 is Exit in exitFinishes, so a tap here that finishes nothing shows the splash
		// kept the touch from the menu.
		game.tapButton(3);

		assertFalse(game.renderer.IsLogoVisible());
		assertFalse(game.activity.isFinishing());
		assertEquals(-1, game.renderer.PressedButton);
		// The splash frame draws only slot 0, so a first slot of 1 is a frame after the splash.
		assertEquals(1, (int) game.frame().get(0));
	}

	@Test
	public void newGamesCloseTheMenu() {
		Game game = new Game().menu();
		game.tapButton(0);

		assertFalse(game.renderer.MenuVisible);
		// Button 0 deals three rows; row 2 ends with the 10 that PlayTest taps to append digits,
		// then an empty cell.
		assertEquals(3, game.renderer.Logic.GetRowCount());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, game.row(0));
		assertArrayEquals(new byte[] {1, 1, 1, 2, 1, 3, 1, 4, 1}, game.row(1));
		assertArrayEquals(new byte[] {5, 1, 6, 1, 7, 1, 8, 10, 0}, game.row(2));

		game.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.renderer.MenuVisible);
		// Menu reopened over a game; button 1 deals 19 rows starting with the same first row.
		game.tapButton(1);

		assertFalse(game.renderer.MenuVisible);
		assertEquals(19, game.renderer.Logic.GetRowCount());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, game.row(0));
		assertArrayEquals(new byte[] {5, 9, 6, 9, 7, 9, 8, 9, 9}, game.row(18));
	}

	@Test
	public void continueBringsBackTheBoardSavedOnRelease() {
		Game game = new Game().menu();
		// With nothing played yet in this test, Continue leaves the menu up.
		game.tapButton(2);
		assertTrue(game.renderer.MenuVisible);

		game.tapButton(0);
		game.tapStone(0, 1);
		game.tapStone(1, 1);
		// A second activity, built fresh, shows after Continue the two 1s that the first one
		// removed.
		Game later = new Game().menu();
		later.tapButton(2);

		assertFalse(later.renderer.MenuVisible);
		assertEquals(3, later.renderer.Logic.GetRowCount());
		assertArrayEquals(new byte[] {0, 0, 1, 2, 1, 3, 1, 4, 1}, later.row(1));
	}

	@Test
	public void exitFinishes() {
		Game game = new Game().menu();
		game.tapButton(3);

		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void soundButtonMutesAndShowsItsState() {
		Game game = new Game().menu();
		Sound sound = ReflectionHelpers.getField(game.activity, "game_sound");
		game.tapButton(4);

		assertFalse(sound.IsActive());
		// Only the sixth menu slot changes, 12 muted against 6.
		assertEquals(Arrays.asList(1, 4, 5, 3, 2, 12, 7, 31), game.frame());
		game.tapButton(4);
		assertTrue(sound.IsActive());
		assertEquals(Arrays.asList(1, 4, 5, 3, 2, 6, 7, 31), game.frame());
	}

	@Test
	public void shapeModeDrawsTheBoardAsShapes() {
		Game game = new Game().menu();
		game.tapButton(0);
		// The number-mode board draws slots 7 and 14 to 21; shape mode below draws the same board
		// with slots 22 to 26, both between 1 and 27.
		assertEquals(Arrays.asList(1, 14, 15, 16, 17, 7, 18, 19, 20, 21, 14, 14, 14, 15, 14, 16, 14, 17, 14,
				7, 14, 18, 14, 19, 14, 20, 27), game.frame());

		game.key(KeyEvent.KEYCODE_MENU);
		game.tapButton(5);
		assertTrue(game.renderer.ShapeMode);
		// Shape mode turns the seventh menu slot from 7 to 13.
		assertEquals(Arrays.asList(1, 4, 5, 3, 2, 6, 13, 31), game.frame());
		game.tapButton(2);
		assertEquals(Arrays.asList(1, 22, 24, 26, 25, 23, 25, 26, 24, 22, 22, 22, 22, 24, 22, 26, 22, 25, 22,
				23, 22, 25, 22, 26, 22, 24, 27), game.frame());

		game.key(KeyEvent.KEYCODE_MENU);
		game.tapButton(5);
		assertFalse(game.renderer.ShapeMode);
		assertEquals(Arrays.asList(1, 4, 5, 3, 2, 6, 7, 31), game.frame());
	}

	@Test
	public void helpShowsFourPagesThenTheMenu() {
		Game game = new Game().menu();
		game.tapButton(6);

		for (int page = 1; page <= 4; page++) {
			// Page n draws slot 32 + n after slot 1, and any tap turns the page; after page 4 the
			// menu is back.
			assertEquals(Arrays.asList(1, 32 + page), game.frame());
			game.tap(Game.WIDTH / 2f, Game.HEIGHT / 2f);
		}
		assertEquals(0, game.renderer.HelpPage);
		assertEquals(Arrays.asList(1, 4, 5, 3, 2, 6, 7, 31), game.frame());
	}
}
