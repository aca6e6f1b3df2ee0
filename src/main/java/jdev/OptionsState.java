/*
 * Holds one options session, shared by canvas and screens: the current screen, a queue of screens,
 * repaint flags and a tick counter. MainCanvas replaces it whole when resetRequested is set.
 */
package jdev;

import java.util.Vector;

public final class OptionsState
{
   final MainCanvas canvas;
   final int[] ticks = new int[1];
   int repaintFlags;
   final Vector pendingScreens = new Vector();
   boolean resetRequested;
   // The screen on show, or null.
   BaseScreen screen;
   int screenId;

   OptionsState(MainCanvas canvas)
   {
      this.canvas = canvas;
   }

   final void setScreen(int layer, int id, boolean leave)
   {
      screenId = id;
      // A null screen makes the run loop create a new screen on its next tick.
      if(leave)
         screen = null;
   }
}
