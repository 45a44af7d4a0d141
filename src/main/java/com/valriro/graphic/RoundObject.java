/*
 * Ellipse outline: painted in the border colour with a round-jointed stroke of the border size,
 * offset by half the alignment margins, after which a 1-pixel stroke is restored. The drag preview
 * uses the pending start and the pending size minus the full margin.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class RoundObject extends GraphicObject {
  public RoundObject() {
  }

  protected void paintDetail(Graphics2D g2d) {
    Stroke strokeBasic = new BasicStroke(getBoderSize(), BasicStroke.CAP_ROUND,
                                         BasicStroke.JOIN_ROUND);
    g2d.setColor(boderColor);
    g2d.setStroke(strokeBasic);
    g2d.drawOval(alignmentX/2, alignmentY/2, (int)getBounds().getWidth(), (int)getBounds().getHeight());
    g2d.setStroke(new BasicStroke(1));
  }


  @Override
protected void startPaintDraging(Graphics2D g2d) {
   g2d.drawOval(startX+alignmentX/2, startY+alignmentY/2, endWidth-alignmentX, endHeight-alignmentY);
 }
}
