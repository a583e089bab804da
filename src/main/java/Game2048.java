/*
 * Holds a 4x4 grid of tile values with 0 as empty, a running score, and a random source for new
 * tiles. Each direction maps to one shift call that chooses rows or columns, the side moved
 * toward, and whether to merge. A full move is a slide, a merge and another slide, because merging
 * only doubles pairs and leaves gaps behind. add2ToBoard, gameOver and max read or change the same
 * grid.
 */
import java.util.Random;

/**
 * The 2048 game logic behind GUI2048: a 4x4 board of tiles, 0 for an empty cell.
 * GUI2048 runs move, merge, move for each direction.
 */
public class Game2048 {

	private static int SIZE = 4;

	private int[][] board = new int[SIZE][SIZE];
	private int score;
	private Random random = new Random();

	/**
	 * The second 2 is drawn from the cells still empty, so the two starting tiles never share a
	 * cell.
	 */
	public Game2048() {
		add2ToBoard();
		add2ToBoard();
	}

	/**
	 * The game's own array, changed in place by every move.
	 */
	public int[][] getBoard() {
		return board;
	}

	public int getScore() {
		return score;
	}

	public void moveLeft() {
		shift(true, false, false);
	}

	public void mergeLeft() {
		shift(true, false, true);
	}

	public void moveRight() {
		shift(true, true, false);
	}

	public void mergeRight() {
		shift(true, true, true);
	}

	public void moveUp() {
		shift(false, false, false);
	}

	public void mergeUp() {
		shift(false, false, true);
	}

	public void moveDown() {
		shift(false, true, false);
	}

	public void mergeDown() {
		shift(false, true, true);
	}

	/**
	 * Slides or merges each row (or column) toward one side. Each line is copied
	 * so that index 0 is the cell on the side moved toward, then written back.
	 */
	private void shift(boolean rows, boolean fromEnd, boolean merge) {
		for (int k = 0; k < SIZE; k++) {
			int[] line = new int[SIZE];
			for (int i = 0; i < SIZE; i++) {
				// With fromEnd, i=0 reads the last cell, so index 0 of line is always the target
				// side; the write-back uses the same mapping.
				int j = fromEnd ? SIZE - 1 - i : i;
				line[i] = rows ? board[k][j] : board[j][k];
			}

			// Merging works in place on line; sliding fills a fresh zeroed array from the front,
			// so cells past the last tile end up 0.
			int[] result = merge ? line : new int[SIZE];
			int n = 0;
			for (int i = 0; i < SIZE; i++) {
				// Example, merging 2,2,2,2: i=0 gives 4,0,2,2, i=1 skips the 0, and i=2 gives
				// 4,0,4,0, adding 8 to the score; the following slide makes 4,4,0,0.
				if (merge && i + 1 < SIZE && line[i] != 0 && line[i] == line[i + 1]) {
					// the tile nearer the side doubles; the zero left behind stops a second merge
					line[i] *= 2;
					line[i + 1] = 0;
					score += line[i];
				} else if (!merge && line[i] != 0) {
					result[n++] = line[i];
				}
			}

			for (int i = 0; i < SIZE; i++) {
				int j = fromEnd ? SIZE - 1 - i : i;
				if (rows) {
					board[k][j] = result[i];
				} else {
					board[j][k] = result[i];
				}
			}
		}
	}

	/**
	 * Puts a 2 in a random empty cell; does nothing on a full board.
	 */
	public void add2ToBoard() {
		int empty = 0;
		for (int[] row : board) {
			for (int v : row) {
				if (v == 0) {
					empty++;
				}
			}
		}
		if (empty == 0) {
			return;
		}
		// Picking among the counted empty cells, not all 16, gives each empty cell the same
		// chance.
		int pick = random.nextInt(empty);
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				// The 2 lands where pick reaches 0; after that pick is negative, so no later cell
				// matches.
				if (board[r][c] == 0 && pick-- == 0) {
					board[r][c] = 2;
				}
			}
		}
	}

	/**
	 * Over when no cell is empty and no two neighbours in a row or column are equal.
	 */
	public boolean gameOver() {
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				// Checking only the right and lower neighbour covers every adjacent pair once.
				if (board[r][c] == 0 || (c + 1 < SIZE && board[r][c] == board[r][c + 1])
						|| (r + 1 < SIZE && board[r][c] == board[r + 1][c])) {
					return false;
				}
			}
		}
		return true;
	}

	public int max() {
		int max = 0;
		for (int[] row : board) {
			for (int v : row) {
				max = Math.max(max, v);
			}
		}
		return max;
	}

}
