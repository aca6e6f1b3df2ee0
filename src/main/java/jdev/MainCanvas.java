/*
 * Runs the game on a canvas with its own loop thread. keyPressed stores the latest key, and run
 * polls every 80 ms. Each tick run rebuilds the state on request, creates a MusicOptionScreen when
 * none is showing, repaints while any repaint flag is set, and passes the key to the screen. paint
 * fills the background and delegates to the current screen. Sprite tables list modules that
 * getFrameBounds places relative to an anchor and drawSprite copies from the sheet. applyOption
 * copies the screen's music level back into the stored settings.
 */
package jdev;

import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas implements Runnable
{
   // The stored music setting.
   boolean musicEnabled = true;
   /**
    * Keeps its last value while music is off, since applyOption writes it only when enabled.
    */
   int musicVolume = 1;
   final Font font = Font.getDefaultFont();
   final String[] texts = {"Tùy chọn", "Tiếp tục\nĐồng ý\nNhạc\nLưu\nXong"};
   // Frames of modules {x, y, width, height, x on sheet, y on sheet}, x and y from the anchor.
   final short[][][] frameSprite = {null, null, null, null, null, null, {{-84, -84, 168, 16, 0, 0}, {-84, -64, 3, 120, 0, 0}, {-80, -64, 0, 0, 0, 0}, {-80, 56, 0, 0, 0, 0}}, null, null, {{-60, 0, 120, 24, 0, 0}}};
   /**
    * Only frames 1 and 4 here, and frame 5 of cursorSprite, hold modules; drawing any null frame
    * would throw.
    */
   final short[][][] arrowSprite = {null, {{0, 0, 8, 8, 0, 24}}, null, null, {{10, -4, 5, 8, 0, 24}}};
   final short[][][] cursorSprite = {null, null, null, null, null, {{0, 0, 8, 8, 8, 24}}};
   final Image sheet;
   OptionsState state = new OptionsState(this);
   // The key not yet handled, or 0.
   int key;

   /**
    * Screen size is recorded before the loop thread starts, so no screen can lay out with zero
    * dimensions.
    */
   MainCanvas() throws IOException
   {
      GraphicsUtil.screenWidth = getWidth();
      GraphicsUtil.screenHeight = getHeight();
      sheet = Image.createImage("/sprites.png");
      new Thread(this).start();
   }

   public void run()
   {
      while(true)
      {
         // A fresh OptionsState has an empty queue, no screen and resetRequested false, so the
         // branch below builds a new screen on the same tick.
         if(state.resetRequested)
            state = new OptionsState(this);
         if(state.screen == null)
         {
            state.screen = new MusicOptionScreen(state);
            state.repaintFlags |= 1;
         }
         state.ticks[0]++;
         if(state.repaintFlags != 0)
            repaint();
         try
         {
            Thread.sleep(80);
         }
         catch(InterruptedException e)
         {
         }
         // Only the last key pressed within a tick reaches the screen; earlier ones are
         // overwritten.
         if(key != 0)
            state.screen.handleCommand(key);
         key = 0;
      }
   }

   protected void paint(Graphics g)
   {
      g.setColor(0x336699);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setFont(font);
      // Read once into a local because the loop thread can set state.screen to null between a
      // check and the call.
      BaseScreen screen = state.screen;
      if(screen != null)
         screen.paint(g);
   }

   protected void keyPressed(int keyCode)
   {
      key = keyCode;
   }

   final void clearKeyStates()
   {
      key = 0;
   }

   /**
    * Fills the given array or a new one with {x + module x, y + module y, width, height}. Frame 6
    * module 0 anchored at (88, 88) gives {4, 4, 168, 16}.
    */
   final short[] getFrameBounds(short[] bounds, short[][][] sprite, int x, int y, int frame, int module)
   {
      short[] m = sprite[frame][module];
      if(bounds == null)
         bounds = new short[4];
      bounds[0] = (short)(x + m[0]);
      bounds[1] = (short)(y + m[1]);
      bounds[2] = m[2];
      bounds[3] = m[3];
      return bounds;
   }

   final void drawSprite(Graphics g, short[][][] sprite, int x, int y, int frame, int transform, short[] bounds)
   {
      // One bounds array is reused for every module of the frame.
      for(int i = 0; i < sprite[frame].length; i++)
      {
         bounds = getFrameBounds(bounds, sprite, x, y, frame, i);
         // A negative transform falls back to 0, which Graphics.drawRegion treats as no transform.
         g.drawRegion(sheet, sprite[frame][i][4], sprite[frame][i][5], bounds[2], bounds[3], transform < 0 ? 0 : transform, bounds[0], bounds[1], Graphics.TOP | Graphics.LEFT);
      }
   }

   /**
    * Draws the edge colour at the shadow offset and at the panel position, then the fill inset by
    * border on each side. Width 100 with border 2 leaves a 96-wide fill.
    */
   final void fillPanel(Graphics g, int x, int y, int width, int height, int color, int arcWidth, int arcHeight, int edgeColor, int shadow, int border)
   {
      g.setColor(edgeColor);
      g.fillRoundRect(x + shadow, y + shadow, width, height, arcWidth, arcHeight);
      g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
      g.setColor(color);
      g.fillRoundRect(x + border, y + border, width - 2 * border, height - 2 * border, arcWidth, arcHeight);
   }

   // Stores the options screen's music level: 3 is off, 0 to 2 on at that volume.
   final boolean applyOption(int row, int menu)
   {
      // The result depends only on musicLevel; row and menu don't change it, and every call
      // returns true.
      musicEnabled = MusicOptionScreen.musicLevel != 3;
      if(musicEnabled)
         musicVolume = MusicOptionScreen.musicLevel;
      return true;
   }
}
