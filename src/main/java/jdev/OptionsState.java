package jdev;

import java.util.Vector;

public final class OptionsState
{
   final MainCanvas canvas;
   // ticks[0] counts the loop's ticks.
   final int[] ticks = new int[1];
   // Set by a key, cleared by paint; the loop repaints while it is set.
   int repaintFlags;
   // The screens that come on show after the one on show, in order.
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
      if(leave)
         screen = null;
   }
}
