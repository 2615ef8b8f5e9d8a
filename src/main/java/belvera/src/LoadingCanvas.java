/*
 * Shows a loading screen while either the level's tile images are sliced out of one image strip
 * (state 0) or the saved per-level records are read from the record store (state 1). The first
 * paint draws the static frame and then runs load(). load() bumps progress and forces repaints, so
 * each later paint only redraws the title, the red progress bar and the status line. When loading
 * ends, the display moves to the level canvas or to a newly started MenuCanvas.
 */
package belvera.src;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class LoadingCanvas extends Canvas {
    
    BelveRa game;
    /**
     * Selects the branch of load(): 0 prepares the current level's tile images, 1 reads the
     * records and opens the menu.
     */
    public int state;
    /**
     * Counts finished steps; paint scales the bar by progress/total.
     */
    public int progress;
    /**
     * Step count for the bar, set in load(); paint divides by it, so it must be nonzero before the
     * bar is drawn.
     */
    public int total;
    public String title;
    public String status;
    /**
     * True until the first paint, which uses it to draw the background once and start load() once.
     */
    public boolean needsSetup;

    /**
     * Copies this canvas's size into the shared game, where paint and the other screens read
     * screenWidth and screenHeight.
     */
    public LoadingCanvas(BelveRa game, int state) {
        this.progress = 0;
        this.title = "";
        this.status = "";
        this.game = game;
        this.state = state;
        this.needsSetup = true;
        this.game.screenWidth = this.getWidth();
        this.game.screenHeight = this.getHeight();

    }

    /**
     * Runs synchronously inside the first paint call and ends by switching the display, so this
     * canvas is left once loading finishes.
     */
    public void load() {

        switch (state) {
            case 0:
                title = "L" + game.level.levelNumber + ": " + game.level.levelTitle;
                status = "Loading level...";
                total = 7;

                // Cargar las images
                game.level.tileImages = new Image[8];
                // Slot 7 is not cut from the strip; it is a plain white tile of the same size.
                game.level.tileImages[7] = Image.createImage(game.level.tileSize, game.level.tileSize);
                Graphics g = game.level.tileImages[7].getGraphics();
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.level.tileSize, game.level.tileSize);

                Image imTemp = null;
                try {
                    // One PNG per tile size holds the seven tiles stacked vertically, each
                    // tileSize pixels tall.
                    imTemp = Image.createImage("/images/" + game.level.tileSize + ".png");
                } catch (IOException ioe) {
                    System.out.println(ioe.toString() + " Fallo al carga /images/" + game.level.tileSize + ".png");
                }

                for (int i = 0; i <= 6; i++) {
                    game.level.tileImages[i] = Image.createImage(game.level.tileSize, game.level.tileSize);
                    // Drawing the strip at a negative y offset leaves only tile i inside the small
                    // image; with tileSize 16, tile 3 is drawn at y = -48.
                    game.level.tileImages[i].getGraphics().
                            drawImage(imTemp, 0, (-i) * game.level.tileSize, Graphics.TOP | Graphics.LEFT);
                    progress++;
                    // serviceRepaints makes the bar update right away, once per tile, against
                    // total = 7.
                    this.repaint();
                    this.serviceRepaints();
                }
                // Nivel listo para jugar
                game.level.repaintAll = true;
                // repaintAll makes the level draw every cell on its first frame.
                game.display.setCurrent(game.level);
                break;

            //Acciones si se carga otro estado:
            case 1:
                // If eight lines of bold text don't fit on screen, both fonts drop to small; a
                // 22-pixel bold font on a 160-pixel screen gives 176 > 160.
                if (8 * game.fontBold.getHeight() > game.screenHeight) {
                    game.fontPlain = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    game.fontBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                }
                
                title = "Vol." + game.levelVolume + ": " + game.levelInfo;
                status = "Loading data...";
                total = game.levelsCompleted;
                // With no completed levels, total is forced to 1 so the bar's division in paint
                // never divides by zero.
                if (total==0) total=1;


                // Cargar los registros de los niveles completados anteriormente
                game.levelRecords = new int[game.levelCount + 1];
                // The arrays are one longer than levelCount, so any level number from 0 to
                // levelCount indexes them directly.
                game.levelBestMoves = new int[game.levelCount + 1];
                game.levelNames = new String[game.levelCount + 1];
                game.levelTimes = new long[game.levelCount + 1];
                try {
                    game.recordStore = RecordStore.openRecordStore("Records", true);
                    System.out.println("Tabla de records abierta");

                    //cargar uno por uno segun la cantidad de niveles:
                    for (int r = 1; r <= game.levelsCompleted; r++) {
                        // Record IDs 1..levelsCompleted are read in order; a missing or unreadable
                        // record is logged and skipped, and progress still advances.
                        try {
                            ByteArrayInputStream bais = new ByteArrayInputStream(game.recordStore.getRecord(r));
                            try {
                                DataInputStream dis = new DataInputStream(bais);
                                // Record layout: level number (int), best moves (int), name (UTF),
                                // time (long), read in exactly this order.
                                int levelNum = dis.readInt();
                                int moves = dis.readInt();
                                String name = dis.readUTF();
                                long time = dis.readLong();
                                // Keeps the record ID per level, so a later save can overwrite
                                // that record instead of adding a new one.
                                game.levelRecords[levelNum] = r;
                                game.levelBestMoves[levelNum] = moves;
                                game.levelNames[levelNum] = name;
                                game.levelTimes[levelNum] = time;
                                System.out.println("    cargarRecord::nivel " + levelNum + " :: registroID=" + r);
                            } catch (IOException ioe) {
                                System.out.println(ioe.toString() + " cargarRecord::dis registro:" + r);
                            }
                        } catch (RecordStoreException rse) {
                            System.out.println(rse.toString() + " cargarRecord::bais registro:" + r);
                        }
                        progress++;
                        // Repaints only every tenth record, so a long record list isn't slowed by
                        // a full repaint per record.
                        if (progress % 10 == 0) {
                            this.repaint();
                            this.serviceRepaints();
                        }
                    }
                } catch (RecordStoreException e) {
                    System.out.println(e.toString());
                }
                
            // Activar el Canvas del Menu del juego
            game.menuScreen = new MenuCanvas(game);
            // The menu's repaint thread starts before the menu is made current.
            game.menuScreen.start();
            game.display.setCurrent(game.menuScreen);
            break;
            
        } //del switch
    } //del Load
    
    public void paint(Graphics g) {
        g.setFont(game.fontBold);
        // The black fill, logo and bar outline are drawn only on the first call, because later
        // calls come from serviceRepaints inside load() and only overdraw the bar and text.
        if (needsSetup) {
            needsSetup = false;
            // Pintar la pantalla de cargando...
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, game.screenWidth, game.screenHeight);

            g.drawImage(game.logoImage, game.screenWidth / 2, game.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.setColor(255, 255, 255);
            g.drawRect(4, game.screenHeight - game.fontBold.getHeight() - 3, game.screenWidth - 8, game.fontBold.getHeight());
            load(); // metodo utilizado para el calculo de los niveles y records
        }
        g.setColor(255, 0, 0);
        g.drawString(title, game.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        // Bar width is progress*(width-11)/total; on a 128-pixel screen with total 7 and progress
        // 3, that is 351/7 = 50 pixels.
        g.fillRect(6, game.screenHeight - game.fontBold.getHeight() - 1,
                progress * (game.screenWidth - 11) / total, game.fontBold.getHeight() - 3);
        g.setColor(255, 255, 255);
        g.drawString(status, game.screenWidth / 2, game.screenHeight - 3,
                Graphics.BOTTOM | Graphics.HCENTER);
    }//del paint
}//de clase
