/*
 * Renders text in a hand-built pixel font, 7 pixels high, either straight onto a caller's Graphics
 * or into a new mutable Image sized to fit. Both drawing paths first store the message, its char
 * array, length, width, height and origin in instance fields, then walk the characters and hand
 * each one to drawGlyph at a 6-pixel advance. drawGlyph paints a cell in layers: an outline shape
 * in one color, strokes in the other on top, and for some letters a few outline-colored pixels
 * punched back in. Default colors live in a three-entry array that setColors overwrites and that
 * drawText and toImage read. Because every call rewrites the shared fields, one instance must not
 * run two draws at once.
 */
package belvera.src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PixelFont {
	static final String signatureText = "A.B Sample";
	static final String version = "0.1";

	/**
	 * Every glyph case keeps its pixels within rows 0 to 6 of its cell, so 7 is both the rendered
	 * image height and the row count of each glyph.
	 */
	static final int glyphHeight = 7;// height of image
	static final int cellHeight = 7;

	/**
	 * Overwritten at the start of every draw or render call. Nothing here reads them between
	 * calls.
	 */
	private String text = "";
	private char[] chars;

	/**
	 * Index 0 is the stroke color and index 1 the outline color, both handed to drawGlyph. Index 2
	 * is only used by renderImage as the solid background fill. Each value goes to
	 * Graphics.setColor, which reads it as 0xRRGGBB.
	 */
	private int[] colors =
	{
		0xEEFF, // Base text color, lines,pixels
		0x0000, // Glyph outline color
		0x0000, // Background color of rendered images, default black
	};
	/**
	 * The width and height fields only decide the image size in renderImage. drawTextWithColors
	 * sets them too but never reads them.
	 */
	private int length = 0; // current text length
	private int width = 0; // rendered text width
	private int height = glyphHeight;
	private int originX = 0; // Drawing text coordinates;
	private int originY = 0;
	
	/**
	 * Each character takes 6 columns. A glyph can reach column 6 of its cell, which is column 0 of
	 * the next one, so the last glyph needs one extra column. For example, "AB" puts B at x=6, its
	 * outline reaches x=12, and 2*6+1 = 13 covers columns 0 to 12. An empty string gives 1. A null
	 * string throws NullPointerException.
	 */
	public int textWidth(String text)
	{
		return text.length() * 6 + 1 ;
	}

	/**
	 * The argument names map to roles in this order: base is the stroke color, detail the outline
	 * color, transparent the background. All three are stored as plain colors. Nothing makes any
	 * of them see-through.
	 */
	public void setColors(int base, int detail, int transparent)
	{
		colors[0] = base;
		colors[1] = detail;
		colors[2] = transparent;
	}

	/**
	 * colors[0] becomes drawGlyph's stroke color and colors[1] its outline color, which matches
	 * the parameter order of drawTextWithColors.
	 */
	public void drawText(String msg, int x, int y, Graphics gfx)
	{
		drawTextWithColors(msg, x, y, gfx, colors[0], colors[1]);
	}

	/**
	 * No background is painted here. Pixels that no glyph covers keep whatever the target Graphics
	 * already holds, and unknown characters such as space leave a 6-column gap. The drawing clip
	 * of gfx is left as the caller set it.
	 */
	public void drawTextWithColors(String msg, int x, int y, Graphics gfx, int baseColor, int detailColor)
	{
		// A null msg fails at the toCharArray call on the next line, before anything is drawn.
		this.text = msg;
		this.chars = this.text.toCharArray();
		this.length = this.text.length();
		this.width = this.textWidth(msg);
		this.height = glyphHeight;
		this.originX = x;
		this.originY = y;

		// The origin is read back from the fields just set, so character i starts at x + 6*i and
		// every glyph shares the same top row y.
		for (int i=0;i < this.length; i++)
		{
			this.drawGlyph((this.chars[i]),this.originX + (i*6),this.originY,gfx,baseColor, detailColor);
		}
	}

	/**
	 * This uses the array set by setColors; renderImage takes all three colors explicitly instead.
	 */
	public Image toImage(String msg)
	{
		return this.renderImage(msg, this.colors[0], this.colors[1], this.colors[2]);
	}

	/**
	 * The result is width by 7 pixels, as computed by textWidth. An empty message still yields a
	 * 1-by-7 image filled only with the background color. Width can never be 0, so
	 * Image.createImage is never given a zero size.
	 */
	public Image renderImage(String msg, int baseColor, int detailColor, int transparent)
	{
		this.text = msg;
		this.chars = this.text.toCharArray();
		this.length = this.text.length();
		this.width = this.textWidth(msg);
		this.height = glyphHeight;
		// The image is drawn from its own top-left corner, whatever origin the last
		// drawTextWithColors call set.
		this.originX = 0;
		this.originY = 0;

		// In MIDP, createImage with a size makes a mutable image whose Graphics draws into it,
		// which is what makes the later glyph drawing land in the returned Image.
		Image canvas = Image.createImage(this.width, this.height);
		Graphics gfx = canvas.getGraphics();

		// This fill must come before the glyph loop. Glyphs only paint their own outline and
		// stroke pixels, so without it the gaps would keep the image's initial contents.
		gfx.setColor(transparent);
		gfx.fillRect(0,0,this.width ,this.height);

		// Same placement as drawTextWithColors, with the origin forced to (0,0). A glyph's column
		// 6 overlaps the next cell's column 0, and the later glyph paints over it.
		for (int i=0;i < this.length; i++) {
			this.drawGlyph((this.chars[i]),
						   this.originX + (i*6),
						   this.originY,
						   gfx,
						   baseColor,
						   detailColor);
		}

		return canvas;
	}

// Draws one glyph cell: color_tl fills the outline, color_br draws the strokes on top.
private void drawGlyph(char id,int _x,int _y,Graphics fontgfx,int color_br, int color_tl)
{
	// Cases match UTF-16 char codes, and most letters share a body between the upper- and
	// lowercase codes. There is no default, so space and any other unlisted character draw
	// nothing, though callers still advance 6 columns for them. Coordinates are offsets from
	// (_x,_y) within a 7-by-7 cell. drawLine includes both endpoints, so a line whose two
	// endpoints are equal sets one pixel.
	switch(id) {
	// For '0' the outline is a 5-wide block over columns 1 to 5, plus side lines at columns 0 and
	// 6 on rows 1 to 5, which leaves the four corners untouched.
	case 48: //0
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+5);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		// The strokes are two 2-by-3 side bars plus top and bottom lines at rows 1 and 5. Column 3
		// on rows 2 to 4 stays in outline color, forming the hollow center.
		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,3);
		fontgfx.fillRect(_x+4,_y+2,2,3);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+2,_y+5,_x+4,_y+5);
		break;

	case 40: //(
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+2,_y,3,7);
		fontgfx.drawLine(_x+1,_y+1,_x+1,_y+5);
		fontgfx.drawLine(_x+5,_y,_x+5,_y+2);
		fontgfx.drawLine(_x+5,_y+4,_x+5,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+2,2,3);
		fontgfx.drawLine(_x+3,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+3,_y+5,_x+4,_y+5);
		break;

	case 41: //)
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+2,_y,3,7);
		fontgfx.drawLine(_x+1,_y,_x+1,_y+2);
		fontgfx.drawLine(_x+1,_y+4,_x+1,_y+6);
		fontgfx.drawLine(_x+5,_y+1,_x+5,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+3,_y+2,2,3);
		fontgfx.drawLine(_x+2,_y+1,_x+3,_y+1);
		fontgfx.drawLine(_x+2,_y+5,_x+3,_y+5);
		break;

	case 42: //*
		fontgfx.setColor(color_tl);
		// Width 7 covers columns 0 to 6, so the asterisk's outline square also covers column 0 of
		// the next character's cell until that glyph paints over it.
		fontgfx.fillRect(_x,_y,7,7);
		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+2,_y+1,_x+2,_y+1);
		fontgfx.drawLine(_x+4,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+1,_y+3,_x+1,_y+3);
		fontgfx.drawLine(_x+5,_y+3,_x+5,_y+3);
		fontgfx.drawLine(_x+2,_y+5,_x+2,_y+5);
		fontgfx.drawLine(_x+4,_y+5,_x+4,_y+5);
		break;

	// The hyphen only touches rows 2 to 4, so rows 0, 1, 5 and 6 keep whatever is underneath.
	case 45: //-
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y+2,5,3);
		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+2,_y+3,_x+4,_y+3);
		break;
	case 58: //:
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y+1,4,5);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+2,_y+2,_x+3,_y+2);
		fontgfx.drawLine(_x+2,_y+4,_x+3,_y+4);
		break;

	case 46: //.
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y+3,4,4);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+4,2,2);
		break;

	case 49: //1
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,4,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+6);
		fontgfx.drawLine(_x+5,_y+4,_x+5,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+1,2,5);
		fontgfx.drawLine(_x+1,_y+2,_x+1,_y+2);
		fontgfx.drawLine(_x+1,_y+5,_x+4,_y+5);
		break;

	case 50: //2
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+6);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+1,_y+2,_x+2,_y+2);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);

		// Two diagonals offset by one column give a stroke two pixels thick. For example,
		// (4,2)-(1,5) and (5,2)-(2,5) together fill pixels such as (4,2) and (5,2) on the top row
		// of the slant.
		fontgfx.drawLine(_x+4,_y+2,_x+1,_y+5);
		fontgfx.drawLine(_x+5,_y+2,_x+2,_y+5);
		fontgfx.drawLine(_x+1,_y+5,_x+5,_y+5);
		break;

	case 51: //3
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y,_x,_y+2);
		fontgfx.drawLine(_x,_y+4,_x,_y+6);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+1,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+4,_y+2,_x+5,_y+2);

		fontgfx.drawLine(_x+2,_y+3,_x+4,_y+3);
		fontgfx.drawLine(_x+4,_y+4,_x+5,_y+4);

		fontgfx.drawLine(_x+1,_y+5,_x+4,_y+5);
		break;

	case 52: //4
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+2,_y,4,7);
		fontgfx.drawLine(_x,_y+2,_x,_y+5);
		fontgfx.drawLine(_x+1,_y+1,_x+1,_y+5);
		fontgfx.drawLine(_x+6,_y+3,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+3,_y+1,2,5);
		fontgfx.drawLine(_x+1,_y+4,_x+5,_y+4);

		fontgfx.drawLine(_x+2,_y+2,_x+1,_y+3);
		break;

	case 53: //5
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,7);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,3);
		fontgfx.drawLine(_x+3,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+3,_y+3,_x+4,_y+4);
		fontgfx.drawLine(_x+4,_y+3,_x+5,_y+4);

		fontgfx.drawLine(_x+1,_y+5,_x+4,_y+5);
		break;

	case 54: //6
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+5);
		fontgfx.drawLine(_x+6,_y+3,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,3);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);

		fontgfx.drawLine(_x+3,_y+3,_x+4,_y+3);
		fontgfx.drawLine(_x+4,_y+4,_x+5,_y+4);
		fontgfx.drawLine(_x+2,_y+5,_x+4,_y+5);
		break;

	case 55: //7
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,4,7);
		fontgfx.drawLine(_x,_y,_x,_y+2);
		fontgfx.drawLine(_x+5,_y,_x+5,_y+4);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+3);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+1,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+4,_y+2,_x+2,_y+4);
		fontgfx.drawLine(_x+5,_y+2,_x+3,_y+4);
		fontgfx.drawLine(_x+2,_y+5,_x+3,_y+5);
		break;

	case 56: //8
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+5);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+1,3,5);
		fontgfx.drawLine(_x+1,_y+2,_x+5,_y+2);
		fontgfx.drawLine(_x+1,_y+4,_x+5,_y+4);

		// Switching back to the outline color after the stroke block punches single pixels at
		// (3,2) and (3,4), which makes the two holes of the 8. These must come last or the stroke
		// fill would cover them.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+2,_x+3,_y+2);
		fontgfx.drawLine(_x+3,_y+4,_x+3,_y+4);
		break;

	case 57: //9
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+3);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+4,_y+2,2,3);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+1,_y+2,_x+2,_y+2);
		fontgfx.drawLine(_x+2,_y+3,_x+3,_y+3);
		fontgfx.drawLine(_x+2,_y+5,_x+4,_y+5);
		break;

	case 65: // A
	case 97: // a
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y+1,7,6);
		fontgfx.drawLine(_x+1,_y,_x+5,_y);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,4);
		fontgfx.fillRect(_x+4,_y+2,2,4);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+3,_y+3,_x+4,_y+3);
		break;

	case 66: //B
	case 98: //b
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,7);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,4,5);
		fontgfx.drawLine(_x+5,_y+2,_x+5,_y+4);

		// Same punch-out method as 8: outline pixels at (3,2), (3,4) and (5,3) split the solid
		// 4-by-5 stroke block into the two bowls of B.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+2,_x+3,_y+2);
		fontgfx.drawLine(_x+3,_y+4,_x+3,_y+4);
		fontgfx.drawLine(_x+5,_y+3,_x+5,_y+3);
		break;

	case 67: //C
	case 99: //c
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y+1,7,5);
		fontgfx.drawLine(_x+1,_y,_x+5,_y);
		fontgfx.drawLine(_x+1,_y+6,_x+5,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,3);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+2,_y+5,_x+4,_y+5);
		fontgfx.drawLine(_x+4,_y+2,_x+5,_y+2);
		fontgfx.drawLine(_x+4,_y+4,_x+5,_y+4);
		break;

	case 68: //D
	case 100: //d
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,7);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,4,5);
		fontgfx.drawLine(_x+5,_y+2,_x+5,_y+4);

		// The vertical outline line at column 3, rows 2 to 4, hollows the D's stroke block.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+2,_x+3,_y+4);
		break;

	case 69: //E
	case 101: //e
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,7);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+2);
		fontgfx.drawLine(_x+6,_y+4,_x+6,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,5);
		fontgfx.drawLine(_x+3,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+3,_y+3,_x+4,_y+3);
		fontgfx.drawLine(_x+3,_y+5,_x+5,_y+5);
		break;

	case 70: //F
	case 102: //f
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,4,7);
		fontgfx.fillRect(_x+4,_y,2,5);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+2);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,5);
		fontgfx.drawLine(_x+3,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+3,_y+3,_x+4,_y+3);
		break;

	case 71: //G
	case 103: //g
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,6,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,3);
		fontgfx.fillRect(_x+4,_y+3,2,3);
		fontgfx.drawLine(_x+2,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+2,_y+5,_x+3,_y+5);
		break;

	case 72: //H
	case 104: //h
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,7,7);
		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,5);
		fontgfx.fillRect(_x+4,_y+1,2,5);
		// One pixel at (3,3) joins the two 2-wide stems, which is the whole crossbar.
		fontgfx.drawLine(_x+3,_y+3,_x+3,_y+3);
		break;

	case 73: //I
	case 105: //i
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,3);
		fontgfx.fillRect(_x,_y+4,6,3);
		fontgfx.drawLine(_x+1,_y+3,_x+4,_y+3);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+1,2,5);
		fontgfx.drawLine(_x+1,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+1,_y+5,_x+4,_y+5);
		break;

	case 74: //J
	case 106: //j
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+2,_y,5,3);
		fontgfx.fillRect(_x,_y+3,7,3);
		fontgfx.drawLine(_x+1,_y+6,_x+5,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+4,_y+1,2,4);
		fontgfx.drawLine(_x+1,_y+4,_x+2,_y+4);
		fontgfx.drawLine(_x+2,_y+5,_x+4,_y+5);
		fontgfx.drawLine(_x+3,_y+1,_x+3,_y+1);
		break;

	case 75: //K
	case 107: //k
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,7);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+2);
		fontgfx.drawLine(_x+6,_y+4,_x+6,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,5);
		fontgfx.drawLine(_x+3,_y+2,_x+4,_y+1);
		fontgfx.drawLine(_x+3,_y+3,_x+5,_y+1);
		fontgfx.drawLine(_x+3,_y+4,_x+4,_y+5);
		fontgfx.drawLine(_x+3,_y+3,_x+5,_y+5);
		break;

	case 76: //L
	case 108: //l
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,4,7);
		fontgfx.fillRect(_x+4,_y+4,3,3);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,4);
		fontgfx.drawLine(_x+1,_y+5,_x+5,_y+5);
		break;

	case 77: //M
	case 109: //m
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,3,7);
		fontgfx.fillRect(_x+4,_y,3,7);
		fontgfx.drawLine(_x+3,_y+1,_x+3,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,4);
		fontgfx.fillRect(_x+4,_y+2,2,4);
		fontgfx.drawLine(_x+1,_y+1,_x+1,_y+1);
		fontgfx.drawLine(_x+5,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+3,_y+3,_x+3,_y+3);
		break;

	case 78: //N
	case 110: //n
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,7,7);
		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,4);
		fontgfx.fillRect(_x+4,_y+1,2,4);
		// The diagonal runs from (1,1) to (5,5), joining the tall-at-bottom left stem to the
		// tall-at-top right stem.
		fontgfx.drawLine(_x+1,_y+1,_x+5,_y+5);
		break;

	case 79: //O
	case 111: //o
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+5);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+1,3,5);
		fontgfx.drawLine(_x+1,_y+2,_x+1,_y+4);
		fontgfx.drawLine(_x+5,_y+2,_x+5,_y+4);

		// Column 3, rows 2 to 4, turns the solid 3-by-5 center plus side lines back into a ring.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+2,_x+3,_y+4);
		break;

	case 80: //P
	case 112: //p
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,6);
		fontgfx.drawLine(_x,_y+6,_x+3,_y+6);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+4);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,4,4);
		fontgfx.drawLine(_x+1,_y+5,_x+2,_y+5);
		fontgfx.drawLine(_x+5,_y+2,_x+5,_y+3);

		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+2,_x+3,_y+3);

		break;
	case 81: //Q
	case 113: //q
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y+1,_x,_y+5);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+2,2,3);
		fontgfx.fillRect(_x+4,_y+2,2,2);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+2,_y+5,_x+3,_y+5);
		fontgfx.drawLine(_x+4,_y+4,_x+5,_y+5);
		break;

	case 82: //R
	case 114: //r
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,7);
		fontgfx.drawLine(_x+6,_y+1,_x+6,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,5,5);

		// R's strokes start as a full 5-by-5 block at (1,1). The four outline punches cut out the
		// bowl at column 3, the leg gap at (3,5), and the two notches at column 5.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+2,_x+3,_y+3);
		fontgfx.drawLine(_x+3,_y+5,_x+3,_y+5);
		fontgfx.drawLine(_x+5,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+5,_y+4,_x+5,_y+4);
		break;

	case 83: //S
	case 115: //s
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y+1,6,5);
		fontgfx.drawLine(_x+1,_y,_x+5,_y);
		fontgfx.drawLine(_x,_y+6,_x+4,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+2,_y+1,_x+4,_y+1);
		fontgfx.drawLine(_x+1,_y+5,_x+3,_y+5);
		fontgfx.drawLine(_x+1,_y+2,_x+3,_y+4);
		fontgfx.drawLine(_x+2,_y+2,_x+4,_y+4);
		break;

	case 84: //T
	case 116: //t
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,6,3);
		fontgfx.fillRect(_x+1,_y+3,4,4);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+1,2,5);
		fontgfx.drawLine(_x+1,_y+1,_x+4,_y+1);
		break;

	case 85: //U
	case 117: //u
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,7,6);
		fontgfx.drawLine(_x+1,_y+6,_x+5,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,5,4);
		fontgfx.drawLine(_x+2,_y+5,_x+4,_y+5);

		// This line starts at row 0 and runs to row 4, splitting the stroke block into two arms
		// that stay joined only by the bottom line on row 5.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y,_x+3,_y+4);
		break;

	case 86: //V
	case 118: //v
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,6);
		fontgfx.drawLine(_x,_y,_x,_y+3);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+3);
		fontgfx.drawLine(_x+2,_y+6,_x+4,_y+6);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,2);
		fontgfx.fillRect(_x+4,_y+1,2,2);
		fontgfx.fillRect(_x+2,_y+3,3,2);
		fontgfx.drawLine(_x+3,_y+5,_x+3,_y+5);
		break;

	case 87: //W
	case 119: //w
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x+1,_y,5,7);
		fontgfx.drawLine(_x,_y,_x,_y+5);
		fontgfx.drawLine(_x+6,_y,_x+6,_y+5);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+1,_y+1,_x+1,_y+4);
		fontgfx.drawLine(_x+2,_y+4,_x+2,_y+5);
		fontgfx.drawLine(_x+3,_y+1,_x+3,_y+4);
		fontgfx.drawLine(_x+4,_y+4,_x+4,_y+5);
		fontgfx.drawLine(_x+5,_y+1,_x+5,_y+4);
		break;

	case 88: //X
	case 120: //x
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,7,3);
		fontgfx.fillRect(_x,_y+4,7,3);
		fontgfx.drawLine(_x+1,_y+3,_x+5,_y+3);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+2,_y+1,3,5);
		fontgfx.drawLine(_x+1,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+1,_y+5,_x+5,_y+5);

		// The two punched pixels at column 3 notch the top and bottom bars, so the shape reads as
		// an X rather than a filled block.
		fontgfx.setColor(color_tl);
		fontgfx.drawLine(_x+3,_y+1,_x+3,_y+1);
		fontgfx.drawLine(_x+3,_y+5,_x+3,_y+5);
		break;

	case 89: //Y
	case 121: //y
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y,7,4);
		fontgfx.fillRect(_x+2,_y+4,4,3);
		fontgfx.drawLine(_x+1,_y+4,_x+2,_y+4);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+1,2,2);
		fontgfx.fillRect(_x+4,_y+1,2,2);
		fontgfx.fillRect(_x+3,_y+3,2,3);
		fontgfx.drawLine(_x+2,_y+3,_x+3,_y+3);
		break;

	case 90: //Z
	case 122: //z
		fontgfx.setColor(color_tl);
		// Z has a full 7-by-7 outline square, the same footprint as H, N and the asterisk.
		fontgfx.fillRect(_x,_y,7,7);

		fontgfx.setColor(color_br);
		fontgfx.drawLine(_x+1,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+2,_y+4,_x+4,_y+2);
		fontgfx.drawLine(_x+3,_y+4,_x+5,_y+2);
		fontgfx.drawLine(_x+1,_y+5,_x+5,_y+5);

		break;

	// This outline is shifted one row down, with its top row starting at column 2. The stroke line
	// at row 1, columns 3 to 5, sits above the N-like body drawn on rows 2 to 5.
	case 209:	//Ñ
	case 241:   //ñ
		fontgfx.setColor(color_tl);
		fontgfx.fillRect(_x,_y+1,7,6);
		fontgfx.drawLine(_x+2,_y,_x+6,_y);

		fontgfx.setColor(color_br);
		fontgfx.fillRect(_x+1,_y+3,2,3);
		fontgfx.drawLine(_x+1,_y+2,_x+4,_y+5);
		fontgfx.drawLine(_x+3,_y+1,_x+5,_y+1);
		fontgfx.drawLine(_x+5,_y+3,_x+5,_y+5);

		break;

	}
}
}
