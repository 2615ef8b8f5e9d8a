package belvera.src;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

/** Level representation
*/
class LevelCanvas extends Canvas {
	      /** ID for records without moves */
	public static final int NO_RECORD = 9999999, 
                            /** ID for non-move */
                            NO_MOVE = -1,                    
                            /** Opaque tiles id */                   
                            WALL = 1,
                            PLAYER = 3,
                            FLOOR = 0,                            
                            TARGET = 2,
                            PLAYER_ON_TARGET = TARGET + PLAYER,
                            OUTSIDE = 7,                            
                            BOX = 4,
                            BOX_ON_TARGET = TARGET + BOX                            
                            ,BLANK=0
                            ;
	/** Tiles indices */ 
    public static final int
        TILE_WALL = BLANK+1,
        TILE_TARGET = TILE_WALL+1,
	    TILE_PLAYER =TILE_TARGET+1,
	    TILE_PLAYER_ON_TARGET=5,
	    TILE_BOX = 4,
	    TILE_BOX_ON_TARGET = 6;	    
	/** Game */
	public BelveRa game;
	
	// Images
	public Image tileImages[];///imagenes que indican que casillas son
	
	/// Visibility toggles
	public boolean mostrarAyuda = false,
	               /** Full repaint needed */
				   repaintAll = true,
				   /** Menu visible */
				   menuAbierto = false,
				   /** HUD visible */
				   showHud=true;
	/** Rectangle to repaint */
	public int clipX,
	           clipY,
			   clipWidth,
			   clipHeight;
	/** Rendered image of the open menu */
	public Image menuImage;
	
	/** Offset */
	public int desplazamientoX = 0,
               desplazamientoY = 0,
               /** menu id (0 pause, 1 controls, 7 record, 9 level info, 12 credits, 13 quit, 20 level completed, 21 new record) */
			   idMenu = 0,
			   /** menu cursor */
			   cursorMenu = 0;
	
	/** Level given number */
	public int levelNumber = 1;
	/** Level name */
	public String levelTitle = "",
	              /** Level authors' name */ 
				  levelAuthor = "";
	/** Level dimensions in terms of tiles */
	public int width = 0,  
               height = 0,
               /** Tile size in pixels */
			   tileSize = 4;

	/** Current level board */
	public int[][] board;
	/** Array of moves */
	public int[] historialMovimientos;
	
	/** moves of current attempt */
	public int movimientos = 0,
	/** moves for best record */
	           recordMovimientos;
	/** Best record's name */
	public String recordName = "";
	/** Best record's time */
	public long recordTime = 0;
	/** Targets on the board */
	public int targets = 0, 
	           /** Boxes on target */
			   cajasEnTarget = 0,
			   /** Player row */
			   playerRow,
               /** Player columnn */
			   playerCol;
	/** Attempt's start time */
	public long startTime = 0;

// ***************** INIT *****************

	public LevelCanvas(BelveRa game, int nivel) {
		this.game = game;
		// set level id
		levelNumber = nivel;
		movimientos = 0;
		recordMovimientos = NO_RECORD;
		historialMovimientos = new int[200];
        startTime = System.currentTimeMillis();
		
		// load the level
		// define tile size to fit on screen
		loadLevel();		
		// Must run after loadLevel, since it relies on width and height set there.
		fillOutside();
		// Tile size fits the board into the smaller of the two screen axes, then is clamped to
		// 4..20 pixels; e.g. 176x208 screen with a 19x11 board gives min(9,18)=9. A board read
		// with width or height 0 divides by zero here.
		tileSize = game.screenWidth/width;
		if (tileSize>game.screenHeight/height) tileSize = game.screenHeight/height;
		if (tileSize<4) tileSize = 4;
		if (tileSize>20) tileSize = 20;
		// Centres the board; with the minimum tile size forced on a large board the offsets can go
		// negative and the board is cropped.
		desplazamientoX = (game.screenWidth-width*tileSize)/2;
		desplazamientoY = (game.screenHeight-height*tileSize)/2;
		
		// Load record (if any)
		if (game.levelBestMoves[game.currentLevel] != 0) {
			loadRecord();
		}
	}
	
	/** Count boxes on targets */
	public void countBoxesOnTargets() {
		int actuales[] = new int[8];
		// Count the tiles of each type by scanning level
		for (int y=0;y<height;y++) {
			for (int x=0;x<width;x++) {
				// Board codes range 0..7 (OUTSIDE is 7), so an 8-slot counter array covers every
				// tile value.
				actuales[board[y][x]]++;
			}
		}
		cajasEnTarget = actuales[BOX_ON_TARGET];
	}
	
	/** Move the piece at (fy,fx) to (to_y,to_x), the player pushing a box in its way.
	 *  Returns NO_MOVE or the code stored for undo */
	public int move(int tipo, int fy, int fx, int to_y, int to_x) {
		boolean empujando=false;
		int t1 = board[fy][fx],
            t2 = board[to_y][to_x],
            dY=to_y-fy,dX=to_x-fx;
		switch (t2) {
			case WALL:
			return NO_MOVE;
			case BOX: case BOX_ON_TARGET:
			if (tipo == PLAYER) {
				// Try to push the box
				if (move(BOX,to_y,to_x,to_y+dY,to_x+dX)==NO_MOVE)
				{
					// can't move the box, can't move the player either
					return NO_MOVE;
				}
				// We pushed the box succesfully!
				empujando=true;
			}
			else return NO_MOVE;
		}
		
		// Move the piece found at origin to target
		switch (t1) {
			// Falls through to PLAYER: both layouts lose and gain the same PLAYER amount, so a
			// target under the player survives as the remaining TARGET value (5-3=2).
			case PLAYER_ON_TARGET: ;
			case PLAYER:
			board[fy][fx]-=PLAYER;
			board[to_y][to_x]+=PLAYER;
			// Update player position
			playerRow = to_y;
			playerCol = to_x;
			break;
			case BOX_ON_TARGET:
			case BOX:
			// Subtracting the piece value keeps any TARGET bit under it; BOX_ON_TARGET minus BOX
			// leaves TARGET, and FLOOR plus BOX gives BOX.
			board[fy][fx]-=BOX;
			board[to_y][to_x]+=BOX;
			break;	
		}
		
		// See if we have generated a complete level
		// We only need to check this if we pushed a box
		if (empujando) {
			countBoxesOnTargets();
		}
		
		// 0=up, 1=left, 2=down, 3=right, plus 4 when a box was pushed
		return (empujando == true?4:0) + Math.abs(dY)*(1+dY) + Math.abs(dX)*(2+dX);
	}
	
	/** Undo a move given its code */
	public void undoMove(int moveCode) {
		switch (moveCode) {
			case 0: // undo up
			move(PLAYER, playerRow, playerCol, playerRow+1, playerCol);
			break;
			case 1: // undo left
			move(PLAYER, playerRow, playerCol, playerRow, playerCol+1);
			break;
			case 2: // undo down
			move(PLAYER, playerRow, playerCol, playerRow-1, playerCol);
			break;
			case 3: // undo right
			move(PLAYER,playerRow,playerCol,playerRow,playerCol-1);
			break;
			case 4: // undo push up, pulling the box back
			move(PLAYER, playerRow, playerCol, playerRow+1, playerCol);
			// The player has already stepped back, so the pushed box now sits two tiles ahead of
			// the player (row-2) and is pulled into the tile just vacated (row-1). Swapping the
			// two calls would leave the box's target tile occupied by the player.
			move(BOX, playerRow-2, playerCol, playerRow-1, playerCol);
			break;
			case 5: // undo push left
			move(PLAYER, playerRow, playerCol, playerRow, playerCol+1);
			move(BOX, playerRow, playerCol-2, playerRow, playerCol-1);
			break;
			case 6: // undo push down
			move(PLAYER, playerRow, playerCol, playerRow-1, playerCol);
			move(BOX, playerRow+2, playerCol, playerRow+1, playerCol);
			break;
			case 7: // undo push right
			move(PLAYER, playerRow, playerCol, playerRow, playerCol-1);
			move(BOX, playerRow, playerCol+2, playerRow, playerCol+1);
			break;
		}
	}
	
	/** Save the record */
	public void saveRecord() {
		try {
			// Create a byte array
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Create an output stream
			try {
				
				DataOutputStream dos = new DataOutputStream(baos);
				// Write values
				dos.writeInt(levelNumber);
				dos.writeInt(movimientos);
				dos.writeUTF(recordName); 
				dos.writeLong(System.currentTimeMillis()); // We need to include the time
			}
			catch (IOException ioe) {
				System.out.println(ioe.toString()+" guardarRecord::ERROR::dos");
			}
			// Get the byte array from ByteArrayOutputStream
			byte[] tmp = baos.toByteArray();
			
			// Update the target record
			try {
				// attempts to write to existing record
				game.recordStore.setRecord(game.levelRecords[levelNumber],tmp,0,tmp.length);
			} catch (RecordStoreException ex1) {
				// adds it otherwise
				game.levelRecords[levelNumber] = game.recordStore.addRecord(tmp,0,tmp.length);
			}
			// Done
			System.out.println("guardarRecord::OK");
			System.out.println("    RegistroID="+game.levelRecords[levelNumber]);
			}
		catch (RecordStoreException ex) {
			System.out.println(ex.toString()+" guardarRecord::ERROR::baos");
		}
		// In-memory record values are updated even when writing to the store failed.
		recordMovimientos = movimientos; // Set the max moves
		game.levelBestMoves[levelNumber] = movimientos;
		game.levelNames[levelNumber] = recordName;
		game.levelTimes[levelNumber] = System.currentTimeMillis();
	}
	
	/** Restore a level record */
	public void loadRecord() {
		recordName = game.levelNames[levelNumber];
		recordMovimientos = game.levelBestMoves[levelNumber];
		// A stored count of 0 means the level has never been completed.
		if (recordMovimientos == 0) recordMovimientos = NO_RECORD;
		recordTime = game.levelTimes[levelNumber];
	}
		
	/** Load level from txt */
	private boolean loadLevel() {
		int x=0,y=0;
		// Boards are limited to 30x30 tiles; larger files overrun this array.
		board = new int[30][30];
		InputStream txt = null; // levels
		boolean loaded = false; // checks for exit status
		try {
			txt = this.getClass().getResourceAsStream("/levels/level."+levelNumber);
			if (txt==null) {
				System.out.println("Could not find the game board for level "+levelNumber);
				return false;
			}
			// Get the level title
			StringBuffer bk=new StringBuffer();
			int c = BLANK;
			while ((c=txt.read())!=-1) {
				// Header format is "title|author|" before the board; the title ends at the first
				// '|'.
				if (c!='|') bk.append((char)c);
				else break;
			};
			levelTitle = bk.toString();
			bk=new StringBuffer();
			c = BLANK;
			// Get the author
			while ((c=txt.read())!=-1 && c!='|') {
				if (c!='\n') bk.append((char)c);
				else break;
			}
			levelAuthor = bk.toString();
			// load board
			System.out.println("Nivel "+levelNumber+" "+levelTitle+" cargado");
			
			if (txt!=null) {
				
				while ((c=txt.read())!=-1) {
					switch (c) {
						case ' ': case '0':
						board[y][x]=FLOOR;
						x++;
						break;
						case '1':
						board[y][x]=WALL;
						x++;
						break;
						case '2':
						board[y][x]=TARGET;
						// One more target for player to complete
						targets++;
						x++;					
						break;
						case '3':
						board[y][x]=PLAYER;
						// store player location
						playerRow = y;
						playerCol = x;
						x++;
						break;
						case '4':
						board[y][x]=BOX;
						x++;
						break;
						case '5':
						board[y][x]=PLAYER_ON_TARGET;
						// One more target for player to complete
						targets++;
						// Player location
						playerRow = y;
						playerCol = x;
						x++;
						break;
						case '6':
						board[y][x]=BOX_ON_TARGET;
						// One more target for player to complete
						targets++;
						x++;
						break;
						case '\n':
						if (x>width) {
							width = x;
						}
						// Rows with fewer than two characters (blank lines) do not advance y, so
						// empty lines between rows are skipped; a last row without a trailing
						// newline is not counted in height.
						if (x>1) y++;
						x=0;
						break;
					}
				}
				// Procesed all of the tiles
				height = y;
				loaded = true;
				txt.close();
			}
			else {
				System.out.println("Could not find the game board for level "+levelNumber);
			}
		} catch (IOException e) {
			return false;
		}
		
		// Go on when the board was properly readed 
		return loaded;
	}
	
	/** Mark as OUTSIDE the tiles of each row that lie beyond its outer walls */
	public void fillOutside() {
		for (int i=0;i<height;i++) {
			int col=0;
			for (col=0;col<width;col++) {
				// TILE_WALL equals WALL (1), so each row is marked OUTSIDE from each edge inward
				// up to its first wall; a row with no wall becomes entirely OUTSIDE.
				if (board[i][col]==TILE_WALL) break; // iWall found 
				else board[i][col]=OUTSIDE;
			}
			for (col=width-1;col>=0;col--)  {
				if (board[i][col]==TILE_WALL) break; // iWall found
				else board[i][col]=OUTSIDE;
			}
		}
	}
	
	//Read user input, handle the menus and move the player
	protected void keyPressed(int Tecla) {
		int lastMove=NO_MOVE;
		int action = getGameAction(Tecla);
		
		//Level completed menus
		if (menuAbierto && idMenu>=20) {
			switch (idMenu) {
				case 20:
				//go on to the next level, if it exists
				game.currentLevel++; 
				if (game.currentLevel>game.levelCount)game.currentLevel=game.levelCount;
				//create a new level list screen
				game.gameCanvas = null;
				game.gameCanvas = new GameCanvas(game);
				//set the new screen
				game.display.setCurrent(game.gameCanvas);
				break;
				case 21: 
				//new record, ask for the name
				game.display.setCurrent(game.nameBox);
				break;
			}
			return;
		}
		//Quit menu
		if (menuAbierto && idMenu==13) {
			switch (action) {
				case UP:
				if (cursorMenu>0) cursorMenu--;
				break;
				case DOWN:
				// The quit menu has two entries, so the cursor stays within 0..1.
				if (cursorMenu<1) cursorMenu++;
				break;
				case FIRE:
				switch (cursorMenu) {
					case 1:
					//kill main thread
					game.destroyApp(false);
					// Notify that the game is closed
					game.notifyDestroyed();
					this.repaint(); serviceRepaints();
					return;
					case 0: // close menu
					this.menuAbierto = false;this.repaintAll = true;this.repaint(); serviceRepaints();
					return;
					default: this.repaint(); serviceRepaints();return;
				}
			}this.repaint(); serviceRepaints();return;
		}
		//Pause menu
		if (menuAbierto && idMenu==0) {
			switch (action) {
				case UP: if (cursorMenu>0) cursorMenu--;
				break;
				case DOWN:
				// The pause menu has four entries, so the cursor stays within 0..3.
				if (cursorMenu<3) cursorMenu++;
				break;
				case FIRE:
				switch (cursorMenu) {
					case 3:
					// Back to the main menu
					cursorMenu=0;
					menuAbierto = false;repaintAll = true;
					game.menuScreen.panelReady = true;	
					game.menuScreen.buildBackground();	
					game.menuScreen.start();
					game.display.setCurrent(game.menuScreen);
					break;
					case 2: cursorMenu=0;
					// Change level
					game.gameCanvas = new GameCanvas(game);
					game.display.setCurrent(game.gameCanvas);
					break;
					case 1:
					// Restart level
					game.level = new LevelCanvas(game, game.currentLevel);
					game.loadingScreen = new LoadingCanvas(game,0);
					game.display.setCurrent(game.loadingScreen);
					break;
					case 0: // close menu
					menuAbierto = false;repaintAll = true;
					break;
				} 
				break;
			}this.repaint(); serviceRepaints();
			return;
		}
		// Menus 1, 7, 9 and 12 are information only and any key closes them.
		if (menuAbierto) {//an info menu is open, any key closes it
			this.menuAbierto = false;this.repaintAll = true;this.repaint(); serviceRepaints();
			return;
		}
		//nothing's open, now deals with non menu events
		switch (action) {
			case UP:
			// Define rectangle to repaint (previous and other rectangles to clear out trail)
			clipX = desplazamientoX+playerCol*tileSize;clipY = desplazamientoY+(playerRow-2)*tileSize;clipWidth  = 1*tileSize;clipHeight = 3*tileSize;
			// Update the level
			lastMove = move(PLAYER, playerRow, playerCol, playerRow-1, playerCol);
			break;
			case LEFT:
			// Left covers two tiles to the left plus the current one, for the same three tiles as
			// moving up.
			clipX = desplazamientoX+(playerCol-2)*tileSize;clipY = desplazamientoY+playerRow*tileSize;clipWidth  = 3*tileSize;clipHeight = 1*tileSize;
			lastMove = move(PLAYER,playerRow,playerCol,playerRow,playerCol-1);
			break;
			case RIGHT:
			clipX = desplazamientoX+playerCol*tileSize;clipY = desplazamientoY+playerRow*tileSize;clipWidth  = 3*tileSize;clipHeight = 1*tileSize;
			lastMove = move(PLAYER, playerRow, playerCol, playerRow, playerCol+1);
			break;
			case DOWN:
			clipX = desplazamientoX+playerCol*tileSize;clipY = desplazamientoY+playerRow*tileSize;clipWidth  = 1*tileSize;clipHeight = 3*tileSize;
			lastMove = move(PLAYER, playerRow, playerCol, playerRow+1, playerCol);
			break;
			case Canvas.FIRE:// undo
			if (movimientos==0) return;//cannot go back
			// Undo may move both the player and a box in any direction, so a 5x5 area around the
			// player is cleared and the whole board redrawn.
			clipX = desplazamientoX+(playerCol-2)*tileSize;clipY = desplazamientoY+(playerRow-2)*tileSize;clipWidth  = 5*tileSize;clipHeight = 5*tileSize;
			// History is 1-based: entry movimientos holds the latest move and index 0 is never
			// written, so undo reads before decrementing.
			undoMove(historialMovimientos[movimientos]);//undo the last registered move
			movimientos--;repaintAll = true;
			this.repaint(); serviceRepaints();
			return;//done
			default:
			switch (Tecla) {
				case Canvas.KEY_POUND://quit menu
				idMenu = 13;
				this.menuAbierto = true;
				break;
				case KEY_STAR://credits
				idMenu = 12;
				this.menuAbierto = true;
				break;
				case KEY_NUM0://pause menu
				idMenu = 0;
				this.menuAbierto = true;
				break;
				case KEY_NUM1://controls
				idMenu = 1;
				this.menuAbierto = true;
				break;
				case KEY_NUM3://toggles HUD
				repaintAll = true;
				if (showHud) showHud=false;
				else showHud=true;
				break;
				case KEY_NUM7://record info
				idMenu = 7;
				this.menuAbierto = true;
				break;
				case KEY_NUM9://level info
				idMenu = 9;
				this.menuAbierto = true;
				break;
			}
			this.repaint(); serviceRepaints();
			return;
		}
		//No menu was open, now deals with level movement events
		if (lastMove==NO_MOVE) return;
		movimientos++;
		// Grow the history when it is full
		if (movimientos>=historialMovimientos.length) {
			int[] tmp = new int[historialMovimientos.length+100];
			System.arraycopy(historialMovimientos,0,tmp,0,historialMovimientos.length);
			historialMovimientos = tmp;
		}
		historialMovimientos[movimientos]=lastMove;
		this.repaint(); serviceRepaints();
		// Has the player completed this level?
		if (targets==cajasEnTarget) {
			menuAbierto = true;
			// A strictly lower move count counts as a new record; NO_RECORD is so large that any
			// first completion qualifies.
			if (movimientos<recordMovimientos) idMenu = 21;
			else idMenu = 20;
			this.repaint(); serviceRepaints();
		}
	}

	
	/** Draw the board, the HUD and the open menu */
	public void paint(Graphics g) {
		// With the HUD on, the clip is widened to the bottom-right corner so the move counter
		// drawn there is refreshed along with the player tiles.
		if (showHud) {
			// Update the rectangle with the rest of the game
			clipWidth = game.screenWidth-clipX;
			clipHeight = game.screenHeight-clipY;
		}
		if (menuAbierto) {
			// The menu image is rebuilt on every paint so the highlighted cursor entry is current;
			// renderMenu also moves the clip to the menu box, where the image is then drawn.
			menuImage = renderMenu(idMenu);
		}
		// A full repaint overrides any partial clip and also recounts boxes on targets.
		if (repaintAll) {
			// Update the rectangle with the rest of the game
			clipY = 0;clipX = 0;clipWidth = game.screenWidth;clipHeight = game.screenHeight;
		}
		// setClip defines a Rectangle that indicates wich part of the image will be drawn
		g.setClip(clipX,clipY,clipWidth,clipHeight);
		
		// Level has changed, repaint all; with the HUD on, the background and tiles under the
		// widened clip are restored too, so the old move counter is cleared
		if (repaintAll || showHud) {
			repaintAll = false;
			// Restore background
			g.setColor(game.COLOR_WHITE);
			g.fillRect(0,0,game.screenWidth,game.screenHeight);
			int actuales[] = new int[8];
			// scan level
			for (int y=0;y<height;y++) {
				for (int x=0;x<width;x++) {
					actuales[board[y][x]]++;
					g.drawImage(tileImages[board[y][x]], desplazamientoX+x*tileSize, desplazamientoY+y*tileSize,Graphics.TOP|Graphics.LEFT);
				}
			}
			cajasEnTarget = actuales[BOX_ON_TARGET];
		}
		else {
			// Redraw only the player's tile and the four tiles around it
			g.drawImage(tileImages[board[playerRow][playerCol-1]], desplazamientoX+(playerCol-1)*tileSize, desplazamientoY+playerRow*tileSize,Graphics.TOP|Graphics.LEFT);
			g.drawImage(tileImages[board[playerRow][playerCol+1]], desplazamientoX+(playerCol+1)*tileSize, desplazamientoY+playerRow*tileSize,Graphics.TOP|Graphics.LEFT);
			g.drawImage(tileImages[board[playerRow][playerCol]], desplazamientoX+playerCol*tileSize, desplazamientoY+playerRow*tileSize,Graphics.TOP|Graphics.LEFT);
			g.drawImage(tileImages[board[playerRow-1][playerCol]], desplazamientoX+playerCol*tileSize, desplazamientoY+(playerRow-1)*tileSize,Graphics.TOP|Graphics.LEFT);
			g.drawImage(tileImages[board[playerRow+1][playerCol]], desplazamientoX+playerCol*tileSize, desplazamientoY+(playerRow+1)*tileSize,Graphics.TOP|Graphics.LEFT);
		}
	    // DIBUJAR INFORMACION
		if (showHud) {
			String stringRecord = "";
			// INFO NIVEL
			if (recordMovimientos!=NO_RECORD) {
				stringRecord = "R:"+recordMovimientos+" ";
			}
			g.setFont(game.fontBold);
			g.setColor(game.COLOR_AZURE);
			// The title is drawn at x=0 and x=2 in blue, then at x=1 in black, giving an outlined
			// look; the move counter uses the same offsets.
			g.drawString("L"+levelNumber+":"+levelTitle,0,0,Graphics.TOP|Graphics.LEFT);
			g.drawString("L"+levelNumber+":"+levelTitle,2,0,Graphics.TOP|Graphics.LEFT);
			g.drawString(stringRecord+"M:"+movimientos,game.screenWidth,game.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
			if (movimientos-1>=0) g.drawString(stringRecord+"M:"+(movimientos-1),game.screenWidth-1,game.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
			
			g.drawString(stringRecord+"M:"+movimientos,game.screenWidth-2,game.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
			g.setColor(game.COLOR_BLACK);
			g.drawString("L"+levelNumber+":"+levelTitle,1,0,Graphics.TOP|Graphics.LEFT);
			g.drawString(stringRecord+"M:"+movimientos,game.screenWidth-1,game.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
		}
		if (menuAbierto) {
			g.drawImage(menuImage,clipX,clipY,Graphics.TOP|Graphics.LEFT);
		}
	}
   
    /** Render menu */
    public Image renderMenu(int Opcion) {
    	// Number of text lines
    	int iOpciones = 0;
    	Image X_Menu = null;
		switch (Opcion) {
			case 9: case 13: case 21:
			iOpciones = 3;
			break;
			case 10: case 20:
			iOpciones = 2;
			break;
			case 12:
			iOpciones = 6;
			break;
			default: 
			iOpciones = 4;
			break;
		}
		clipWidth=game.screenWidth-10;
		// Menu height is one font line plus 2 pixels per text line; e.g. 3 lines with a 14-pixel
		// font gives 48 pixels.
		clipHeight=iOpciones*(game.fontBold.getHeight()+2);
		clipX = (game.screenWidth-clipWidth)/2;
		clipY = (game.screenHeight-clipHeight)/2;
		
		// Buffer for menu screens
		X_Menu = Image.createImage(clipWidth,clipHeight);
		
		Graphics gm = X_Menu.getGraphics();gm.setColor(game.COLOR_BLACK);gm.fillRect(0,0,clipWidth,clipHeight); 
		gm.setColor(game.COLOR_RED);gm.drawRect(0,0,clipWidth-1,clipHeight-1);
		// Render menu elements
		switch (Opcion) {
			case 0: // pause menu
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_WHITE);
			if (cursorMenu==0) gm.setColor(game.COLOR_RED);
			gm.drawString("Continue",clipWidth/2,4,Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			if (cursorMenu==1) gm.setColor(game.COLOR_RED);
			gm.drawString("Restart Level",clipWidth/2,4+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			if (cursorMenu==2) gm.setColor(game.COLOR_RED);
			gm.drawString("Change Level",clipWidth/2,4+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			if (cursorMenu==3) gm.setColor(game.COLOR_RED);
			gm.drawString("Main Menu",clipWidth/2,4+3*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			break;
			case 1: // controls
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_WHITE);
			gm.drawString("2,4,6,8: Move",clipWidth/2,4,Graphics.TOP|Graphics.HCENTER);
			gm.drawString("5: Undo move",clipWidth/2,4+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.drawString("0,#: Menus",clipWidth/2,4+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.drawString("1,3,7,9,*: Info",clipWidth/2,4+3*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			// FINISHED
			break;
			case 7: // record
			gm.setFont(game.fontBold);
			if (game.level.recordMovimientos==NO_RECORD) {
				gm.setColor(game.COLOR_RED);
				gm.drawString("NO RECORD",clipWidth/2,4+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
				gm.setColor(game.COLOR_WHITE);
				gm.drawString("Level incomplete!",clipWidth/2,4+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			}
			else {
				gm.setColor(game.COLOR_RED);
				gm.drawString("RECORD",clipWidth/2,4,Graphics.TOP|Graphics.HCENTER);
				gm.setColor(game.COLOR_WHITE);
				gm.drawString(game.level.recordMovimientos+" moves",clipWidth/2,4+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
				gm.setFont(game.fontPlain);
				gm.drawString(game.level.recordName,clipWidth/2,4+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
				gm.drawString(game.formatDateTime(4,game.level.recordTime),clipWidth/2,4+3*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			}
			break;
			case 9: // level info
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_RED);
			gm.drawString("Level: "+levelNumber,clipWidth/2,3,Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			gm.drawString(levelTitle,clipWidth/2,3+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.setFont(game.fontPlain);
			gm.drawString("(c)"+levelAuthor,clipWidth/2,3+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			// FINISHED
			break;
			case 12: // credits
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_RED);
			gm.drawString("Acme BelveRa",clipWidth/2,6,Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			gm.drawString("(c)Jane Doe",clipWidth/2,6+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.setFont(game.fontPlain);
			gm.drawString("L:"+game.level.width+"x"+game.level.height+"x"+game.level.tileSize,clipWidth/2,6+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.drawString("S:"+game.screenWidth+"x"+game.screenHeight+"x"+game.display.numColors(),clipWidth/2,6+3*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.drawString("M:"+Runtime.getRuntime().freeMemory()/1024+"KB./"+Runtime.getRuntime().totalMemory()/1024+"KB.",clipWidth/2,6+4*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.drawString(System.getProperty("microedition.platform"),clipWidth/2,6+5*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			break;
			case 13: // quit menu
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_WHITE);
			gm.drawString("Quit Game?",clipWidth/2,3,Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			if (cursorMenu==0) gm.setColor(game.COLOR_RED);
			gm.drawString("Continue",clipWidth/2,3+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			if (cursorMenu==1) gm.setColor(game.COLOR_RED);
			gm.drawString("Quit",clipWidth/2,3+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			break;
			case 20: // level completed
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_RED);
			gm.drawString("LEVEL",clipWidth/2,2,Graphics.TOP|Graphics.HCENTER);
			gm.drawString("COMPLETED!",clipWidth/2,2+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			break;
			case 21: // level completed with a new record
			gm.setFont(game.fontBold);
			gm.setColor(game.COLOR_RED);
			gm.drawString("LEVEL",clipWidth/2,3,Graphics.TOP|Graphics.HCENTER);
			gm.drawString("COMPLETED!",clipWidth/2,3+game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			gm.setColor(game.COLOR_WHITE);
			gm.drawString("NEW RECORD!",clipWidth/2,3+2*game.fontBold.getHeight(),Graphics.TOP|Graphics.HCENTER);
			break;
			// Unknown menu ids yield a 1x1 image, so paint still has something to draw.
			default: X_Menu = Image.createImage(1,1);
			break;
		}
		return X_Menu;
	}

}
