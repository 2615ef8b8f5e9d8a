/*
 * Checks the main menu right after start, then each menu item reached with DOWN presses and FIRE:
 * the stats panel, the about panel and exit. Each test starts a new emulator with an empty store,
 * so the values seen are those of a first run.
 */
package belvera.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Jobs 1 to 4: start, stats, about and exit from the main menu. */
public class MenuTest
{
	@Test
	public void startReadsLevelInfoAndShowsTheMainMenuWithLevelOne() throws Exception
	{
		BelveRa game = Phone.start();
		assertEquals("1", game.levelVolume);
		assertEquals("First Steps", game.levelInfo);
		assertEquals(11, game.levelCount);
		assertEquals("Vol.1: First Steps", game.loadingScreen.title);
		// With no saved game, the first start counts as one game played.
		assertEquals(1, game.gamesPlayed);
		assertNotNull(game.logoImage);
		assertEquals(1, game.level.levelNumber);
		assertEquals("First Push", game.level.levelTitle);
		assertEquals(game.menuScreen, game.display.getCurrent());
	}

	@Test
	public void statsPanelOpensAndAnyKeyClosesIt() throws Exception
	{
		BelveRa game = Phone.start();
		MenuCanvas menu = game.menuScreen;
		Phone.press(game, Canvas.DOWN, Canvas.FIRE);
		assertTrue(menu.panelOpen);
		// The stats panel is panel type 1; the about panel is type 0.
		assertEquals(1, menu.panelType);
		// LEFT stands for any key; pressing it closes the panel.
		Phone.press(game, Canvas.LEFT);
		assertFalse(menu.panelOpen);
	}

	@Test
	public void aboutPanelOpens() throws Exception
	{
		BelveRa game = Phone.start();
		MenuCanvas menu = game.menuScreen;
		Phone.press(game, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
		assertTrue(menu.panelOpen);
		assertEquals(0, menu.panelType);
	}

	@Test
	public void exitSavesTheStateAndEnds() throws Exception
	{
		BelveRa game = Phone.start();
		Phone.press(game, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
		// The saved state is read back field by field in stored order: two ints, both 1 here, and
		// then a long.
		DataInputStream state = Phone.record("Estado", 1);
		assertEquals(1, state.readInt());
		assertEquals(1, state.readInt());
		// Only the sign of the long is checked, not its value.
		assertTrue(state.readLong() > 0);
	}
}
