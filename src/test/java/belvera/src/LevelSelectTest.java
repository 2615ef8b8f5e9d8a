/*
 * Drives the level select screen by key presses in a headless emulator. The tests cover stepping
 * by one and ten levels, stopping at the first and eleventh level, a level preview that keeps its
 * proportions on a tall screen, and the screen's pause menu. Each test starts a fresh MIDlet and
 * reaches the select screen with FIRE from the main menu.
 */
package belvera.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Jobs 5 and 6: choosing a level, and the pause menu of the level select. */
public class LevelSelectTest
{
	@Test
	public void levelSelectStepsOneAndTenLevels() throws Exception
	{
		BelveRa game = Phone.start();
		Phone.press(game, Canvas.FIRE);
		GameCanvas select = Phone.await(game, GameCanvas.class);
		// RIGHT steps one level forward, from 1 to 2.
		Phone.press(game, Canvas.RIGHT);
		assertEquals(2, game.currentLevel);
		assertEquals("Crowded Row", game.level.levelTitle);
		assertEquals(3, game.level.targets);
		// LEFT takes level 2 back to 1, then UP adds ten: 1 + 10 = 11.
		Phone.press(game, Canvas.LEFT, Canvas.UP);
		assertEquals(11, game.currentLevel);
		assertEquals("Last Stop", game.level.levelTitle);
		// DOWN takes ten away: 11 - 10 = 1.
		Phone.press(game, Canvas.DOWN);
		assertEquals(1, game.currentLevel);
		Image screen = Image.createImage(game.screenWidth, game.screenHeight);
		select.paint(screen.getGraphics());
		// In a fresh store level 1 has no record, and its select screen is expected to paint the
		// top-left corner red.
		assertEquals(BelveRa.COLOR_RED, Phone.pixel(screen, 0, 0));
	}

	@Test
	public void previewOfAWideLevelFitsAPortraitScreen() throws Exception
	{
		BelveRa game = Phone.start();
		// a phone whose screen is 176x300
		game.screenHeight = 300;
		Phone.press(game, Canvas.FIRE);
		GameCanvas select = Phone.await(game, GameCanvas.class);
		Image screen = Image.createImage(game.screenWidth, game.screenHeight);
		select.paint(screen.getGraphics());
		// level 1 is 6x3 with walls all round: the green of its walls spans twice its height
		int left = game.screenWidth, right = -1, top = game.screenHeight, bottom = -1;
		// Finds the bounding box of every green pixel, which is the outer wall of the previewed
		// level.
		for (int y = 0; y < game.screenHeight; y++)
		{
			for (int x = 0; x < game.screenWidth; x++)
			{
				if (Phone.pixel(screen, x, y) == BelveRa.COLOR_GREEN)
				{
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// A 6 by 3 level drawn with square tiles of side t spans 6t by 3t, so its width is twice
		// its height only if the tiles stay square.
		assertEquals(2 * (bottom - top + 1), right - left + 1);
	}

	@Test
	public void levelSelectRefusesToGoPastTheFirstOrLastLevel() throws Exception
	{
		BelveRa game = Phone.start();
		Phone.press(game, Canvas.FIRE);
		Phone.await(game, GameCanvas.class);
		// From level 1, both LEFT (to 0) and DOWN (to -9) are refused.
		Phone.press(game, Canvas.LEFT, Canvas.DOWN);
		assertEquals(1, game.currentLevel);
		// RIGHT reaches 2, but UP would give 12, past the last level, so the level stays at 2.
		Phone.press(game, Canvas.RIGHT, Canvas.UP);
		assertEquals(2, game.currentLevel);
		// LEFT gives 1 and UP gives 11; then RIGHT (12) and UP (21) are both refused.
		Phone.press(game, Canvas.LEFT, Canvas.UP, Canvas.RIGHT, Canvas.UP);
		assertEquals(11, game.currentLevel);
		// LEFT gives 10, but DOWN would give 0, so the level stays at 10.
		Phone.press(game, Canvas.LEFT, Canvas.DOWN);
		assertEquals(10, game.currentLevel);
	}

	@Test
	public void pauseMenuContinuesGoesToMainMenuOrQuits() throws Exception
	{
		BelveRa game = Phone.start();
		Phone.press(game, Canvas.FIRE);
		GameCanvas select = Phone.await(game, GameCanvas.class);
		// KEY_NUM0 is a plain key with no game action, so it is sent by its key code rather than
		// through press.
		Phone.key(game, Canvas.KEY_NUM0);
		assertTrue(select.pauseMenuOpen);
		// FIRE on the first item continues and closes the menu.
		Phone.press(game, Canvas.FIRE);
		assertFalse(select.pauseMenuOpen);
		Phone.key(game, Canvas.KEY_NUM0);
		// The second item leaves for the main menu, and FIRE there returns to level select.
		Phone.press(game, Canvas.DOWN, Canvas.FIRE);
		Phone.await(game, MenuCanvas.class);
		Phone.press(game, Canvas.FIRE);
		Phone.await(game, GameCanvas.class);
		Phone.key(game, Canvas.KEY_NUM0);
		// The third item quits, and the saved state's first int is the current level, 1.
		Phone.press(game, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
		assertEquals(1, Phone.record("Estado", 1).readInt());
	}
}
