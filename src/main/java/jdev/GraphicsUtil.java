/*
 * Static helpers for outlined text, string splitting and wrapped menu selection. Also holds the
 * screen size that MainCanvas records at construction and that screens use to centre frames.
 */
package jdev;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GraphicsUtil
{
   static int screenWidth;
   static int screenHeight;

   /**
    * Draws the outline colour one pixel left, right, above and below, then the main colour on top.
    */
   static void drawOutlinedString(String s, int x, int y, Graphics g, int color, int outlineColor, int anchor)
   {
      g.setColor(outlineColor);
      for(int d = -1; d <= 1; d += 2)
      {
         g.drawString(s, x + d, y, anchor);
         g.drawString(s, x, y + d, anchor);
      }
      g.setColor(color);
      g.drawString(s, x, y, anchor);
   }

   /**
    * Keeps empty pieces, so "a,,b" gives three parts and a string without ch gives one.
    */
   static String[] split(String s, char ch)
   {
      Vector parts = new Vector();
      int start = 0;
      for(int end; (end = s.indexOf(ch, start)) >= 0; start = end + 1)
         parts.addElement(s.substring(start, end));
      parts.addElement(s.substring(start));
      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   // Steps selection through count values, wrapping: next DOWN steps on down/'8' and back on
   // up/'2', next RIGHT on right/'6' and back on left/'4'.
   static int moveSelection(int selection, int count, int key, int next)
   {
      int step = next == Canvas.DOWN ? (key == -2 || key == '8' ? 1 : key == -1 || key == '2' ? -1 : 0) : (key == -4 || key == '6' ? 1 : key == -3 || key == '4' ? -1 : 0);
      // Adding count keeps the sum non-negative, so stepping back from 0 with count 4 gives (0 + 4
      // - 1) % 4 = 3. count must be positive.
      return (selection + count + step) % count;
   }
}
