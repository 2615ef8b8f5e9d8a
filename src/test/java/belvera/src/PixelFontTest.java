/*
 * Checks that PixelFont draws the same pixels whether its colours are given per call or set
 * beforehand, and that its text images match what renderImage produces. A second test checks that
 * text drawn at an offset elsewhere does not move a later image's text out of that image.
 */
package belvera.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 16: the 7-pixel font, drawn on screen and as images. */
public class PixelFontTest
{
	static int[] pixels(Image image)
	{
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	static long count(Image image, int colour)
	{
		// Masks off the alpha byte, so only the 0xRRGGBB part is compared.
		return Arrays.stream(pixels(image)).filter(rgb -> (rgb & 0xffffff) == colour).count();
	}

	@Test
	public void drawsTextInItsColoursAndAsImages() throws Exception
	{
		// The emulator is started first so that Image.createImage and its Graphics work in this
		// test.
		Phone.start();
		PixelFont font = new PixelFont();
		Image expected = Image.createImage(40, 20);
		font.drawTextWithColors("AB", 10, 5, expected.getGraphics(), 0x00ff00, 0x0000ff);
		assertTrue(count(expected, 0x00ff00) > 0);
		assertTrue(count(expected, 0x0000ff) > 0);
		// The same two colours are set as in the call above, so drawText must reproduce that
		// drawing pixel for pixel.
		font.setColors(0x00ff00, 0x0000ff, 0xffffff);
		Image drawn = Image.createImage(40, 20);
		font.drawText("AB", 10, 5, drawn.getGraphics());
		assertArrayEquals(pixels(expected), pixels(drawn));
		Image image = font.toImage("AB");
		// The image of "AB" is 13 pixels wide and one 7-pixel line high.
		assertEquals(13, image.getWidth());
		assertEquals(7, image.getHeight());
		assertArrayEquals(pixels(font.renderImage("AB", 0x00ff00, 0x0000ff, 0xffffff)), pixels(image));
		assertTrue(count(image, 0x00ff00) > 0);
	}

	@Test
	public void imageOfTextIsDrawnFromItsOwnCornerAfterTextDrawnElsewhere() throws Exception
	{
		Phone.start();
		PixelFont font = new PixelFont();
		// Drawing at 40,13 first must not shift the image's text off its own canvas; the red count
		// shows the text still lands inside it.
		font.drawText("AB", 40, 13, Image.createImage(60, 30).getGraphics());
		assertTrue(count(font.renderImage("AB", 0xff0000, 0x0000ff, 0), 0xff0000) > 0);
	}
}
