/*
 * Completes level 1, which two RIGHT presses solve, signs the record, and checks the Records store
 * and the record shown in level select. It also checks that only fewer moves replace a record, and
 * that a new BelveRa reads back the saved game and records. The sign helper closes the completion
 * box, types the name and confirms it.
 */
package belvera.src;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Jobs 13 and 14: completing a level, its record, and the saved game. */
public class RecordTest
{
	@Test
	public void completingALevelStoresTheNewRecordAndShowsItInLevelSelect() throws Exception
	{
		BelveRa game = Phone.start();
		LevelCanvas level = Phone.play(game, 1);
		Phone.press(game, Canvas.RIGHT, Canvas.RIGHT);
		// idMenu 21 is the completion box that asks for a name for a new record.
		assertEquals(21, level.idMenu);
		Phone.sign(game, "Tester");
		assertEquals(2, game.currentLevel);
		// A record holds the level, the moves and the name, in that order.
		DataInputStream record = Phone.record("Records", 1);
		assertEquals(1, record.readInt());
		assertEquals(2, record.readInt());
		assertEquals("Tester", record.readUTF());
		// LEFT returns the select screen to level 1 so that it shows that level's record.
		Phone.press(game, Canvas.LEFT);
		assertEquals(2, game.level.recordMovimientos);
		assertEquals("Tester", game.level.recordName);
		Image screen = Image.createImage(game.screenWidth, game.screenHeight);
		game.gameCanvas.paint(screen.getGraphics());
		// Once level 1 has a record, the select screen's top-left corner is green instead of red.
		assertEquals(BelveRa.COLOR_GREEN, Phone.pixel(screen, 0, 0));
	}

	@Test
	public void onlyFewerMovesMakeANewRecordWhichReplacesTheStoredOne() throws Exception
	{
		BelveRa game = Phone.start();
		Phone.play(game, 1);
		Phone.press(game, Canvas.RIGHT, Canvas.LEFT, Canvas.RIGHT, Canvas.RIGHT);
		Phone.sign(game, "Slow");
		Phone.press(game, Canvas.LEFT, Canvas.FIRE);
		LevelCanvas level = Phone.await(game, LevelCanvas.class);
		Phone.press(game, Canvas.RIGHT, Canvas.LEFT, Canvas.RIGHT, Canvas.RIGHT);
		// Four moves are not fewer than the stored 4, so the box is idMenu 20 with no name asked,
		// and FIRE moves straight to level 2.
		assertEquals(20, level.idMenu);
		Phone.press(game, Canvas.FIRE);
		Phone.await(game, GameCanvas.class);
		assertEquals(2, game.currentLevel);
		Phone.press(game, Canvas.LEFT, Canvas.FIRE);
		Phone.await(game, LevelCanvas.class);
		Phone.press(game, Canvas.RIGHT, Canvas.RIGHT);
		Phone.sign(game, "Fast");
		// The 2-move "Fast" replaces the 4-move "Slow" in place, leaving one record.
		assertEquals(1, RecordStore.openRecordStore("Records", false).getNumRecords());
		DataInputStream record = Phone.record("Records", 1);
		assertEquals(1, record.readInt());
		assertEquals(2, record.readInt());
		// Level 1 was completed three times for 4 + 4 + 2 = 10 moves, yet the totals are 1 level
		// and 2 moves.
		assertEquals(1, game.levelsCompleted);
		assertEquals(2, game.totalMoves);
	}

	@Test
	public void savedGameComesBackOnRestart() throws Exception
	{
		BelveRa game = Phone.start();
		Phone.play(game, 1);
		Phone.press(game, Canvas.RIGHT, Canvas.RIGHT);
		Phone.sign(game, "Tester");
		Phone.key(game, Canvas.KEY_NUM0);
		Phone.press(game, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
		// The new MIDlet reads the state saved in the emulator's memory when it is constructed,
		// before startApp.
		BelveRa again = new BelveRa();
		assertEquals(2, again.currentLevel);
		assertEquals(2, again.gamesPlayed);
		assertEquals(1, again.levelsCompleted);
		assertEquals(2, again.totalMoves);
		again.startApp();
		// the loading screen reads the records on its first paint
		again.loadingScreen.paint(Image.createImage(again.screenWidth, again.screenHeight).getGraphics());
		// Index 1 holds level 1's best moves and name.
		assertEquals(2, again.levelBestMoves[1]);
		assertEquals("Tester", again.levelNames[1]);
	}
}
