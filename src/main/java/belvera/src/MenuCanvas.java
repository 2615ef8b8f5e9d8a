/*
 * Runs the main menu: a four-item list over a background made of a tiled letter pattern and a flat
 * preview of the current level. A RepaintLoop thread repaints about every 100 ms while running is
 * true, and each frame advances frameCount, which drives the blinking color of the selected item.
 * After the first full frame, paint clips to a small central area so only the menu items are
 * redrawn. The clip is dropped for one frame after a panel changes. Key presses move the
 * selection, open an About or Stats panel built as an image by buildPanel, start the game canvas,
 * or exit.
 */
package belvera.src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends Canvas {

    /**
     * Repaint thread; it stops on the first check of running after stop() clears it.
     */
    public static class RepaintLoop extends Thread {

        private final MenuCanvas menu;

        public RepaintLoop(MenuCanvas menu) {
            this.menu = menu;
        }

        public void run() {
            while(menu.running){
                long t=System.currentTimeMillis();
                menu.repaint();
                menu.serviceRepaints();
                t=System.currentTimeMillis()-t;
                try {
                    // Sleeps only the part of the frame interval that painting did not use; a 30
                    // ms paint gives a 70 ms sleep.
                    if (t<menu.frameInterval)
                        Thread.sleep(menu.frameInterval-t);
                } catch(Exception ignored) {}
            }
        }
    }

    BelveRa game;
    public Image background;
    public Image tile;
    public Image panel;
    public String[] glyphs;
    /**
     * The position and size are set by buildPanel and read by paint; panelType 0 is About, 1 is
     * Stats.
     */
    public int panelX=0,panelY=0,panelWidth=1,panelHeight=1,panelType=0; //tipo de Panel a mostrar
    public boolean redrawBackground=true;                                //si repintar el fondo del menu
    public boolean panelReady=false;                                //si la imagen del Panel ya esta lista
    public boolean clipped=false;                                   //si se utilizo el recorte de zona, para que pinte todo de nuevo
    public boolean panelOpen=false;                                 //si esta abierto un panel de información
    /**
     * Target frame time in milliseconds for the repaint thread.
     */
    private final int frameInterval=100;                                      //Velocidad general del juego
    private RepaintLoop loop;
    /**
     * Volatile, so the repaint thread sees the change made by stop() from the key-handling thread.
     */
    private volatile boolean running;                                         //para saber cuando se termina de ejecutar el juego
    private int frameCount;                                         //cantidad de frames dibujados
    /**
     * A ramp from dark red up to bright red and back, indexed by frameCount%6, which makes the
     * selected item pulse.
     */
    private int[] menuColors={0x990000,0xBB0000,0xDD0000,0xFF0000,0xDD0000,0xBB0000};//colores usados para piscar el menu:
    private String[] menuItems={"PLAY","STATS","ABOUT","EXIT"};     //la lista de las opciones del menu
    private Image[] menuImages;                                     //las imagenes de las opciones del menu pintadas
    /**
     * Stays in 0..3, clamped by keyPressed, and matches the indexes of menuItems and menuImages.
     */
    int selected=0;                                                      //la opción que esta seleccionada actualmente


    /**
     * Builds the game canvas ahead of time, so PLAY only needs to switch the display to it;
     * buildBackground needs game.level and the screen size to be set already.
     */
    public MenuCanvas(BelveRa game) {
        this.game = game;
        this.game.gameCanvas = new GameCanvas(this.game);
        buildBackground();

        //Crear la imagen de las opciones:
        menuImages=new Image[4];
        for (int i=0;i<4;i++){
            // Each menu label is rendered once into an image; paint then only blits these images
            // and redraws the selected label in the blink color.
            menuImages[i]=game.textRenderer.renderImage(menuItems[i],0x00eeff,game.COLOR_BLACK,game.COLOR_WHITE);
        }
    }//fin de constructor

    /**
     * start() must follow construction for the menu to animate; calling it again would create a
     * second repaint thread.
     */
    public void start() {

        running = true;
        loop = new RepaintLoop(this);
        loop.start();
    }
    public void stop() {
        running = false;
    }


    /**
     * Builds the full-screen background once: a repeated glyph pattern, then an outline of the
     * current level drawn over it.
     */
    public void buildBackground() {
        //las letras de BELVERA (3x5) para el patron del fondo
        glyphs=new String[8];
   
        glyphs[0]="111" +
                  "100" +
                  "111" +
                  "001" +
                  "111";
        glyphs[1]="111" +
                  "101" +
                  "101" +
                  "101" +
                  "111";
        glyphs[2]="101" +
                  "101" +
                  "110" +
                  "101" +
                  "101";
        glyphs[3]="111" +
                  "101" +
                  "101" +
                  "101" +
                  "111";
        glyphs[4]="011" +
                  "001" +
                  "001" +
                  "101" +
                  "111";
        glyphs[5]="111" +
                  "101" +
                  "111" +
                  "101" +
                  "101";
        glyphs[6]="101" +
                  "101" +
                  "101" +
                  "110" +
                  "100";
        glyphs[7]="111" +
                  "101" +
                  "111" +
                  "101" +
                  "101";

        //fondo del menu:
        background = Image.createImage(game.screenWidth,game.screenHeight);
        
        // Eight glyphs, each 7 pixels wide (3 cells of 2 pixels plus a 1-pixel gap), by 11 pixels
        // (5 cells of 2 pixels plus 1).
        tile = Image.createImage(8*7,11);
        Graphics g = background.getGraphics();
        Graphics gt = tile.getGraphics();

        //borrar el tile para usarlo como patron de repeticion
        gt.setColor(game.COLOR_WHITE);
        gt.fillRect(0,0,8*7,11);

        //pintar las letras del patron
        gt.setColor(game.COLOR_MEDIUM_GRAY);

        for (int d=0;d<8;d++){
            int sx=7*d;
            for (int y=0; y<5;y++){
                for (int x=0;x<3;x++){
                    if (glyphs[d].charAt(y*3+x)=='1'){
                        // Each '1' in a glyph's 15-character row-major string becomes a 2x2 gray
                        // block.
                        gt.fillRect(sx+x*2,y*2,2,2);
                    }
                }
            }
        }

        //llenar el fondo con el patron:
        int tx2=0,bx=1,by=1;

        // Each row of tiles shifts 7 pixels further left, so extra columns are drawn to keep the
        // right edge covered; on a 128-pixel screen bx = 5 gives six tiles, 336 pixels wide.
        bx=3+game.screenWidth/(8*7);
        by=1+game.screenHeight/(11);
        // The loop includes by, so the rows reach past the bottom; at height 160, by = 15 gives 16
        // rows, 176 pixels.
        for (int ty=0;ty<=by;ty++){
            for (int tx=0;tx<=bx;tx++){
                g.drawImage(tile,tx2+tx*(8*7),ty*11,Graphics.TOP|Graphics.LEFT);
            }
            //desplazamiento del patron a cada linea de mosaicos
            tx2-=7;
        }
        //fin del fondo del menu :-)


        //pintar el nivel como escenario vacio
            int tileSizeMenu;
            // The cell size is the smaller of the two fits, leaving a 14-pixel horizontal and a
            // 22-pixel vertical margin; a 10x8 level on a 128x160 screen gives min(11, 17) = 11.
            tileSizeMenu=(game.screenWidth-14)/game.level.width;
            if (((game.screenHeight-22)/game.level.height)<tileSizeMenu){
                tileSizeMenu=(game.screenHeight-22)/game.level.height;
            }
            //centrarlo:
            int offX=(game.screenWidth-(tileSizeMenu*game.level.width))/2;
            // This centers the preview; in the example above, offX = (128-110)/2 = 9 and offY =
            // (160-88)/2 = 36.
            int offY=(game.screenHeight-(tileSizeMenu*game.level.height))/2;

            for (int fila=0;fila<game.level.height;fila++){
                for (int col=0;col<game.level.width;col++){
                    // Cell codes not listed here draw nothing, so the pattern shows through.
                    switch (game.level.board[fila][col]){
                        case 1: //muro:
                            g.setColor(game.COLOR_MEDIUM_GRAY);
                            g.fillRect(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu);
                            break;
                        case 2: //cajon
                            g.setColor(game.COLOR_PALE_YELLOW);
                            g.fillRect(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu);
                            break;
                        case 3:    //objetivo
                            g.setColor(game.COLOR_LIGHT_RED);
                            g.fillArc(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu,0,360);
                            break;
                        case 4: //el jugador
                            g.setColor(game.COLOR_AMBER);
                            g.fillRect(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu);
                            break;
                        case 5: //objetivo con caja
                            g.setColor(game.COLOR_PALE_YELLOW);
                            g.fillRect(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu);
                            g.setColor(game.COLOR_LIGHT_RED);
                            g.fillArc(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu,0,360);
                            break;
                        case 6: //el jugador sobre objetivo
                            g.setColor(game.COLOR_AMBER);
                            g.fillRect(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu,tileSizeMenu);
                            g.setColor(game.COLOR_PALE_YELLOW);
                            g.drawRect(offX+col*tileSizeMenu,offY+fila*tileSizeMenu,tileSizeMenu-1,tileSizeMenu-1);
                            break;

                    }//termina el switch del tipo de celda
                }//for col
            }//for fila
        
    }//fin de BuildBonckground

    /**
     * While a panel is open, any key only closes it; otherwise UP, DOWN and FIRE act on the list.
     */
    protected void keyPressed(int keyCode) {
        //obtener lo propios Códigos de tecla para no probar manualmente las teclas
        int action = getGameAction(keyCode);
        if (panelOpen){
            panelOpen=false;
            // panelReady makes the next paint drop the clip and redraw the whole background over
            // the closed panel.
            panelReady=true;
            repaint();
            serviceRepaints();
            return;
        } else {
            switch (action) {
                case Canvas.UP:
                    // The selection clamps at both ends instead of wrapping.
                    if (selected>0) selected--;
                    break;
                case Canvas.DOWN:
                    if (selected<3) selected++;
                    break;
                case Canvas.FIRE:
                    switch (selected) {
                        case 0: //PLAY
                            // The repaint thread is stopped before the game canvas takes over the
                            // display.
                            stop();
                            game.gameCanvas.needsRepaint=true;
                            game.display.setCurrent(game.gameCanvas);
                            break;
                        case 1: //STATS
                            // Only flags the panel; paint builds and draws it on the next frame.
                            panelType=1;
                            panelOpen=true;
                            break;
                        case 2: //ABOUT
                            panelType=0;
                            panelOpen=true;
                            break;
                        case 3: //EXIT
                            game.destroyApp(false);
                            game.notifyDestroyed();
                            break;
                    }// de switch (selected)
                    break;
            }//del swich de ACTION

        }//si no hay pantallas de información abierta
        // Requests a frame at once instead of waiting for the repaint thread.
        this.repaint();
    }//fin keyPressed

    /**
     * Called by the repaint thread and by keyPressed; the order of flag checks decides between a
     * full redraw and a clipped one.
     */
    public void paint(Graphics g) {

        frameCount++;
        //si hay que abrir un Panel:
        if (panelOpen){
            // The panel is rebuilt on every frame while open, so the Stats play time stays
            // current.
            panel=buildPanel(panelType);
            panelReady=true;
        }

        //se pone el clip del panel si se abrio alguno se mantiene!!!
        if (panelReady){
            // A new or closed panel forces one unclipped frame with the background redrawn.
            panelReady=false;
            redrawBackground=true;
            clipped=false;
        }
        if (clipped) {
            // The clip covers 32x40 pixels around the menu items, so later frames repaint only
            // that area; the title and level preview stay from the last full frame.
            g.setClip(game.screenWidth/2-16,game.screenHeight/2-9,32,40);
        }
        // Set after the check, so the first frame and any frame after a panel change run
        // unclipped, and the frames after them are clipped.
        clipped=true;
        
        //Pintar el fondo general del juego:
        if (redrawBackground){
            g.drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
            redrawBackground=false;
        }

        //pintar la letras del titulo con el efecto del borde 3d:
            g.setFont(game.fontBold);
            g.setColor(game.COLOR_BLACK);
            // Four black copies offset by one pixel diagonally, with the red copy drawn last on
            // top, give the title a dark outline.
            g.drawString("BELVERA " + game.levelVolume,game.screenWidth / 2 -1, -1 + game.screenHeight / 2 -19, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("BELVERA " + game.levelVolume,game.screenWidth / 2 -1, 1 + game.screenHeight / 2 -19, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("BELVERA " + game.levelVolume,game.screenWidth / 2 +1, -1 + game.screenHeight / 2 -19, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("BELVERA " + game.levelVolume,game.screenWidth / 2 +1, 1 + game.screenHeight / 2 -19, Graphics.BOTTOM | Graphics.HCENTER);

            g.setColor(game.COLOR_RED);
            g.drawString("BELVERA " + game.levelVolume,game.screenWidth / 2, game.screenHeight / 2 -19, Graphics.BOTTOM | Graphics.HCENTER);

            // Centered by textRenderer's own width measure, because the string is drawn with that
            // renderer rather than the font.
            game.textRenderer.drawTextWithColors(game.levelInfo,(game.screenWidth - game.textRenderer.textWidth(game.levelInfo))/2,game.screenHeight/2 - 20,g,0xffaa00,game.COLOR_BLACK);

        //estas opciones se pintan piscando:
            g.drawImage(menuImages[0],game.screenWidth/2,game.screenHeight/2-9,Graphics.TOP|Graphics.HCENTER);
            g.drawImage(menuImages[1],game.screenWidth/2,game.screenHeight/2,Graphics.TOP|Graphics.HCENTER);
            g.drawImage(menuImages[2],game.screenWidth/2,game.screenHeight/2+9,Graphics.TOP|Graphics.HCENTER);
            g.drawImage(menuImages[3],game.screenWidth/2,game.screenHeight/2+18,Graphics.TOP|Graphics.HCENTER);
            switch (selected) {
                case 0: //PLAY
                        // The selected label is redrawn over its prebuilt image; x is offset by 12
                        // for four-letter labels and 15 for five-letter ones.
                        game.textRenderer.drawTextWithColors("PLAY",game.screenWidth/2-12,game.screenHeight/2-9,g,menuColors[frameCount%6],game.COLOR_BLACK);
                        break;
                case 1: //STATS
                        game.textRenderer.drawTextWithColors("STATS",game.screenWidth/2-15,game.screenHeight/2,g,menuColors[frameCount%6],game.COLOR_BLACK);
                        break;
                case 2: //ABOUT
                        game.textRenderer.drawTextWithColors("ABOUT",game.screenWidth/2-15,game.screenHeight/2+9,g,menuColors[frameCount%6],game.COLOR_BLACK);
                        break;
                case 3: //EXIT
                        game.textRenderer.drawTextWithColors("EXIT",game.screenWidth/2-12,game.screenHeight/2+18,g,menuColors[frameCount%6],game.COLOR_BLACK);
                        break;
                }

        //si hay que abrir un Panel:
        if (panelOpen)
            g.drawImage(panel,panelX,panelY,Graphics.TOP|Graphics.LEFT);

    }

    /**
     * Also stores the panel's size and centered position in fields that paint uses to place the
     * returned image.
     */
    public Image buildPanel(int type){
        int fila=0;
        int margen=5;
        int filas=5;
        int sy=margen;
        panelWidth=game.screenWidth-10;
        // Five text rows, each 2 pixels taller than the bold font; a 14-pixel font gives an
        // 80-pixel panel.
        panelHeight=filas*(game.fontBold.getHeight()+2);
        panelX=(game.screenWidth-panelWidth)/2;
        panelY=(game.screenHeight-panelHeight)/2;
        Image imagenPanel=Image.createImage(panelWidth,panelHeight);
        Graphics p=imagenPanel.getGraphics();

        //el fondo del panel:
        p.setColor(game.COLOR_BLACK);
        // Black fill with a 1-pixel red border; a type other than 0 or 1 leaves only this frame.
        p.fillRect(0,0,panelWidth,panelHeight);
        p.setColor(game.COLOR_RED);
        p.drawRect(0,0,panelWidth-1,panelHeight-1);

        p.setFont(game.fontBold);
        p.setColor(game.COLOR_RED);
        switch (type){
            case 0://About
                    // Rows are spaced by the bold font height, even after the switch to the plain
                    // font, starting at the 5-pixel top margin.
                    p.drawString("Acme BelveRa",panelWidth / 2, sy, Graphics.TOP | Graphics.HCENTER);

                    p.setFont(game.fontPlain);
                    p.drawString("Vol." + game.levelVolume + ": " +game.levelInfo,panelWidth / 2, sy+ game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    p.setColor(game.COLOR_WHITE);
                    p.drawString(game.version + " " + game.levelCount + " levels" , panelWidth / 2, sy + 2 *game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    p.drawString("(c)R. Ortega", panelWidth / 2, sy + 3*game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    p.drawString("www.acme.example", panelWidth / 2, sy + 4*game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                break;
            case 1://Stats
                    p.drawString("Stats",panelWidth / 2, sy, Graphics.TOP | Graphics.HCENTER);
                    p.setColor(game.COLOR_WHITE);
                    p.setFont(game.fontPlain);
                    p.drawString(game.gamesPlayed+ " games played",panelWidth / 2, sy+ game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    // Minutes played are the stored playTime plus this session's elapsed time,
                    // divided by 60000 with integer truncation, so 119 999 ms shows 1.
                    p.drawString(((game.playTime + System.currentTimeMillis() - game.sessionStart) / 60000L) + "min. spend", panelWidth / 2, sy + 2*game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    p.drawString(game.levelsCompleted + "/" + game.levelCount + " lev. complete", panelWidth / 2, sy + 3*game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    p.drawString("using " + game.totalMoves + " mov.", panelWidth / 2, sy + 4*game.fontBold.getHeight(), Graphics.TOP | Graphics.HCENTER);
                break;
        }
        // Returns a new image on each call; the previous panel image is simply replaced in the
        // panel field.
        return imagenPanel;
    }


}//Final del juego
