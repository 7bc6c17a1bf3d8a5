/*
 * Plays moves on boards that play() writes and loads with Continue, or that New Game deals, then
 * checks rows, renderer fields and sound counts. Stones are tapped through the renderer's maps,
 * where a row runs along x, so a horizontal drag scrolls through rows.
 */
package com.game.numerics_full;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void pairsAreRemovedByTheRules() throws Exception {
		Game game = new Game().menu();
		game.play(new byte[] {1, 0, 0, 1, 3, 4, 7, 0, 0}, new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 2},
				new byte[] {8, 5, 0, 0, 0, 6, 0, 0, 0});

		game.tapStone(4, 0);
		game.tapStone(6, 0); // 3 and 7 with the 4 between them
		// The unmatched 7 becomes the selection, then the 1 replaces it, so no stone goes.
		assertEquals(6, game.renderer.SelectedColumn);
		game.tapStone(0, 0); // 1 doesn't match 7
		assertEquals(0, game.renderer.SelectedColumn);
		assertArrayEquals(new byte[] {1, 0, 0, 1, 3, 4, 7, 0, 0}, game.row(0));

		game.tapStone(3, 0); // equal, over empty cells
		assertArrayEquals(new byte[] {0, 0, 0, 0, 3, 4, 7, 0, 0}, game.row(0));
		game.tapStone(5, 0);
		game.tapStone(5, 2); // a column over an empty cell
		assertArrayEquals(new byte[] {0, 0, 0, 0, 3, 0, 7, 0, 0}, game.row(0));
		game.tapStone(8, 1);
		game.tapStone(0, 2); // across the row break
		// The 2 ending row 1 and the 8 opening row 2 make ten.
		assertArrayEquals(new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 0}, game.row(1));
		game.tapStone(4, 0);
		game.tapStone(6, 0); // sums to ten and empties the row

		// Row 0 is gone and the rows move up; the 10 now sits in column 2, just after the 5.
		assertEquals(2, game.renderer.Logic.GetRowCount());
		assertArrayEquals(new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 0}, game.row(0));
		assertArrayEquals(new byte[] {0, 5, 10, 0, 0, 0, 0, 0, 0}, game.row(1));
		// Ten taps: four removals each take a select tap and a remove tap, plus two unmatched
		// selections, giving 6 and 4.
		assertEquals(6, game.played(R.raw.stone_select));
		assertEquals(4, game.played(R.raw.stone_remove));
		assertEquals(1, game.played(R.raw.delite_line));
	}

	@Test
	public void moreAppendsTheRemainingDigits() {
		Game game = new Game().menu();
		game.tapButton(0);
		List<Byte> digits = digits(game);
		// Column 7 of row 2 holds the 10; tapping it appends the board's digits, so the list
		// doubles.
		game.tapStone(7, 2);

		List<Byte> twice = new ArrayList<>(digits);
		twice.addAll(digits);
		assertEquals(twice, digits(game));
		assertEquals(1, game.played(R.raw.next));
	}

	@Test
	public void backUndoesAVerticalPairInNeighbouringRows() throws Exception {
		Game game = new Game().menu();
		game.play(new byte[] {1, 0, 3, 0, 0, 0, 0, 0, 0}, new byte[] {0, 0, 7, 0, 0, 0, 0, 0, 4});
		game.tapStone(2, 0);
		game.tapStone(2, 1);
		// Row 0 keeps its 1 and row 1 its 4, so neither row is removed before Back restores both.
		assertArrayEquals(new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 0}, game.row(0));

		game.key(KeyEvent.KEYCODE_BACK);
		assertArrayEquals(new byte[] {1, 0, 3, 0, 0, 0, 0, 0, 0}, game.row(0));
		assertArrayEquals(new byte[] {0, 0, 7, 0, 0, 0, 0, 0, 4}, game.row(1));
	}

	@Test
	public void dragScrollsTheBoardWithinItsEnds() {
		Game game = new Game().menu();
		game.tapButton(1);
		// The press at x = 20 selects no stone, and slot 29 is drawn while the finger is down.
		game.touch(MotionEvent.ACTION_DOWN, 20, Game.HEIGHT / 2f);
		game.touch(MotionEvent.ACTION_MOVE, 460, Game.HEIGHT / 2f);
		assertTrue(game.frame().contains(29)); // the scroll bar
		game.touch(MotionEvent.ACTION_UP, 460, Game.HEIGHT / 2f);
		assertEquals(-1, game.renderer.SelectedRow);
		assertTrue(game.renderer.Scroll > 0);

		for (int i = 0; i < 3; i++)
			game.drag(20, 460);
		game.frame();
		// After three more drags a further one leaves Scroll as it was and plays scroll_end.
		float end = game.renderer.Scroll;
		game.drag(20, 460);
		game.frame();
		assertEquals(end, game.renderer.Scroll, 0);
		assertTrue(game.played(R.raw.scroll_end) > 0);

		for (int i = 0; i < 6; i++)
			game.drag(460, 20);
		game.frame();
		assertEquals(0, game.renderer.Scroll, 0);
		assertEquals(-1, game.renderer.SelectedRow);
	}

	@Test
	public void anEmptyBoardIsWonWithItsSoundEachTime() throws Exception {
		Game game = new Game().menu();
		for (int win = 1; win <= 2; win++) {
			// Removing 3 and 7 empties both rows; each round plays final_effect once more, and
			// Menu brings back the menu for the next Continue.
			game.play(new byte[] {0, 0, 3, 0, 0, 0, 0, 0, 0}, new byte[] {0, 0, 7, 0, 0, 0, 0, 0, 0});
			game.frame();
			game.tapStone(2, 0);
			game.tapStone(2, 1);

			assertEquals(0, game.renderer.Logic.GetRowCount());
			assertEquals(Arrays.asList(1, 30), game.frame());
			game.frame();
			assertEquals(win, game.played(R.raw.final_effect));
			game.key(KeyEvent.KEYCODE_MENU);
		}
	}

	/**
	 * Collects stones 1 to 9 row by row, leaving out empty cells and the 10.
	 */
	private static List<Byte> digits(Game game) {
		List<Byte> digits = new ArrayList<>();
		for (int y = 0; y < game.renderer.Logic.GetRowCount(); y++)
			for (byte stone : game.row(y))
				if (stone > 0 && stone < 10)
					digits.add(stone);
		return digits;
	}
}
