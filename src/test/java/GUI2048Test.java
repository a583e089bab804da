/*
 * Drives GUI2048 through its keyPressed handler and checks the Game2048 state it changes. setUp
 * builds a fresh GUI and reads its private myGame field by reflection, so tests can write the
 * board through getBoard's live array. Because each move adds a 2 at a random empty cell,
 * assertBoardPlusNew2 accepts any one such cell instead of an exact board.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game through GUI2048's key handler, as the window does.
 */
public class GUI2048Test {

	private GUI2048 gui;
	private Game2048 game;

	@Before
	public void setUp() throws Exception {
		gui = new GUI2048();
		Field f = GUI2048.class.getDeclaredField("myGame");
		f.setAccessible(true);
		game = (Game2048) f.get(gui);
	}

	private void press(int keyCode, char c) {
		// The handler is called directly, so the move has run when press returns.
		gui.keyPressed(new KeyEvent(gui, KeyEvent.KEY_PRESSED, 0, 0, keyCode, c));
	}

	private void setBoard(int[][] rows) {
		for (int r = 0; r < 4; r++) {
			System.arraycopy(rows[r], 0, game.getBoard()[r], 0, 4);
		}
	}

	// the board equals expected but for one new 2 in a cell that expected leaves empty
	private void assertBoardPlusNew2(int[][] expected) {
		int new2 = 0;
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				int v = game.getBoard()[r][c];
				if (v != expected[r][c]) {
					// Any differing cell must be empty in expected and 2 on the board, and exactly
					// one cell may differ.
					assertEquals(0, expected[r][c]);
					assertEquals(2, v);
					new2++;
				}
			}
		}
		assertEquals(1, new2);
	}

	@Test
	public void newGameHasTwo2sAndNoScore() {
		assertEquals(4, game.getBoard().length);
		int twos = 0;
		for (int[] row : game.getBoard()) {
			assertEquals(4, row.length);
			for (int v : row) {
				twos += v == 2 ? 1 : 0;
			}
		}
		assertEquals(2, twos);
		assertEquals(0, game.getScore());
	}

	@Test
	public void eachDirectionByArrowAndLetterSlidesMergesScoresAndAdds2() throws Exception {
		// Scores: left merges 2+2 in rows 0 and 2 for 8; up turns column 0 into 2,2 then 4, and
		// column 3's 8,8,8 into 16,8, for 20.
		int[][] start = { { 2, 2, 4, 0 }, { 0, 4, 0, 8 }, { 2, 2, 2, 8 }, { 0, 0, 0, 8 } };
		Object[][] moves = {
				{ KeyEvent.VK_LEFT, 'l', "left", 8,
						new int[][] { { 4, 4, 0, 0 }, { 4, 8, 0, 0 }, { 4, 2, 8, 0 }, { 8, 0, 0, 0 } } },
				{ KeyEvent.VK_RIGHT, 'r', "right", 8,
						new int[][] { { 0, 0, 4, 4 }, { 0, 0, 4, 8 }, { 0, 2, 4, 8 }, { 0, 0, 0, 8 } } },
				{ KeyEvent.VK_UP, 'u', "up", 20,
						new int[][] { { 4, 2, 4, 16 }, { 0, 4, 2, 8 }, { 0, 2, 0, 0 }, { 0, 0, 0, 0 } } },
				{ KeyEvent.VK_DOWN, 'd', "down", 20,
						new int[][] { { 0, 0, 0, 0 }, { 0, 2, 0, 0 }, { 0, 4, 4, 8 }, { 4, 2, 2, 16 } } } };
		for (Object[] m : moves) {
			for (int i = 0; i < 2; i++) {
				// A fresh game per press, so every direction starts from this board with a zero
				// score.
				setUp();
				setBoard(start);
				if (i == 0) {
					press((Integer) m[0], KeyEvent.CHAR_UNDEFINED);
				} else {
					// Letter key codes run consecutively from VK_A, so 'l' maps to VK_L.
					press(KeyEvent.VK_A + (Character) m[1] - 'a', (Character) m[1]);
				}
				assertEquals(m[2], gui.message);
				assertEquals(m[3], game.getScore());
				assertBoardPlusNew2((int[][]) m[4]);
			}
		}
	}

	@Test
	public void invalidKeyChangesNothing() {
		int[][] start = { { 2, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 2 } };
		setBoard(start);
		press(KeyEvent.VK_X, 'x');
		assertEquals("x is an invalid choice!", gui.message);
		// assertArrayEquals compares the nested rows, so no 2 may have been added either.
		assertArrayEquals(start, game.getBoard());
	}

	@Test
	public void fullBoardWithNoEqualNeighboursIsGameOver() {
		setBoard(new int[][] { { 2, 4, 2, 4 }, { 4, 2, 4, 2 }, { 2, 4, 2, 4 }, { 4, 2, 4, 128 } });
		press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		// 128 is the largest tile, the value max returns.
		assertEquals("Game Over - You reached 128", gui.message);
	}

	@Test
	public void aNewTileDoesNotMergeAgainInTheSameMove() {
		setBoard(new int[][] { { 2, 2, 2, 2 }, { 4, 4, 8, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } });
		press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		// Row 1's 4,4 becomes 8 beside the existing 8 and stays separate.
		assertBoardPlusNew2(new int[][] { { 4, 4, 0, 0 }, { 8, 8, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } });
		assertEquals(16, game.getScore());
	}

	@Test(timeout = 5000)
	public void aKeyThatChangesNothingOnAFullBoardWithAMergeLeftAddsNothing() {
		int[][] start = { { 2, 4, 2, 4 }, { 2, 4, 2, 4 }, { 4, 2, 4, 2 }, { 4, 2, 4, 2 } };
		setBoard(start);
		// No row has equal neighbours, so left changes nothing and the full board gets no new 2,
		// yet equal vertical neighbours keep the game going.
		press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		assertEquals("left", gui.message);
		assertArrayEquals(start, game.getBoard());
		assertFalse(game.gameOver());
	}

}
