package belvera.src;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*****************************************************************************
 * Clase BelveRa
 *****************************************************************************/
public class BelveRa extends MIDlet implements CommandListener
{
    /********************************
     *	VARIABLES
     ********************************/
	// Display
	Display display;
	static final boolean DEBUG = false;
	static final String version = "v1.3";

	// Level Details
	public String levelVolume;
	public String levelInfo;
	public int levelCount = 100;

	// Screen size
	public int screenWidth = 100;
	public int screenHeight = 100;

	// Colors
	static final int COLOR_WHITE 	 	= 0xffffff;
	static final int COLOR_BLACK 	 	= 0x000000;
	static final int COLOR_AZURE 	 	= 0x0099ff;
	static final int COLOR_RED 			= 0xff0000;
	static final int COLOR_GRAY 	 	= 0xbbbbbb;
	static final int COLOR_SILVER 		= 0xbbbbbb;
	static final int COLOR_GREEN 	 	= 0x00aa00;
	static final int COLOR_MEDIUM_GRAY = 0xAAAAAA;
	static final int COLOR_YELLOW 	 	= 0xffff00;
	static final int COLOR_PALE_YELLOW = 0xffff40;
	static final int COLOR_CRIMSON 	 	= 0xff0000;
	static final int COLOR_LIGHT_RED 	= 0xff4040;
	static final int COLOR_GOLD        = 0xffff00;
	static final int COLOR_IVORY       = 0xffff40;
	static final int COLOR_BROWN       = 0x997000;
	static final int COLOR_AMBER       = 0xeeb040;
	static final int COLOR_LIGHT_CYAN  = 0x99ffff;
	static final int COLOR_PALE_CYAN   = 0x84ffff;

	// Fonts
	public Font fontPlain;
	public Font fontBold;
	public Font fontSmall;
	public Font fontBoldSmall;
	public PixelFont textRenderer;

	// Images
	public Image logoImage;

	// Commands
    static final Command okCommand  = new Command("OK", Command.OK, 1);

	// Screens
	public MenuCanvas		menuScreen;
	public GameCanvas		gameCanvas;
	public LevelCanvas		level;
	public LoadingCanvas	loadingScreen;

	// Text Boxes
	public TextBox nameBox;

	// Game State
	public int	currentLevel = 1;	// 1-levelCount
	public int	gamesPlayed = 0;
	public long lastPlayed = 0;
	public long playTime = 0; 		// In milliseconds
	public int	levelsCompleted = 0;
	public int	totalMoves = 0;
	public long sessionStart = 0;	// In milliseconds

	// Level Records
	RecordStore stateStore;
	RecordStore recordStore;
	public int[] levelRecords;
	public int[] levelBestMoves;
	public String[] levelNames;
	public long[] levelTimes;

    /*************************************************************************
     * CONSTRUCTOR
     *************************************************************************/
	/**
	 * Constructor.  Loads the application state and initialises the loading screen.
	 */
	public BelveRa()
    {
		// Set up fonts
		fontPlain 		= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 			 Font.SIZE_MEDIUM);
		fontBold 		= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,				 Font.SIZE_MEDIUM);
		fontSmall 		= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 			 Font.SIZE_SMALL);
		fontBoldSmall 	= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,				 Font.SIZE_SMALL);

		// Set up text rendering
		textRenderer = new PixelFont();
		
		// Set up images
		try
		{
			logoImage = Image.createImage("/images/logo.png");
		}
		catch(IOException e)
		{
			System.out.println(e.toString()+" Fallo al carga /images/logo.png");
		}

		// Set up game state
		loadState();
		 // This runs after loadState, so the stored count is incremented rather than overwritten.
		 gamesPlayed ++;
		 // The session clock starts here. saveState adds the time elapsed since this moment to
		 // playTime.
		 sessionStart = System.currentTimeMillis();

		 // Set up TextBox
		nameBox = new TextBox("Enter your name", "Anonymous", 16, TextField.ANY);
		nameBox.addCommand(okCommand);
		nameBox.setCommandListener(this);

		// Initialise the loading screen
		loadingScreen = new LoadingCanvas(this, 1);
    } // end BelveRa()

    /*************************************************************************
     * OTROS MÉTODOS
     *************************************************************************/
    public void loadState()
    {
        try {
            stateStore = RecordStore.openRecordStore("Estado", true);
            System.out.println("Tabla de estado abierta");

            // A missing record 1 throws a RecordStoreException on the first run, so all fields
            // keep their declared defaults.
            try
            {
                // Recuperamos los datos guardados en el registro 1 de "Estado" y los cargamos
                ByteArrayInputStream record = new ByteArrayInputStream(stateStore.getRecord(1));
                try
                {
                    DataInputStream dis = new DataInputStream(record);
                    // Field order must match saveState exactly: int level, int games played, long
                    // last played, long play time, int levels completed, int total moves, 32 bytes
                    // in all. Reordering either side silently corrupts every saved game.
                    currentLevel 	= dis.readInt();
                    gamesPlayed 	= dis.readInt();
                    lastPlayed		= dis.readLong();
                    playTime		= dis.readLong();
                    levelsCompleted = dis.readInt();
                    totalMoves 		= dis.readInt();
                }
                catch(IOException ex)
                {
                    // A short record stops reading part way, leaving the later fields at their
                    // defaults.
                    System.out.println(ex.toString()+" Estado Juego::dis registro:");
                }
            }
            catch (RecordStoreException ex)
            {
                System.out.println(ex.toString()+" Estado Juego::bais registro:");
                System.out.println("PRIMERA EJECUCION");
            }
            System.out.println("    nivelActual="+currentLevel);
            System.out.println("    numPartidas="+gamesPlayed);
            System.out.println("    ultimaPartida="+lastPlayed);
            System.out.println("    duracionPartida="+playTime);
            System.out.println("    nivelesCompletados="+levelsCompleted);

        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex.toString());
        } // end try


        // Read Info file: three fields separated by '|'
        InputStream infoIS = null;
        try
        {
            infoIS = this.getClass().getResourceAsStream("/levels/level.inf");
            if(infoIS != null)
            {
                StringBuffer buf1 = new StringBuffer(); // Volume
                int b1;
                // Each loop stops at the '|' separator or at end of stream,
                // so a missing field yields an empty string.
                while((b1 = infoIS.read()) != -1 && b1 != '|')
                {
                    // Each byte is cast straight to a char, so only single-byte characters come
                    // through intact.
                    buf1.append((char)b1);
                }
                levelVolume = buf1.toString();

                StringBuffer buf2 = new StringBuffer(); // Info
                int b2;
                while((b2 = infoIS.read()) != -1 && b2 != '|')
                {
                    buf2.append((char)b2);
                }
                levelInfo = buf2.toString();

                StringBuffer buf3 = new StringBuffer(); // Count
                int b3;
                while((b3 = infoIS.read()) != -1 && b3 != '|')
                {
                    buf3.append((char)b3);
                }
                // An empty or non-numeric third field makes parseInt throw NumberFormatException,
                // which the IOException handler does not catch.
                levelCount = Integer.parseInt(buf3.toString());
                infoIS.close();
            }
            else
            {
                System.out.println("Could not find info file");
            } // end if(infoIS != null)
        }
        catch(IOException ex)
        {
            System.out.println(ex.toString());
        } // end try
    } // end loadState


    /** Guarda los datos de la partida. */
    public void saveState()
    {
        // Update time info
        lastPlayed = System.currentTimeMillis();
        // sessionStart is not reset, so a second save in the same session adds the whole session
        // again.
        playTime += System.currentTimeMillis() - sessionStart;
	try
	{
            // Empaquetamos
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try
            {
                DataOutputStream dos = new DataOutputStream(baos);
		 // Guardamos los valores
                dos.writeInt(currentLevel);
                dos.writeInt(gamesPlayed);
                dos.writeLong(lastPlayed);
                dos.writeLong(playTime);
                dos.writeInt(levelsCompleted);
                dos.writeInt(totalMoves);
            }
            catch(IOException ex)
            {
                System.out.println(ex.toString()+" guardarEstado::ERROR::dos");
            } // end try
            // Whatever was written before an IOException is still stored, so a partial buffer can
            // reach the store.
            byte[] bufer = baos.toByteArray();
            
            // Si el registro 1 no existe todavía, se añade
            try
            {
                // setRecord fails when record 1 does not exist yet, and the fallback addRecord
                // creates it. On a fresh store it gets ID 1.
                stateStore.setRecord(1, bufer, 0, bufer.length);
            }
            catch(RecordStoreException ex)
            {
                stateStore.addRecord(bufer, 0, bufer.length);
            } // end try

            System.out.println("guardarEstado::OK");
        }
	catch (RecordStoreException ex)
	{
            System.out.println(ex.toString()+" guardarEstado::ERROR::baos");
        } // end try
    } // end saveState

     /**
     * Convert the given time to a string that can be rendered to the screen.
     */
    public String formatDateTime(int format, long timeInMillis)
    {
	// Declare relevant variables
	String dateTimeString = "";
	String minutesExtra = "";
	String[] monthsOfYear        = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
	// Establish the date
	Date currentDateTime = new Date(timeInMillis);
	Calendar datetime = Calendar.getInstance();
	datetime.setTime(currentDateTime);

	// Format text
	switch(format)
	{
		case 0: // Date
			// Calendar.MONTH is zero-based, which matches the index into monthsOfYear. For
			// example, 5 March 2024 gives "5.III.2024".
			dateTimeString = datetime.get(Calendar.DAY_OF_MONTH) + "." + monthsOfYear[datetime.get(Calendar.MONTH)] + "." + datetime.get(Calendar.YEAR);
		break;
		case 1: // 24 Hr Time
			// Minutes are padded to two digits, so 9:05 shows as "9:05" rather than "9:5".
			if(datetime.get(Calendar.MINUTE) < 10)
			{
				minutesExtra = "0";
			}
			String minutesFormatted = minutesExtra + datetime.get(Calendar.MINUTE);
			dateTimeString = datetime.get(Calendar.HOUR_OF_DAY) + ":" + minutesFormatted;
		break;
		case 2: // 12 Hr Time
			if(datetime.get(Calendar.MINUTE) < 10)
			{
				minutesExtra = "0";
			}
			String minutesFormatted2 = minutesExtra + datetime.get(Calendar.MINUTE);
			String amPm = "am";
			if(datetime.get(Calendar.AM_PM) == Calendar.PM)
			{
				amPm = "pm";
			}
			// Calendar.HOUR runs 0 to 11, so noon and midnight (0) show as "12:mm".
			dateTimeString = (datetime.get(Calendar.HOUR) == 0 ? 12 : datetime.get(Calendar.HOUR)) + ":" + minutesFormatted2 + " " + amPm;
		break;
		case 3: // 24 Hr Date and Time
			// Time comes first, then date, for example "14:07 5.III.2024". Any format other than 0
			// to 4 returns an empty string.
			dateTimeString = formatDateTime(1, timeInMillis) + " " + formatDateTime(0, timeInMillis);
		break;
		case 4: // 12 Hr Date and time
			dateTimeString = formatDateTime(2, timeInMillis) + " " + formatDateTime(0, timeInMillis);
		break;

	}

	// Return the result
	return dateTimeString;
    } // end formatDateTime()



	/**
   	 * Manages the application being started.
   	 */
    public void startApp()
    {
        // Establish the displayable
        display = Display.getDisplay(this);
        // Set the current screen
        display.setCurrent(loadingScreen);
    } // end startApp()

   	/**
   	 * Pauses the application.
   	 */
    public void pauseApp()
    {
    } // end pauseApp()

	/**
	 * Cleans up and stops the application.
   	 */
    public void destroyApp(boolean unconditional)
    {
        // The state is saved before closing, so play time is stored on every exit path that
        // reaches destroyApp.
        saveState();

        try
        {
            stateStore.closeRecordStore();
            // recordStore is never assigned in this class, and a null value throws
            // NullPointerException, which this catch does not handle.
            recordStore.closeRecordStore();
            System.out.println("Tabla de records cerrada");
        }
	catch (RecordStoreException ex) {}
    } // end destroyApp()

	/**
	 * Respond to Commands issued.
   	 */
    public void commandAction(Command command, Displayable screen)
    {
	if (screen == nameBox && command == okCommand)
	{
	      level.recordName = nameBox.getString();
              level.saveRecord();

	      // Recount completed levels and total moves
	      levelsCompleted = 0;
	      totalMoves = 0;
              for(int i = 1; i<=levelCount; i++)
	      {
                  // levelBestMoves is indexed from 1 to levelCount, so the array needs at least
                  // levelCount+1 entries. A value of 0 means the level is unsolved.
                  if(levelBestMoves[i] != 0)
		  {
                      levelsCompleted ++;
                      totalMoves += levelBestMoves[i];
                  } // end if
              } // end for
              
	      // Increment next level
              currentLevel ++;
              // The level is clamped at the last one, so finishing the final level replays it
              // instead of running past the end.
              if(currentLevel > levelCount) currentLevel = levelCount;

              // Return to the game
              gameCanvas = null;
              // A new GameCanvas also rebuilds game.level for the new currentLevel in its
              // constructor.
              gameCanvas = new GameCanvas(this);
              display.setCurrent(gameCanvas);
        } // end if
    } // end commandAction
} // end class BelveRa
