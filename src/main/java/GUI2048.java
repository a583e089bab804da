import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class puts a GUI and keyboard interaction onto the 2048 game.
 * This file must be kept in the same directory as  Game2048.java
 * 
 */
public class GUI2048 extends JPanel implements KeyListener {

	private static int WIDTH = 800, HEIGHT = 800;
	/**
	 * The key codes of the arrow keys.
	 */
	private static int LEFT_ARROW = KeyEvent.VK_LEFT, UP_ARROW = KeyEvent.VK_UP, RIGHT_ARROW = KeyEvent.VK_RIGHT,
			DOWN_ARROW = KeyEvent.VK_DOWN;

	private Font titleFont;
	private Font regularFont;

	private int keyCode;
	private int boardSize;
	private int[][] board;

	private char keyChar;

	String message;
	private Game2048 myGame = new Game2048();

	public GUI2048() {

		board = myGame.getBoard();
		boardSize = board.length;

		message = "Use arrow keys (or l, r, u, d for left, right, up, down)";

		titleFont = new Font("Roman", Font.BOLD, 18);
		regularFont = new Font("Helvetica", Font.PLAIN, 12);

		// initialize keyboard character variables
		keyCode = 0;
		keyChar = '-';
	}

	//////////// THIS RUNS THE ENTIRE GRAPHIC USER INTERFACE
	public static void main(String[] args) {
		GUI2048 app = new GUI2048();

		// Finally build the window
		JFrame window = new JFrame("2048 Game");
		window.setSize(WIDTH, HEIGHT);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.getContentPane().add(app);
		// The listener is attached to the window rather than the panel, so keys reach it without
		// the panel having focus.
		window.addKeyListener(app);
		window.setVisible(true);
	}

	//////////// Overrides paintComponent to do custom drawing!
	@Override
	public void paintComponent(Graphics g) {
		// required call to get Java to do default drawing first
		super.paintComponent(g);

		// get size of graphics area to clear the background
		int width = getWidth();
		int height = getHeight();

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);

		g.setColor(Color.BLUE);
		g.setFont(new Font("Arial", Font.PLAIN, 48));
		g.drawString("2048 Game", WIDTH / 3, 40);

		// score
		g.setFont(titleFont);
		g.setColor(Color.BLACK);
		g.drawString("Score: " + myGame.getScore(), 4 * WIDTH / 5, 40);

		g.drawString(message, 20, WIDTH - 50);

		g.setFont(regularFont);
		g.drawString("Version 1.0", 20, 50);

		// letters
		g.setFont(new Font("Arial", Font.PLAIN, 48));
		g.setColor(Color.red);
		this.drawBoard(g);
	}

	public void drawBoard(Graphics g) {

		// With a 4x4 board, cellSize is 160 and startCol is 80, so the grid spans x from 80 to
		// 720.
		int cellSize = HEIGHT / (boardSize + 1); // leaves one cell's worth of margin
		int startRow = 60;
		int startCol = WIDTH / 2 - 2 * cellSize;

		// code for text here

		g.setFont(new Font("Arial", Font.BOLD, 48));

		for (int r = 0; r < boardSize; r++) {

			for (int c = 0; c < boardSize; c++) {

				if (board[r][c] != 0) { // empty cells are left blank
					// The text starts a third of a cell from the left, with its baseline three
					// quarters of the way down; at 160 pixels that is 53 and 120.
					g.drawString(board[r][c] + "", startCol + c * cellSize + cellSize / 3,
							startRow + r * cellSize + 3 * cellSize / 4);
				}

			}

		}

		// draw board
		g.setColor(Color.BLACK);

		// Using <= draws boardSize + 1 lines, which includes both outer borders.
		for (int r = 0; r <= boardSize; r++) {

			g.drawLine(startCol, startRow + cellSize * r, startCol + boardSize * cellSize, startRow + cellSize * r);

		}

		for (int c = 0; c <= boardSize; c++) {

			g.drawLine(startCol + c * cellSize, startRow, startCol + c * cellSize, startRow + boardSize * cellSize);

		}

	}

	// You do not need these two functions, but the driver MUST define them
	@Override
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Handles the arrow keys and the l, r, u, d letters.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		keyCode = e.getKeyCode();
		keyChar = e.getKeyChar();
		// Arrow keys report no character, so they are matched by key code and the letters by
		// character; only lowercase l, r, u, d match.
		if (keyCode == LEFT_ARROW || keyChar == 'l') {

			myGame.moveLeft();
			myGame.mergeLeft();
			myGame.moveLeft();
			message = "left";

		} else if (keyCode == RIGHT_ARROW || keyChar == 'r') {

			myGame.moveRight();
			myGame.mergeRight();
			myGame.moveRight();
			message = "right";

		}

		else if (keyCode == UP_ARROW || keyChar == 'u') {

			myGame.moveUp();
			myGame.mergeUp();
			myGame.moveUp();
			message = "up";

		}

		else if (keyCode == DOWN_ARROW || keyChar == 'd') {

			myGame.moveDown();
			myGame.mergeDown();
			myGame.moveDown();
			message = "down";

		} else {
			// Valid moves must keep their messages under 6 characters, because that length check
			// below decides whether a new tile is added.
			message = keyChar + " is an invalid choice!";

		}

		// only valid moves produce a message shorter than 6 characters
		if (message.length() < 6 && !myGame.gameOver()) {
			myGame.add2ToBoard();
		}

		// This runs after the new tile is added and replaces the move message.
		if (myGame.gameOver()) {
			message = "Game Over - You reached " + myGame.max();
		}

		repaint(); // Calls the paintComponent to draw the graphic version of
				   // the board

	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

}
