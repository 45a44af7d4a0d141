/*
 * Triangle shape: both paint paths draw three points, bottom-right, bottom-left and top-centre,
 * inside the bounds shifted by half the alignment margins.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

public class PolygonObject extends GraphicObject {
  Vector points=new Vector();
  public PolygonObject(Vector points) {
  }
 
  protected void paintDetail(Graphics2D g2d) {
    Stroke strokeBasic = new BasicStroke(getBoderSize(), BasicStroke.
                                         CAP_ROUND,
                                         BasicStroke.JOIN_ROUND);
    g2d.setStroke(strokeBasic);
    int top = alignmentY/2;
    int left = alignmentX/2;
    int bottom = alignmentY/2 + (int)getBounds().getHeight();
    int right = alignmentX/2 + (int)getBounds().getWidth();
    // The apex x is the midpoint; for left 5 and right 105 it is 55.
    int[] x = new int[] {right,left, left + (right - left) / 2};
    int[] y = new int[] {bottom,bottom,top };
    g2d.setColor(boderColor);
    g2d.drawPolygon(x, y, 3);
    g2d.setStroke(new BasicStroke(1));
  }
  
  @Override
protected void startPaintDraging(Graphics2D g2d) {
    // The drag preview uses the pending start position and the pending size minus the full
    // alignment margin, and keeps whatever colour and stroke the graphics already has.
    int top = startY+alignmentY/2;
    int left = startX+alignmentX/2;
    int bottom = startY+alignmentY/2 + (endHeight-alignmentY);
    int right = startX+alignmentX/2 + (endWidth-alignmentX);
    int[] x = new int[] {right,left, left + (right - left) / 2};
    int[] y = new int[] {bottom,bottom,top };
    g2d.drawPolygon(x, y, 3);
}
}
