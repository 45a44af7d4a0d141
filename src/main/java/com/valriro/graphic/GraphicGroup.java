/*
 * Groups several GraphicObject components and Line segments into one component that can be moved,
 * resized and later ungrouped as a unit. Construction measures the combined bounding box of the
 * members, moves each member into coordinates relative to that box, and records its position and
 * size as fractions of the box. When the group is resized, those fractions are multiplied by the
 * new width and height to lay the members out again. Painting draws each stored line in its chosen
 * style and then each child, and disGrouped returns all members to the parent container in its
 * coordinates.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class GraphicGroup extends GraphicObject implements Serializable {
  /**
   * Maps each child GraphicObject to a float[4] of x, y, width and height as fractions of the
   * group bounds, filled by setGroup and read on resize.
   */
  Hashtable gObjects;
  /**
   * Stays false while the constructor runs jbInit, so this_componentResized ignores resize events
   * until the fraction tables can be used.
   */
  boolean inited = false;
  boolean resizing = false;
  static int nameid = 0;

  /**
   * Maps each Line to a float[4] of start x, start y, end x and end y as fractions of the group
   * bounds; the line points themselves are kept relative to the group origin.
   */
  Hashtable lines = new Hashtable();
  /**
   * Bounding box of the line endpoints from setLines, in the caller's coordinates; getGroupBounds
   * folds it into the group box unless its x and y are both zero.
   */
  Rectangle linesRectangle;//线状图形围成的区域

  /**
   * Values matched against Line.type in paintComponent; a line whose type matches none of them is
   * not drawn.
   */
  public static final int STRAIGHT_LINE = 0;
  public static final int ARROW_LINE = 1;
  public static final int DOT_LINE = 2;
  public static final int SLASH_LINE = 3;
  public static final int DOUBLE_LINE = 4;
  public static final int TRIPLE_LINE = 5;
  public static final int ONE_SLASH_LINE = 6;

  public GraphicGroup() {
    gObjects = new Hashtable();
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    inited = true;
  }

  /**
   * Draws every stored line in its style, then paints each child with the origin moved to that
   * child, and finally calls the inherited painting. Because Hashtable key order is unspecified,
   * the stacking order of overlapping children is not fixed.
   */
  @Override
  public void paintComponent(Graphics g) {
    int lWidth, lLength;
    Graphics2D g2d = (Graphics2D) g;

    Enumeration em = lines.keys();
    while (em.hasMoreElements()) {
      Line lObj = (Line) em.nextElement();
      g2d.setColor(lObj.color);
      // Width taken from the line's getSize(); the dotted style uses its own one-pixel dashed
      // stroke instead.
      Stroke strokeBasic = new BasicStroke(lObj.getSize());

      // dy/dx is computed once and shared by the styles below. A vertical line divides by zero in
      // float and gives an infinite slope, so w below becomes 0 and h becomes the full step, which
      // still yields marks across the line.
      float slope = (float) (lObj.startPoint.y - lObj.endPoint.y) /
          (lObj.startPoint.x - lObj.endPoint.x);
      switch (lObj.type) {
        case (STRAIGHT_LINE):
          g2d.setStroke(strokeBasic);
          g.drawLine(lObj.startPoint.x + alignmentX / 2,
                     lObj.startPoint.y + alignmentY / 2,
                     lObj.endPoint.x + alignmentX / 2,
                     lObj.endPoint.y + alignmentY / 2);
          break;

        // Ten pixels on and four off with round caps, regardless of the line's size.
        case (DOT_LINE):
          BasicStroke dstroke = new BasicStroke(1.0F, BasicStroke.CAP_ROUND,
                                                BasicStroke.JOIN_ROUND, 10,
                                                new float[] {10, 4}, 0);
          g2d.setStroke(dstroke);
          g.drawLine(lObj.startPoint.x + alignmentX / 2,
                     lObj.startPoint.y + alignmentY / 2,
                     lObj.endPoint.x + alignmentX / 2,
                     lObj.endPoint.y + alignmentY / 2);
          break;

        case (SLASH_LINE):
          g2d.setStroke(strokeBasic);
          // The squared length of one marker step, 10 plus the size. From it, w and h are the x
          // and y parts of a step of that length along the line, since w squared plus h squared
          // equals lLength. With size 2 and slope 1, lLength is 144 and w and h are both 8.
          lLength = (10 + lObj.getSize()) * (10 + lObj.getSize());
          int w = (int) Math.round(Math.sqrt( (float) lLength /
              (1 + slope * slope)));
          int h = (int) Math.round(Math.sqrt(lLength - (float) lLength /
                                             (1 + slope * slope)));
          g2d.setStroke(strokeBasic);
          g.drawLine(lObj.startPoint.x + alignmentX / 2,
                     lObj.startPoint.y + alignmentY / 2,
                     lObj.endPoint.x + alignmentX / 2,
                     lObj.endPoint.y + alignmentY / 2);

          // Midpoint of the segment, rounded to whole pixels.
          int lcx = Math.round(lObj.startPoint.x -
                               (lObj.startPoint.x - lObj.endPoint.x) / 2.0F);
          int lcy = Math.round(lObj.startPoint.y -
                               (lObj.startPoint.y - lObj.endPoint.y) / 2.0F);

          // For a rising slope each slash is centred half a step from the midpoint, one on either
          // side, with direction (w+h, h-w)/2, which is the line direction turned 45 degrees. With
          // w = h = 8, the first slash runs from (lcx+12, lcy+4) to (lcx-4, lcy+4), so it is
          // horizontal across a 45 degree line.
          if (slope > 0) {
            g2d.drawLine(Math.round(lcx + w / 2 + w / 2 + h / 2) +
                         alignmentX / 2,
                         Math.round(lcy + h / 2 + h / 2 - w / 2) +
                         alignmentY / 2,
                         Math.round(lcx + w / 2 - w / 2 - h / 2) +
                         alignmentX / 2,
                         Math.round(lcy + h / 2 - h / 2 + w / 2) +
                         alignmentY / 2);
            g2d.drawLine(Math.round(lcx - w / 2 + w / 2 + h / 2) +
                         alignmentX / 2,
                         Math.round(lcy - h / 2 + h / 2 - w / 2) +
                         alignmentY / 2,
                         Math.round(lcx - w / 2 - w / 2 - h / 2) +
                         alignmentX / 2,
                         Math.round(lcy - h / 2 - h / 2 + w / 2) +
                         alignmentY / 2);
          }
          else {
            // Mirror of the rising case for zero, negative or undefined slopes: centres are offset
            // by (w/2, -h/2), and the offsets of the slash ends swap sign in y.
            g2d.drawLine(Math.round(lcx + w / 2 - w / 2 + h / 2) +
                         alignmentX / 2,
                         Math.round(lcy - h / 2 + h / 2 + w / 2) +
                         alignmentY / 2,
                         Math.round(lcx + w / 2 + w / 2 - h / 2) +
                         alignmentX / 2,
                         Math.round(lcy - h / 2 - h / 2 - w / 2) +
                         alignmentY / 2);
            g2d.drawLine(Math.round(lcx - w / 2 - w / 2 + h / 2) +
                         alignmentX / 2,
                         Math.round(lcy + h / 2 + h / 2 + w / 2) +
                         alignmentY / 2,
                         Math.round(lcx - w / 2 + w / 2 - h / 2) +
                         alignmentX / 2,
                         Math.round(lcy + h / 2 - h / 2 - w / 2) +
                         alignmentY / 2);
          }

          break;

        // Same step geometry as SLASH_LINE, but with a single slash centred on the midpoint
        // instead of two offset ones.
        case (ONE_SLASH_LINE):
          lLength = (10 + lObj.getSize()) * (10 + lObj.getSize());
          slope = (float) (lObj.startPoint.y - lObj.endPoint.y) /
              (lObj.startPoint.x - lObj.endPoint.x);
          w = (int) Math.round(Math.sqrt( (float) lLength / (1 + slope * slope))); //底边
          h = (int) Math.round(Math.sqrt(lLength - (float) lLength /
                                         (1 + slope * slope)));

          g2d.setStroke(strokeBasic);
          g.drawLine(lObj.startPoint.x + alignmentX / 2,
                     lObj.startPoint.y + alignmentY / 2,
                     lObj.endPoint.x + alignmentX / 2,
                     lObj.endPoint.y + alignmentY / 2);

          lcx = Math.round(lObj.startPoint.x -
                           (lObj.startPoint.x - lObj.endPoint.x) / 2.0F);
          lcy = Math.round(lObj.startPoint.y -
                           (lObj.startPoint.y - lObj.endPoint.y) / 2.0F);

          if (slope > 0) {

            g2d.drawLine(Math.round(lcx + w / 2 + h / 2) + alignmentX / 2,
                         Math.round(lcy + h / 2 - w / 2) + alignmentY / 2,
                         Math.round(lcx - w / 2 - h / 2) + alignmentX / 2,
                         Math.round(lcy - h / 2 + w / 2) + alignmentY / 2);
          }
          else {
            g2d.drawLine(Math.round(lcx - w / 2 + h / 2) + alignmentX / 2,
                         Math.round(lcy + h / 2 + w / 2) + alignmentY / 2,
                         Math.round(lcx + w / 2 - h / 2) + alignmentX / 2,
                         Math.round(lcy - h / 2 - w / 2) + alignmentY / 2);

          }
          break;

        // Draws the shaft, then fills a triangle whose tip is the end point. The step here uses 8
        // plus the size.
        case (ARROW_LINE):
          lLength = (8 + lObj.getSize()) * (8 + lObj.getSize());
          g2d.setStroke(strokeBasic);
          g.drawLine(lObj.startPoint.x + alignmentX / 2,
                     lObj.startPoint.y + alignmentY / 2,
                     lObj.endPoint.x + alignmentX / 2,
                     lObj.endPoint.y + alignmentY / 2);

          w = (int) Math.round(Math.sqrt( (float) lLength / (1 + slope * slope))); //底边
          h = (int) Math.round(Math.sqrt(lLength - (float) lLength /
                                         (1 + slope * slope)));

          // Direction flags decide whether the arrow base sits on the left or right of, and above
          // or below, the end point. Equal coordinates count as right-to-left or bottom-to-top,
          // which puts a zero offset on the same point.
          boolean leftToRight = lObj.startPoint.x < lObj.endPoint.x;
          boolean topToBottom = (lObj.startPoint.y < lObj.endPoint.y);

          // t1 is the centre of the arrow base, one step back from the end point toward the start.
          int t1x = leftToRight ? lObj.endPoint.x - w : lObj.endPoint.x + w;
          int t1y = topToBottom ? lObj.endPoint.y - h : lObj.endPoint.y + h;

          int p1x, p2x, p1y, p2y;
          // p1 and p2 are the base centre plus and minus (h/2, w/2) with the sign set by slope,
          // which is perpendicular to the line. The base therefore spans one step length. For a
          // left-to-right horizontal line of size 0, w is 8 and h is 0, so the base points are
          // (end.x-8, end.y+4) and (end.x-8, end.y-4).
          if (slope > 0) {
            p1x = t1x + Math.round( (float) h / 2);
            p1y = t1y - Math.round( (float) w / 2);
            p2x = t1x - Math.round( (float) h / 2);
            p2y = t1y + Math.round( (float) w / 2);
          }
          else {
            p1x = t1x + Math.round( (float) h / 2);
            p1y = t1y + Math.round( (float) w / 2);
            p2x = t1x - Math.round( (float) h / 2);
            p2y = t1y - Math.round( (float) w / 2);
          }
          int[] xPoints = {
              p1x + alignmentX / 2, p2x + alignmentX / 2,
              lObj.endPoint.x + alignmentX / 2};
          int[] yPoints = {
              p1y + alignmentY / 2, p2y + alignmentY / 2,
              lObj.endPoint.y + alignmentY / 2};
          g.fillPolygon(xPoints, yPoints, 3);
          break;

        // Two parallel lines, each offset half a step perpendicular to the original line, so their
        // spacing is 4 plus the size; the original line itself is not drawn.
        case (DOUBLE_LINE):
          // lWidth holds a squared distance, used like lLength above.
          lWidth = (4 + lObj.getSize()) * (4 + lObj.getSize());

          g2d.setStroke(strokeBasic);

          w = (int) Math.round(Math.sqrt( (float) lWidth / (1 + slope * slope))); //底边
          h = (int) Math.round(Math.sqrt(lWidth - (float) lWidth /
                                         (1 + slope * slope)));

          // Offsets of (h/2, -w/2) and its negative are perpendicular to a rising line; the else
          // branch flips the y sign for falling lines.
          if (slope > 0) {
            g2d.drawLine(lObj.startPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2);
            g2d.drawLine(lObj.startPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2);
          }
          else {
            g2d.drawLine(lObj.startPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2);
            g2d.drawLine(lObj.startPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2);

          }
          break;

        // Same as DOUBLE_LINE with spacing 8 plus the size, plus the original line drawn in the
        // middle below.
        case (TRIPLE_LINE):
          lWidth = (8 + lObj.getSize()) * (8 + lObj.getSize());
          g2d.setStroke(strokeBasic);

          w = (int) Math.round(Math.sqrt( (float) lWidth / (1 + slope * slope))); //底边
          h = (int) Math.round(Math.sqrt(lWidth - (float) lWidth /
                                         (1 + slope * slope)));

          if (slope > 0) {
            g2d.drawLine(lObj.startPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2);
            g2d.drawLine(lObj.startPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2);
          }
          else {
            g2d.drawLine(lObj.startPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x + Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y + Math.round( (float) w / 2) +
                         alignmentY / 2);
            g2d.drawLine(lObj.startPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.startPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2,
                         lObj.endPoint.x - Math.round( (float) h / 2) +
                         alignmentX / 2,
                         lObj.endPoint.y - Math.round( (float) w / 2) +
                         alignmentY / 2);

          }

          g.drawLine(lObj.startPoint.x + alignmentX / 2,
                     lObj.startPoint.y + alignmentY / 2,
                     lObj.endPoint.x + alignmentX / 2,
                     lObj.endPoint.y + alignmentY / 2);
          break;
      }
    }

    // Children are moved into group-relative coordinates by setGroup, so each is painted through a
    // translated Graphics2D.
    em = gObjects.keys();
    while (em.hasMoreElements()) {
      GraphicObject gObj = (GraphicObject) em.nextElement();
      // Translates by the child's position minus the half-alignment offset setGroup added, then
      // undoes it. This leaves the Graphics state unchanged for the next child and for the
      // inherited painting.
      g2d.translate(gObj.getBounds().getX() - alignmentX / 2,
                    gObj.getBounds().getY() - alignmentY / 2);
      gObj.paintComponent(g2d);
      g2d.translate( -gObj.getBounds().getX() + alignmentX / 2,
                    -gObj.getBounds().getY() + alignmentY / 2);
    }
    super.paintComponent(g);
  }

  /**
   * setLines must run before setGroup, because getGroupBounds reads linesRectangle to include the
   * lines in the group box.
   */
  public GraphicGroup(Hashtable objectTable, Hashtable lineTable) {
    this();
    linesRectangle = null;
    lines.clear();
    setLines(lineTable);
    setGroup(objectTable, lineTable);
  }

  /**
   * Only objects count toward the group bounds here, since linesRectangle stays null and the line
   * table is empty.
   */
  public GraphicGroup(Hashtable table) {
    this();
    setGroup(table);
  }

  public void setGroup(Hashtable table) {
    setGroup(table, new Hashtable());
  }

  /**
   * Replaces all current members. Both tables are read through their values, and the Line objects
   * in lineTable are moved to group-relative coordinates in place, so the caller sees the change.
   */
  public void setGroup(Hashtable table, Hashtable lineTable) {
//整个组合后的边界
    Rectangle rtg = getGroupBounds(table);

    // Clears the old fraction table and detaches old child components before the new ones are
    // added.
    gObjects.clear();
    this.removeAll();
    // Example: children at (10,10,20,20) and (30,30,20,20) give a group box of (10,10,40,40).
    setBounds(rtg);

    Enumeration em = table.elements();

    while (em.hasMoreElements()) {
      GraphicObject gObj = (GraphicObject) em.nextElement();
      gObj.setOnSnap(false);
      gObj.selected = false;
      gObj.grouped = true;

      float[] fArr = new float[4];
      // Position relative to the group origin; for the second child of the example this is
      // (20,20).
      float x = (float) gObj.getBounds().getX() - (float) rtg.getX();
      float y = (float) gObj.getBounds().getY() - (float) rtg.getY();

      // Fractions of the group box; the example child gets {0.5, 0.5, 0.5, 0.5}, from which
      // this_componentResized rebuilds its bounds. A box with zero width or height gives infinite
      // or NaN fractions.
      fArr[0] = x / (float) rtg.getWidth();
      fArr[1] = y / (float) rtg.getHeight();
      fArr[2] = (float) gObj.getBounds().getWidth() / (float) rtg.getWidth();
      fArr[3] = (float) gObj.getBounds().getHeight() / (float) rtg.getHeight();
      // Child bounds inside the group carry an extra half alignment offset, which paintComponent
      // and disGrouped remove again.
      gObj.setBounds( (int) x + alignmentX / 2, (int) y + alignmentY / 2,
                     (int) gObj.getBounds().getWidth(),
                     (int) gObj.getBounds().getHeight());

      // The child becomes an AWT child of this group, and its fractions are keyed by the object
      // itself.
      this.add(gObj);
      gObjects.put(gObj, fArr);
    }

    em = lineTable.elements();
    while (em.hasMoreElements()) {
      Line line = (Line) em.nextElement();
      float[] fArr = new float[4];
      float x = (float) line.startPoint.x - (float) rtg.getX();
      float y = (float) line.startPoint.y - (float) rtg.getY();
      fArr[0] = x / (float) rtg.getWidth();
      fArr[1] = y / (float) rtg.getHeight();
      // Line points are truncated to ints after the fractions are computed from the float offsets.
      line.startPoint.x = (int) x;
      line.startPoint.y = (int) y;
      x = (float) line.endPoint.x - (float) rtg.getX();
      y = (float) line.endPoint.y - (float) rtg.getY();
      fArr[2] = x / (float) rtg.getWidth();
      fArr[3] = y / (float) rtg.getHeight();
      line.endPoint.x = (int) x;
      line.endPoint.y = (int) y;
      lines.put(line, fArr);
    }

  }

  /**
   * Computes the box around all endpoints into linesRectangle. The maxima start at 0, and the
   * minima take the first start point only while they are still 0. An empty table gives (0,0,0,0),
   * which getGroupBounds then skips.
   */
  public void setLines(Hashtable table) {
    Enumeration em = table.elements();
    int maxX = 0, maxY = 0, minX = 0, minY = 0;;
    while (em.hasMoreElements()) {
      Line lObj = (Line) em.nextElement();
      if (minX == 0) {
        minX = (int) lObj.startPoint.getX();
      }

      if (minY == 0) {
        minY = (int) lObj.startPoint.getY();
      }
      if (lObj.startPoint.getX() <= minX) {
        minX = (int) lObj.startPoint.getX();
      }
      if (lObj.endPoint.getX() <= minX) {
        minX = (int) lObj.endPoint.getX();
      }
      if (lObj.startPoint.getX() >= maxX) {
        maxX = (int) lObj.startPoint.getX();
      }
      if (lObj.endPoint.getX() >= maxX) {
        maxX = (int) lObj.endPoint.getX();
      }

      if (lObj.startPoint.getY() <= minY) {
        minY = (int) lObj.startPoint.getY();
      }
      if (lObj.endPoint.getY() <= minY) {
        minY = (int) lObj.endPoint.getY();
      }
      if (lObj.startPoint.getY() >= maxY) {
        maxY = (int) lObj.startPoint.getY();
      }
      if (lObj.endPoint.getY() >= maxY) {
        maxY = (int) lObj.endPoint.getY();
      }
    }
    linesRectangle = new Rectangle(minX, minY, maxX - minX, maxY - minY);
  }

  /**
   * Smallest box holding every object's bounds and, when present, linesRectangle. The first two
   * passes find the least x and y, and the next two find the widest right and bottom edges
   * measured from that corner. An empty table with no lines yields x and y of Integer.MAX_VALUE
   * and zero size.
   */
  protected Rectangle getGroupBounds(Hashtable gs) {
    int x = Integer.MAX_VALUE;
    int y = Integer.MAX_VALUE;
    int h = 0;
    int w = 0;

    Enumeration em = gs.elements();

    //求最小x，y
    while (em.hasMoreElements()) {
      GraphicObject gObj = (GraphicObject) em.nextElement();

      if ( (int) gObj.getBounds().getX() < x) {
        x = (int) gObj.getBounds().getX();
      }
      if ( (int) gObj.getBounds().getY() < y) {
        y = (int) gObj.getBounds().getY();
      }
    }

    //线最小x，y
    if (linesRectangle != null &&
        (linesRectangle.getX() != 0 || linesRectangle.getY() != 0)) {
      if ( (int) linesRectangle.getX() < x) {
        x = (int) linesRectangle.getX();
      }
      if ( (int) linesRectangle.getY() < y) {
        y = (int) linesRectangle.getY();
      }
    }

    Enumeration em1 = gs.elements();
    //计算最小外包矩形的宽和高
    while (em1.hasMoreElements()) {
      GraphicObject gObj1 = (GraphicObject) em1.nextElement();
      // Right edge relative to the new origin; for the example child at x 30 with width 20 and
      // origin 10, this gives 40.
      if ( (int) gObj1.getBounds().getX() - x +
          (int) gObj1.getBounds().getWidth() > w) {
        w = (int) gObj1.getBounds().getX() - x +
            (int) gObj1.getBounds().getWidth();
      }
      if ( (int) gObj1.getBounds().getY() - y +
          (int) gObj1.getBounds().getHeight() > h) {
        h = (int) gObj1.getBounds().getY() - y +
            (int) gObj1.getBounds().getHeight();
      }
    }

    if (linesRectangle != null &&
        (linesRectangle.getX() != 0 || linesRectangle.getY() != 0)) {
      if ( (int) linesRectangle.getX() - x +
          (int) linesRectangle.getWidth() > w) {
        w = (int) linesRectangle.getX() - x +
            (int) linesRectangle.getWidth();
      }
      if ( (int) linesRectangle.getY() - y +
          (int) linesRectangle.getHeight() > h) {
        h = (int) linesRectangle.getY() - y +
            (int) linesRectangle.getHeight();
      }
    }
    return new Rectangle(x, y, w, h);
  }

  public void setGraphicsBounds() {
    Enumeration em = gObjects.keys();
    while (em.hasMoreElements()) {
      GraphicObject gObj = (GraphicObject) em.nextElement();
      float[] fs = (float[]) gObjects.get(gObj);

    }
  }

  /**
   * 解除组合
   */
  public void disGrouped() {
    this.transferFocus();
    Container parent = this.getParent();
    // The parent's selection table is looked up before the group is removed, so the children can
    // be put into it.
    Hashtable selection1 = (Hashtable) selection.get(parent);
//将组合的图形解除
    parent.removeMouseListener(mouseAdapter);
    // Removes the group from both the container and the selection before its members are added
    // back.
    parent.remove(this);
    selection1.remove(this);
    Enumeration em = gObjects.keys();
    while (em.hasMoreElements()) {
      GraphicObject gObj = (GraphicObject) em.nextElement();
      // Each child takes the group's current snap setting.
      gObj.onSnap = onSnap;
      remove(gObj);

      // Inverse of the offset in setGroup: the group origin is added and the half alignment offset
      // is removed. For the example child at (20+a/2, 20+a/2) inside a group at (10,10), this
      // gives (30,30).
      gObj.setBounds( (int) getBounds().getX() + (int) gObj.getBounds().getX() -
                     alignmentX / 2,
                     (int) getBounds().getY() + (int) gObj.getBounds().getY() -
                     alignmentY / 2,
                     (int) gObj.getBounds().getWidth(),
                     (int) gObj.getBounds().getHeight());
      // Each restored child is registered as selected, with its last selection state set to true,
      // and asks for focus.
      parent.add(gObj);
      selection1.put(gObj, gObj);
      gObj.lastSelectStatus = true;
      gObj.grouped = false;
      gObj.selected = true;
      gObj.grabFocus();
    }

    Enumeration em1 = lines.keys();

    while (em1.hasMoreElements()) {
      Line lObj = (Line) em1.nextElement();
      // Line points are relative to the group origin without an alignment offset, so only the
      // group position is added.
      lObj.startPoint.setLocation( (int) getBounds().getX() + lObj.startPoint.x,
                                  (int) getBounds().getY() + lObj.startPoint.y);
      lObj.endPoint.setLocation( (int) getBounds().getX() + lObj.endPoint.x,
                                (int) getBounds().getY() + lObj.endPoint.y);

      // The temporary points are synced to the restored coordinates.
      lObj.startPointTemp.setLocation(lObj.startPoint);
      lObj.endPointTemp.setLocation(lObj.endPoint);
      // Lines are selected and added to the parent's line list only when the parent is a
      // DrawingPanel.
      if (parent instanceof DrawingPanel) {
        lObj.selected = true;
        ( (Hashtable) selectedLine.get(parent)).put(lObj, lObj);
        ( (DrawingPanel) parent).lines.add(lObj);

      }

    }
    parent.repaint();
  }

  /**
   * Registers the resize listener that rescales members; it is attached while inited is still
   * false.
   */
  private void jbInit() throws Exception {
    this.addComponentListener(new java.awt.event.ComponentAdapter() {

      public void componentResized(ComponentEvent e) {
        this_componentResized(e);
      }
    });
  }

  /**
   * Rebuilds every line and child from its stored fractions and the group's new size, then
   * repaints. Truncation to int means repeated resizes can drift by a pixel.
   */
  void this_componentResized(ComponentEvent e) {
    if (inited) {

      Enumeration em2 = lines.keys();
      while (em2.hasMoreElements()) {
        Line lObj = (Line) em2.nextElement();
        float[] fs = (float[]) lines.get(lObj);
        // Example: after a resize to 80 by 60, fractions {0.5, 0.5, 0.5, 0.5} give the point
        // (40,30).
        int x1 = (int) ((float) getBounds().getWidth() * fs[0]);
        int y1 = (int) ((float) getBounds().getHeight() * fs[1]);
        int x2 = (int) ((float) getBounds().getWidth() * fs[2]);
        int y2 = (int) ((float) getBounds().getHeight() * fs[3]);
        lObj.setLine(new Point(x1, y1), new Point(x2, y2));
      }

      resizing = true;

      Enumeration em = gObjects.keys();

      while (em.hasMoreElements()) {
        GraphicObject gObj = (GraphicObject) em.nextElement();
        float[] fs = (float[]) gObjects.get(gObj);

        // With the same example, the child becomes x 40, y 30, width 40 and height 30 before the
        // half alignment offset is added.
        int x = (int) ((float) getBounds().getWidth() * fs[0]);
        int y = (int) ((float) getBounds().getHeight() * fs[1]);
        int w = (int) ((float) getBounds().getWidth() * fs[2]);
        int h = (int) ((float) getBounds().getHeight() * fs[3]);

        gObj.setBounds(x + alignmentX / 2, y + alignmentY / 2, w, h);

      }

      // Repaints so the rescaled lines, which are drawn only by paintComponent, appear at the new
      // size.
      repaint();
    }
  }
}
