/*
 * Plays levels by key presses. The tests cover tile size and tile cutting, moving and pushing,
 * refused moves, undo on FIRE, info overlays on number keys, the HUD toggle, the pause and quit
 * menus, and the parsing of a level file. Boards are indexed [row][column]. In level 2 the player
 * starts at row 3, column 4, with a wall above, a box at column 3 backed by another at column 2,
 * and a box at column 5 backed by a wall.
 */
package belvera.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Jobs 7 to 12: a level's play screen, its moves, undo, overlays and menus. */
public class PlayTest
{
	@Test
	public void startingALevelCutsTilesOfTheSizeThatFitsTheScreen() throws Exception
	{
		BelveRa game = Phone.start();
		LevelCanvas level = Phone.play(game, 1);
		// 176 / 6 columns = 29, clamped to 20
		assertEquals(20, level.tileSize);
		// the test's /images/20.png strip holds tiles of grey 0x111111 to 0x777777
		for (int i = 0; i <= 6; i++)
		{
			// Tile i's bottom-right pixel is grey 0x111111 * (i + 1); for example, tile 2 gives
			// 0x333333, which shows the seven tiles are cut from the strip in order.
			assertEquals(0x111111 * (i + 1), Phone.pixel(level.tileImages[i], 19, 19));
		}
		assertEquals(level, game.level);
	}

	@Test
	public void playerMovesAndPushesABox() throws Exception
	{
		LevelCanvas level = Phone.play(Phone.start(), 2);
		// DOWN to row 4, LEFT to column 3, then UP to row 3 pushes the box at [3][3] up to [2][3].
		Phone.press(level.game, Canvas.DOWN, Canvas.LEFT, Canvas.UP);
		assertEquals(3, level.movimientos);
		assertEquals(LevelCanvas.PLAYER, level.board[3][3]);
		assertEquals(LevelCanvas.BOX, level.board[2][3]);
	}

	@Test
	public void aMoveRedrawsTheMoveCounterCleanly() throws Exception
	{
		LevelCanvas level = Phone.play(Phone.start(), 2);
		Image screen = Image.createImage(level.game.screenWidth, level.game.screenHeight);
		Image whole = Image.createImage(level.game.screenWidth, level.game.screenHeight);
		// Runs on the event thread so that this full baseline paint cannot overlap a paint of the
		// emulator's own.
		Phone.serially(level.game, () -> { level.repaintAll = true; level.paint(screen.getGraphics()); });
		Phone.press(level.game, Canvas.DOWN);
		// the move repaints only the player's area and the HUD corner over the frame before
		Phone.serially(level.game, () -> level.paint(screen.getGraphics()));
		Phone.serially(level.game, () -> { level.repaintAll = true; level.paint(whole.getGraphics()); });
		for (int y = 0; y < level.game.screenHeight; y++)
		{
			for (int x = 0; x < level.game.screenWidth; x++)
			{
				// The x,y message names the first pixel where the partial repaint differs from a
				// full paint.
				assertEquals(x + "," + y, Phone.pixel(whole, x, y), Phone.pixel(screen, x, y));
			}
		}
	}

	@Test
	public void wallsAndBlockedBoxesRefuseTheMove() throws Exception
	{
		LevelCanvas level = Phone.play(Phone.start(), 2);
		// a wall above, a box against the wall on the right, a box against another box on the left
		Phone.press(level.game, Canvas.UP, Canvas.RIGHT, Canvas.LEFT);
		assertEquals(0, level.movimientos);
		assertEquals(LevelCanvas.PLAYER, level.board[3][4]);
		assertEquals(LevelCanvas.WALL, level.board[2][4]);
		assertEquals(LevelCanvas.BOX, level.board[3][5]);
		assertEquals(LevelCanvas.BOX, level.board[3][3]);
		assertEquals(LevelCanvas.BOX, level.board[3][2]);
	}

	@Test
	public void undoPullsThePushedBoxBackAndStopsAtZeroMoves() throws Exception
	{
		LevelCanvas level = Phone.play(Phone.start(), 2);
		// FIRE undoes the last move, pulling the box back from [2][3] to [3][3] and the player
		// back to [4][3].
		Phone.press(level.game, Canvas.DOWN, Canvas.LEFT, Canvas.UP, Canvas.FIRE);
		assertEquals(2, level.movimientos);
		assertEquals(LevelCanvas.BOX, level.board[3][3]);
		assertEquals(LevelCanvas.FLOOR, level.board[2][3]);
		assertEquals(LevelCanvas.PLAYER, level.board[4][3]);
		// Two FIREs undo the remaining two moves; the third, at zero moves, changes nothing.
		Phone.press(level.game, Canvas.FIRE, Canvas.FIRE, Canvas.FIRE);
		assertEquals(0, level.movimientos);
		assertEquals(LevelCanvas.PLAYER, level.board[3][4]);
	}

	@Test
	public void infoOverlaysOpenAndAnyKeyClosesThem() throws Exception
	{
		LevelCanvas level = Phone.play(Phone.start(), 1);
		// Each overlay line is the bold font's height plus 2 pixels.
		int line = level.game.fontBold.getHeight() + 2;
		// Each row holds the key, the expected idMenu and the number of lines; for example, # is
		// not here, but * opens overlay 12 with 6 lines.
		int[][] overlays = {{Canvas.KEY_NUM1, 1, 4}, {Canvas.KEY_NUM7, 7, 4}, {Canvas.KEY_NUM9, 9, 3}, {Canvas.KEY_STAR, 12, 6}};
		for (int[] overlay : overlays)
		{
			Phone.key(level.game, overlay[0]);
			assertTrue(level.menuAbierto);
			assertEquals(overlay[1], level.idMenu);
			assertEquals(overlay[2] * line, level.menuImage.getHeight());
			// KEY_NUM2 stands for any key; it closes the overlay.
			Phone.key(level.game, Canvas.KEY_NUM2);
			assertFalse(level.menuAbierto);
		}
		// KEY_NUM3 toggles the HUD off and then on again.
		Phone.key(level.game, Canvas.KEY_NUM3);
		assertFalse(level.showHud);
		Phone.key(level.game, Canvas.KEY_NUM3);
		assertTrue(level.showHud);
	}

	@Test
	public void pauseMenuRestartsChangesLevelOrGoesToTheMainMenu() throws Exception
	{
		BelveRa game = Phone.start();
		LevelCanvas level = Phone.play(game, 1);
		// One move is made before pausing, so that the restart can be seen to reset the count.
		Phone.press(game, Canvas.RIGHT);
		Phone.key(game, Canvas.KEY_NUM0);
		// The first item continues the same level.
		Phone.press(game, Canvas.FIRE);
		assertFalse(level.menuAbierto);
		Phone.key(game, Canvas.KEY_NUM0);
		// The second item restarts, building a new LevelCanvas with zero moves.
		Phone.press(game, Canvas.DOWN, Canvas.FIRE);
		LevelCanvas restarted = Phone.await(game, LevelCanvas.class);
		assertNotSame(level, restarted);
		assertEquals(0, restarted.movimientos);
		Phone.key(game, Canvas.KEY_NUM0);
		// The third item goes to level select; the fourth, further down, goes to the main menu.
		Phone.press(game, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
		Phone.await(game, GameCanvas.class);
		Phone.press(game, Canvas.FIRE);
		Phone.await(game, LevelCanvas.class);
		Phone.key(game, Canvas.KEY_NUM0);
		Phone.press(game, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
		Phone.await(game, MenuCanvas.class);
	}

	@Test
	public void quitMenuContinuesOrSavesAndEnds() throws Exception
	{
		BelveRa game = Phone.start();
		LevelCanvas level = Phone.play(game, 2);
		// The # key opens the quit menu, which is idMenu 13; its first item continues.
		Phone.key(game, Canvas.KEY_POUND);
		assertEquals(13, level.idMenu);
		Phone.press(game, Canvas.FIRE);
		assertFalse(level.menuAbierto);
		Phone.key(game, Canvas.KEY_POUND);
		// The second item saves and ends, and the saved state's first int is the level being
		// played, 2.
		Phone.press(game, Canvas.DOWN, Canvas.FIRE);
		assertEquals(2, Phone.record("Estado", 1).readInt());
	}

	@Test
	public void loadLevelReadsHeaderAndBoardAndMarksTheOutside() throws Exception
	{
		// Building the canvas directly loads level 9 without showing it.
		LevelCanvas level = new LevelCanvas(Phone.start(), 9);
		assertEquals("Pocket", level.levelTitle);
		assertEquals("Belvera Team", level.levelAuthor);
		assertEquals(8, level.width);
		assertEquals(7, level.height);
		assertEquals(3, level.targets);
		assertEquals(3, level.playerRow);
		assertEquals(6, level.playerCol);
		assertEquals(LevelCanvas.BOX_ON_TARGET, level.board[3][4]);
		// leading spaces, the cells past a short row and the cells below a wall's end lie outside
		assertEquals(LevelCanvas.OUTSIDE, level.board[0][0]);
		assertEquals(LevelCanvas.OUTSIDE, level.board[0][7]);
		assertEquals(LevelCanvas.OUTSIDE, level.board[6][3]);
		// a space inside the walls is floor
		assertEquals(LevelCanvas.FLOOR, level.board[5][5]);
	}
}
