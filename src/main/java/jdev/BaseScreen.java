/*
 * Base for the screens that MainCanvas paints and feeds keys to. Subclasses supply paint and
 * handleCommand and use the shared helpers to measure sprite layouts, draw a centred title and a
 * scroll bar, and close. The scroll bar thumb follows selectedRow out of rowCount. close hands the
 * display to the first screen queued in the shared OptionsState.
 */
package jdev;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{
   // The frame of frameSprite that lays out the dialog.
   static byte frameType = 6;

   final OptionsState state;
   MainCanvas canvas;
   int rowCount;
   // [1] rows shown, [2] row height
   final byte[] rowMetrics = new byte[3];
   byte selectedRow;

   BaseScreen(OptionsState state)
   {
      this.state = state;
   }

   abstract void paint(Graphics g);

   abstract void handleCommand(int key);

   /**
    * Index 1 picks the module's y and index 0 its x, so for frame 6 a vertical span from module 2
    * to module 3 is 56 - -64 = 120.
    */
   final int getSpanBetween(int frameA, int moduleA, int frameB, int moduleB, boolean vertical)
   {
      int i = vertical ? 1 : 0;
      return canvas.frameSprite[frameB][moduleB][i] - canvas.frameSprite[frameA][moduleA][i];
   }

   /**
    * Centres frame's module 0 on the screen and draws the text at its top edge, halfway across its
    * width.
    */
   final void drawTitle(Graphics g, int frame, int text)
   {
      short[] bounds = canvas.getFrameBounds(null, canvas.frameSprite, GraphicsUtil.screenWidth / 2, GraphicsUtil.screenHeight / 2, frame, 0);
      GraphicsUtil.drawOutlinedString(canvas.texts[text], bounds[0] + bounds[2] / 2, bounds[1], g, 0xffedc4, 0x5a362c, Graphics.TOP | Graphics.HCENTER);
   }

   /**
    * The track runs from y down to module 3 of frameType. Its thumb is one rowCount-th of that
    * height, offset by selectedRow shares; with height 120, rowCount 5 and selectedRow 2 the thumb
    * sits at y + 48 and is 24 tall. rowCount must not be zero.
    */
   final void drawScrollBar(Graphics g, int x, int y, int width)
   {
      int height = canvas.getFrameBounds(null, canvas.frameSprite, GraphicsUtil.screenWidth / 2, GraphicsUtil.screenHeight / 2, frameType, 3)[1] - y;
      g.setColor(0x5a362c);
      g.fillRect(x, y, width, height);
      g.setColor(0xd09568);
      g.fillRect(x, y + height * selectedRow / rowCount, width, height / rowCount);
   }

   final void close()
   {
      // When the queue is empty the screen becomes null, and MainCanvas.run builds a fresh
      // MusicOptionScreen on its next tick.
      state.screen = state.pendingScreens.isEmpty() ? null : (BaseScreen)state.pendingScreens.elementAt(0);
      state.pendingScreens.removeElement(state.screen);
   }
}
