/*
 * Drives the game headless in the emulator from a single MIDlet started once for all tests. Before
 * each test, reset restores the stored music settings and requests a fresh state. Tests feed key
 * codes through keyPressed, spaced so the 80 ms run loop handles each separately. Each test then
 * checks the screen's rows, the static musicLevel, the stored settings and pixels from an
 * offscreen paint.
 */
package jdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MusicOptionScreenTest
{
   /**
    * Arrow pixels are expected in this colour, the same one the scroll bar track and text outline
    * use.
    */
   static final int ARROW = 0x5a362c;
   static MainCanvas canvas;

   @BeforeClass
   public static void startMIDlet() throws Exception
   {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "jdev.GameMIDlet"});
      // Polls until startApp has put the canvas on the display.
      while((canvas = (MainCanvas)Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent()) == null)
         Thread.sleep(50);
   }

   // Music on at volume 1, as at the start, and a fresh screen.
   @Before
   public void reset() throws Exception
   {
      canvas.musicEnabled = true;
      canvas.musicVolume = 1;
      canvas.state.resetRequested = true;
      // With no keys, press only waits long enough for the loop to swap in the new state and
      // screen.
      press();
   }

   static BaseScreen press(int... keys) throws Exception
   {
      // 200 ms exceeds one 80 ms tick, so each key is consumed before the next one overwrites it.
      Thread.sleep(200);
      for(int key : keys)
      {
         canvas.keyPressed(key);
         Thread.sleep(200);
      }
      return canvas.state.screen;
   }

   static int pixel(int x, int y)
   {
      Image image = Image.createImage(176, 176);
      canvas.paint(image.getGraphics());
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      // The mask drops alpha so the value compares with RGB constants.
      return rgb[0] & 0xffffff;
   }

   @Test
   public void startShowsStoredLevelFourRowsAndDownArrow() throws Exception
   {
      assertEquals(1, MusicOptionScreen.musicLevel);
      assertEquals(4, press().rowMetrics[1]);
      assertEquals(ARROW, pixel(88, 148));
   }

   @Test
   public void rowsWrapAndScrollWithUpArrow() throws Exception
   {
      // Four downs from row 0 reach row 4. '8' then wraps to 0, which means five rows: (4 + 5 + 1)
      // % 5 = 0.
      assertEquals(4, press(-2, -2, -2, -2).selectedRow);
      assertEquals(ARROW, pixel(88, 28));
      assertEquals(0, press('8').selectedRow);
      assertEquals(3, press(-1, '2').selectedRow);
   }

   @Test
   public void levelStepsOnMusicRowOnly() throws Exception
   {
      // A right on row 0 leaves the level at 1. Three rights on row 2 wrap through four levels, 2,
      // 3, 0, and two lefts go from 0 to 2.
      press(-4, -2, -2);
      assertEquals(1, MusicOptionScreen.musicLevel);
      press(-4, '6', -4);
      assertEquals(0, MusicOptionScreen.musicLevel);
      press(-3, '4');
      assertEquals(2, MusicOptionScreen.musicLevel);
      assertEquals(2, press().selectedRow);
   }

   @Test
   public void confirmStoresLevelAndCloses() throws Exception
   {
      // Confirming with '5' closes the screen, so a new one appears. The second round raises the
      // level from 2 to 3 (off) and confirms with -5.
      BaseScreen screen = press(-2, -2, -4);
      assertNotSame(screen, press('5'));
      assertEquals(2, canvas.musicVolume);
      press(-2, -2, -4, -5);
      assertEquals(false, canvas.musicEnabled);
   }

   @Test
   public void leaveDropsQueuedScreensAndUnconfirmedLevel() throws Exception
   {
      OptionsState state = canvas.state;
      // The screen is queued with an unconfirmed level of 2. Leaving with -7 records id 14,
      // empties the queue, replaces the state and rebuilds the level from the stored volume, 1.
      state.pendingScreens.addElement(press(-2, -2, -4));
      press(-7);
      assertEquals(14, state.screenId);
      assertEquals(0, state.pendingScreens.size());
      assertNotSame(state, canvas.state);
      assertEquals(1, MusicOptionScreen.musicLevel);
   }

   @Test
   public void musicOffReadsOffAndDownArrowFollowsRowsShown() throws Exception
   {
      // Stored music off reads as level 3. After one down, the down arrow is still at the same
      // place.
      canvas.musicEnabled = false;
      press(-2, -2, -4, -7);
      assertEquals(3, MusicOptionScreen.musicLevel);
      press(-2);
      assertEquals(ARROW, pixel(88, 148));
   }
}
