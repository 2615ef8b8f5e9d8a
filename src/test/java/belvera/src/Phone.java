package belvera.src;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs BelveRa in MicroEmulator's headless emulator, whose record stores live in
 * memory, so every start begins from an empty saved game, and presses keys as a user does.
 */
class Phone
{
	/** Starts the MIDlet in a new emulator and waits for the main menu. */
	static BelveRa start() throws Exception
	{
		// The MIDlet of an earlier test may still be current in the bridge, so only a different
		// one counts as started.
		MIDlet old = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] {"--usesystemclassloader", "belvera.src.BelveRa"});
		// 200 tries of 25 ms give about five seconds before failing.
		for (int i = 0; i < 200; i++)
		{
			MIDlet now = MIDletBridge.getCurrentMIDlet();
			if (now != old && now instanceof BelveRa)
			{
				await((BelveRa) now, MenuCanvas.class);
				return (BelveRa) now;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("BelveRa did not start");
	}

	/**
	 * Waits for Display.setCurrent, which the emulator carries out a moment later, to show the
	 * game's screen of this type (not one the game has since replaced).
	 */
	static <T> T await(BelveRa game, Class<T> type) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			Object shown = game.display == null ? null : game.display.getCurrent();
			// Rejects a screen of the right type that the game no longer holds, such as the old
			// LevelCanvas after a restart.
			if (type.isInstance(shown) && (shown == game.level || shown == game.gameCanvas || shown == game.menuScreen || shown == game.nameBox))
			{
				return type.cast(shown);
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no " + type.getSimpleName() + " on screen");
	}

	/** Presses the keys of the given game actions on the current screen. */
	static void press(BelveRa game, int... actions) throws Exception
	{
		for (int action : actions)
		{
			// getKeyCode maps the action to the emulated device's own key. The screen shown must
			// be a Canvas, or the cast throws.
			key(game, ((Canvas) game.display.getCurrent()).getKeyCode(action));
		}
	}

	/**
	 * Hands a key to the emulator as its keypad does and waits until the screen has handled it,
	 * or until the MIDlet has ended: the repaint asked for after notifyDestroyed never returns.
	 */
	static void key(BelveRa game, int keyCode) throws Exception
	{
		MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyPressed(keyCode);
		CountDownLatch handled = new CountDownLatch(1);
		// The latch is queued behind the key event, so it fires only once the key has been
		// handled.
		game.display.callSerially(handled::countDown);
		// Stops early once the MIDlet is no longer current. After about five seconds this returns
		// without failing.
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == game; i++)
		{
			if (handled.await(25, TimeUnit.MILLISECONDS))
			{
				return;
			}
		}
	}

	/** Runs a task on the emulator's event thread, between its own paints, and waits for it. */
	static void serially(BelveRa game, Runnable task) throws Exception
	{
		CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(() -> { task.run(); done.countDown(); });
		// After five seconds this returns without failing, and the test checks whatever was
		// painted by then.
		done.await(5, TimeUnit.SECONDS);
	}

	/** From the main menu: PLAY, RIGHT to the level, FIRE; returns the play screen. */
	static LevelCanvas play(BelveRa game, int level) throws Exception
	{
		press(game, Canvas.FIRE);
		await(game, GameCanvas.class);
		// A level at or below the current one presses nothing. A level past the last never ends
		// the loop, because RIGHT is refused there.
		while (game.currentLevel < level)
		{
			press(game, Canvas.RIGHT);
		}
		press(game, Canvas.FIRE);
		return await(game, LevelCanvas.class);
	}

	/** Closes the level completed box, signs the new record in the name box and presses OK. */
	static void sign(BelveRa game, String name) throws Exception
	{
		press(game, Canvas.FIRE);
		await(game, TextBox.class);
		game.nameBox.setString(name);
		// OK is sent straight to commandAction because the TextBox is not a Canvas that press()
		// could use.
		game.commandAction(BelveRa.okCommand, game.nameBox);
		await(game, GameCanvas.class);
	}

	/** One record of a store, to read. */
	static DataInputStream record(String store, int id) throws Exception
	{
		// Opening with false throws if the store was never written. Record ids start at 1.
		return new DataInputStream(new ByteArrayInputStream(RecordStore.openRecordStore(store, false).getRecord(id)));
	}

	/** Colour of one pixel, 0xRRGGBB. */
	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// getRGB returns ARGB, and the mask drops alpha so colours compare as 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}
}
