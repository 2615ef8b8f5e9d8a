package belvera.src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 /*****************************************************************************
 * Canvas showing a preview of the selected level
 *****************************************************************************/
public class GameCanvas extends Canvas
{
	// Reference to the Midlet for loading resources
	BelveRa game;
	
	// *** States ***
	public static final int MODE_LEVEL 		= 0;
	public static final int MODE_MENU 		= 1;
	public static final int MODE_GAME 		= 2;
	public static final int MODE_RECORDS 	= 3;
	/**
	 * MODE_OPTIONS and MODE_ABOUT have swapped values, 5 and 4. Compare the numbers, not the order
	 * they are declared in.
	 */
	public static final int MODE_OPTIONS	= 5;
	public static final int MODE_ABOUT 		= 4;
	public static final int MODE_QUIT 		= 6;


	// State of the screen
	public boolean needsRepaint = true;
	public boolean pauseMenuOpen = false;
	public int clipX;
	public int clipY;
	public int clipWidth;
	public int clipHeight;
	public Image menuImage;
	public int menuPage = 0;
	public int menuCursor = 0;

	// Constructor
	public GameCanvas(BelveRa sokoGame)
	{
		// Copy a reference to the main game class
		this.game = sokoGame;

		// Create level screen
		this.game.level = new LevelCanvas(this.game, this.game.currentLevel);
	}


	/**
     * The user has pressed a key.  Perform an appropriate action.
     **/
    protected void keyPressed(int keyCode)
    {
		int action = getGameAction(keyCode);

		// The pause menu only takes keys while menuPage is 0, the only page createMenuImage draws.
		// Otherwise the level selection keys apply.
		if(pauseMenuOpen == true && menuPage == 0)
		{ // *** PAUSE MENU CONTROLS ***

			switch ( action )
			{
				// Up
				case UP:
					if(menuCursor > 0)
					{
						menuCursor --;
					}
				break;
				// Down
				case DOWN:
					// The cursor is bounded from 0 to 2, one position for each of the three items
					// in createMenuImage.
					if(menuCursor < 2)
					{
						menuCursor ++;
					}
				break;
				// Select
	            case FIRE:
					// The menu is closed before dispatch, so every choice leaves the pause state,
					// and each case returns, skipping the shared repaint below.
					pauseMenuOpen = false; // Close menu
					switch(menuCursor)
					{
						case 0: // Continue
							// A full repaint is forced so the area the overlay covered is redrawn.
							needsRepaint = true;
		                	repaint();
				    		serviceRepaints();
						return;
						case 1: // Main Menu
							menuCursor = 0;
							game.menuScreen.panelReady = true;
				            game.menuScreen.buildBackground();
				            game.menuScreen.start();
				        	game.display.setCurrent(game.menuScreen);
				        	repaint();
				    		serviceRepaints();
						return;
						case 2: // Quit Game
							// destroyApp saves state first. notifyDestroyed then tells the
							// platform that the MIDlet has ended.
							game.destroyApp(false);
		    				game.notifyDestroyed();
		    				repaint();
				    		serviceRepaints();
						return;
					} // end switch(menuCursor)
				break;
			} // end switch(action)
			repaint();
	    	serviceRepaints();

		}
		else
		{ // *** NORMAL CONTROLS ***

			// Restore the clip
			clipY = 0;
			clipX = 0;
			clipWidth = game.screenWidth;
			clipHeight = game.fontBold.getHeight();

			// Normal keyboard controls
		    switch ( action )
		    {

		        case LEFT:
		            if (game.currentLevel>1 )
					{
					    needsRepaint = true;
					    game.currentLevel --;
					    game.level = new LevelCanvas(game, game.currentLevel); // Reload the level screen
					} // end
		        break;
		        case RIGHT:
		            if (game.currentLevel+1 <= game.levelCount)
					{
					    needsRepaint = true;
					    game.currentLevel ++;
					    game.level = new LevelCanvas(game, game.currentLevel); // Reload the level screen
					} // end if
		        break;
		        case UP:
					// UP jumps forward 10 levels and DOWN jumps back 10. Either move is refused
					// rather than clamped if it would leave the range 1 to levelCount.
					if (game.currentLevel+10 <= game.levelCount)
					{
					    needsRepaint = true;
					    game.currentLevel += 10;
					    game.level = new LevelCanvas(game, game.currentLevel); // Reload the level screen
					} // end if
		        break;
		        case DOWN:
					if (game.currentLevel > 10)
					{
					    needsRepaint = true;
					    game.currentLevel -= 10;
					    game.level = new LevelCanvas(game, game.currentLevel); // Reload the level screen
					} // end if
		        break;
		        case FIRE:
					needsRepaint = true;
					game.loadingScreen = new LoadingCanvas(game, 0);
		            game.display.setCurrent(game.loadingScreen);
		        break;
		        default:
					switch(keyCode)
					{
		                case KEY_NUM0:
							menuPage = 0;
							pauseMenuOpen = true;
		                break;
					} // end switch(keyCode)
		        break;
            }

		    repaint();
	    	serviceRepaints();
		} // end if else
    } // end keyPressed




   	/**
	 * Accepts a Graphics object and draws the level preview to it.
	 */
    public void paint(Graphics g)
    {
		// Get the menu image
		if(pauseMenuOpen == true)
		{
			// Building the image also moves the clip to the menu rectangle, so the later drawing
			// is limited to that area.
			menuImage = createMenuImage(menuPage);
		} // end if


		if(needsRepaint == true)
		{
			needsRepaint = false;
			clipY = 0;
			clipX = 0;
			clipWidth = game.screenWidth;
			clipHeight = game.screenHeight;
		}

	    // Set the clipping region
	    g.setClip(clipX,clipY,clipWidth,clipHeight);


	    //  *** DRAW THE BACKGROUND ***
	    g.setColor(game.COLOR_WHITE);
	    g.fillRect(0,0,game.screenWidth,game.screenHeight);

	    // *** DRAW THE TOP BAR ***
		g.setColor(game.COLOR_RED);
		// The bar turns green when a best move count is recorded, which marks the level as solved.
		if(game.levelBestMoves[game.currentLevel] != 0) g.setColor(game.COLOR_GREEN); // If solved
	    g.fillRect(0,0, game.screenWidth, 11);

		// Set block size for drawing levels
		int blockSize = (game.screenHeight-20)  / game.level.width;
		// A level with zero width or height would divide by zero here.
		if((game.screenHeight-20) / game.level.height < blockSize) blockSize = (game.screenHeight - 20) / game.level.height;
		if(game.screenWidth / game.level.width < blockSize) blockSize = game.screenWidth / game.level.width;
		int boardY = 20 + (game.screenHeight - 20 - game.level.height * blockSize)/2;
		int boardX = (game.screenWidth - game.level.width * blockSize)/2;
		// If the puzzle has been solved
		if(game.levelBestMoves[game.currentLevel] != 0)
		{
			// Set block size for drawing levels, leaving room for the record on the right
			blockSize = (game.screenWidth -40)  / game.level.width;
			if((game.screenWidth-40) / game.level.height < blockSize) blockSize = (game.screenWidth - 40) / game.level.height;
			boardY = 12 + (game.screenHeight - 12 - game.level.height * blockSize)/2;
			boardX = 1;
		}



	    // Draw the board
	    for(int y = 0; y < game.level.height; y++)
	    {
	  	   for(int x = 0; x < game.level.width; x++)
				{
	  	   		// Cell codes: 0 and 3 are silver (3 with a red disc), 1 is green, 2 is yellow, 5
	  	   		// is yellow with a red disc, and 4 and 6 are brown (6 with a yellow outline). Any
	  	   		// other value draws nothing.
	  	   		switch(game.level.board[y][x])
				{
	  	   			case 0:
	  	   				g.setColor(game.COLOR_SILVER);
						g.fillRect((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize);
					break;
	  	   			case 1:
						g.setColor(game.COLOR_GREEN);
						g.fillRect((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize);
					break;
	  	   			case 2:
						g.setColor(game.COLOR_YELLOW);
						g.fillRect((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize);
					break;
	  	   			case 3:
	  	   				g.setColor(game.COLOR_SILVER);
						g.fillRect((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize);
	  	   				g.setColor(game.COLOR_RED);
						g.fillArc((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize, 0, 360);
					break;
	  	   			case 4:
						g.setColor(game.COLOR_BROWN);
						g.fillRect(x*blockSize+boardX, y*blockSize+boardY, blockSize, blockSize);
					break;
	  	   			case 5:
						g.setColor(game.COLOR_YELLOW);
						g.fillRect((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize);
						g.setColor(game.COLOR_RED);
						g.fillArc((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize, 0, 360);
					break;
	  	   			case 6:
						g.setColor(game.COLOR_BROWN);
						g.fillRect((x*blockSize)+boardX, (y*blockSize)+boardY, blockSize, blockSize);
						g.setColor(game.COLOR_YELLOW);
						g.drawRect(x*blockSize+boardX, y*blockSize+boardY, blockSize-1, blockSize-1);
					break;
				} // end switch
			}  // end games x for loop
	    } // end games y for loop



		// Display level details
		String title = "";
	    if(game.levelBestMoves[game.currentLevel] != 0)
	    { // The level is completed
			title = "L" + game.currentLevel + ": " + game.level.levelTitle;
			game.textRenderer.drawTextWithColors(title, (game.screenWidth - game.textRenderer.textWidth(title))/2, 2, g, 0xffaa00, game.COLOR_BLACK);
			title = game.level.targets +" boxes - "+game.level.width+"x"+game.level.height;
			game.textRenderer.drawText(title, (game.screenWidth - game.textRenderer.textWidth(title))/2, 13, g);
			// The record block is laid out upward from the bottom in 9-pixel rows, right-aligned:
			// label, moves, name, time, date.
			game.textRenderer.drawTextWithColors("RECORD", game.screenWidth - 38, game.screenHeight - 9 - 36, g, 0xffaa00, game.COLOR_BLACK);
			title = game.level.recordMovimientos + " mov.";
			game.textRenderer.drawText(title, game.screenWidth - game.textRenderer.textWidth(title), game.screenHeight - 9 - 27, g);
			title = game.level.recordName;
			game.textRenderer.drawText(title, game.screenWidth - game.textRenderer.textWidth(title), game.screenHeight - 9 - 18, g);
			title = game.formatDateTime(2, game.level.recordTime); // 12 Hour Time
			game.textRenderer.drawText(title, game.screenWidth - game.textRenderer.textWidth(title), game.screenHeight - 9 - 9, g);
			title = game.formatDateTime(0, game.level.recordTime); // Date
			game.textRenderer.drawText(title, game.screenWidth - game.textRenderer.textWidth(title), game.screenHeight - 9, g);
	    }
	    else
	    { // The level is not solved
			title = "L" + game.currentLevel + ":" + game.level.levelTitle;
			game.textRenderer.drawTextWithColors(title, (game.screenWidth - game.textRenderer.textWidth(title))/2, 2, g, 0xffaa00, game.COLOR_BLACK);
			title = game.level.targets +" boxes - "+game.level.width+"x"+game.level.height;
			game.textRenderer.drawText(title, (game.screenWidth - game.textRenderer.textWidth(title))/2, 13, g);
     }



		if(pauseMenuOpen == true)
		{
			// Draw the menu
			g.drawImage(menuImage,clipX,clipY, Graphics.TOP | Graphics.LEFT);
		} // end if


    } // end paint()

	/**
	 * Builds up an image to display on top of everything else.
	 */
	public Image createMenuImage(int page)
	{
		// Declare variables
		Image img;
		String menuItem = ""; // Menu Item
		int numberOfMenuItems = 3; // Number of Menu Items
		Graphics dimg;
		
		// Establish size parameters
		clipWidth = game.screenWidth - 10;
 		// The box height is the number of items times the bold font height plus 2, and it is
 		// centred on the screen. clipX/clipY are used both as the clip and as the drawing position
 		// in paint.
 		clipHeight = numberOfMenuItems * (game.fontBold.getHeight()+2);
		clipX = (game.screenWidth - clipWidth) / 2;
		clipY = (game.screenHeight - clipHeight) / 2;

		// Create the image and its Graphics context for drawing
		img = Image.createImage(clipWidth, clipHeight);
		dimg = img.getGraphics();

		// Paint in the background
		dimg.setColor(game.COLOR_BLACK);
		dimg.fillRect(0, 0, clipWidth, clipHeight);

		// Draw a border
		dimg.setColor(game.COLOR_RED);
		dimg.drawRect(0, 0, clipWidth-1, clipHeight-1);

		// Draw the content of the menu
		switch(page)
		{
			case 0: // Pause Menu

				// Set text properties
				dimg.setFont(game.fontBold);
				dimg.setColor(game.COLOR_WHITE);

				// Create each menu item
				menuItem = "Continue";
				if(menuCursor == 0)
				{
					dimg.setColor(game.COLOR_RED);
				}
				dimg.drawString(menuItem, clipWidth/2, 3, Graphics.TOP | Graphics.HCENTER);

				menuItem = "Main Menu";
				dimg.setColor(game.COLOR_WHITE);
				if(menuCursor == 1)
				{
					dimg.setColor(game.COLOR_RED);
				}
	    		dimg.drawString(menuItem, clipWidth/2, 3 + game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);

				menuItem = "Quit Game";
				dimg.setColor(game.COLOR_WHITE);
				if(menuCursor == 2)
				{
					dimg.setColor(game.COLOR_RED);
				}
	    		dimg.drawString(menuItem, clipWidth/2, 3 + (2 * game.fontBold.getHeight()), Graphics.TOP | Graphics.HCENTER);
			break;
			default:
				// An unknown page gets a 1x1 image, but clipWidth and clipHeight still hold the
				// full menu size.
				img = Image.createImage(1, 1);
		} // end switch

		// Return the result
		return img;
	} // end createMenuImage()
}
