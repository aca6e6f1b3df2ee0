/*
 * Entry point that puts a MainCanvas on the display on the first start and keeps it on resume. It
 * ends the MIDlet if the sprite sheet fails to load.
 */
package jdev;

import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet
{
   protected void startApp()
   {
      try
      {
         if(Display.getDisplay(this).getCurrent() == null)
            Display.getDisplay(this).setCurrent(new MainCanvas());
      }
      catch(IOException e)
      {
         notifyDestroyed();
      }
   }

   protected void pauseApp()
   {
   }

   protected void destroyApp(boolean unconditional)
   {
   }
}
