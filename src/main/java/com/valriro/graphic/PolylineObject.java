/*
 * Polyline shape whose points are kept relative to its own bounds. The constructor takes absolute
 * points, derives their bounding box, and stores both local pixel points and per-point fractions
 * of width and height. componentResized rebuilds the pixel points from those fractions, so the
 * line stretches with the component, and getInfo exports the local points for saving.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class PolylineObject extends GraphicObject implements ComponentListener{
  int[] xs;
  int[] ys;
  /**
   * For each point, its x and y offset as a fraction from 0 to 1 of the bounds width and height.
   */
  double[][] pointRate;
  boolean dotLine;
  public PolylineObject(int[] xs, int[] ys, int addSize) {
    // Snapping is switched off around the setBounds call below and restored at the end of the
    // constructor.
    boolean oldSnap=onSnap;
    setBoderSize(addSize);
    onSnap=false;
    this.xs = new int[xs.length];
    this.ys = new int[ys.length];
    pointRate = new double[xs.length][2];
    // Two passes: first the minimum x and y, then the largest distance from them as width and
    // height; points (10,40), (30,20), (50,60) give x 10, y 20, width 40, height 40. ys needs at
    // least as many entries as xs.
    int x = Integer.MAX_VALUE, y = Integer.MAX_VALUE, width = 0,
        height = 0;
    for (int i = 0; i < xs.length; i++) {
      if (xs[i] < x) {
        x = xs[i];
      }
      if (ys[i] < y) {
        y = ys[i];
      }
    }
    for (int i = 0; i < xs.length; i++) {
      if (Math.abs(xs[i] - x) > width) {
        width = Math.abs(xs[i] - x);
      }
      if (Math.abs(ys[i] - y) > height) {
        height = Math.abs(ys[i] - y);
      }
    }
    setBounds(x, y, width, height);
    for (int i = 0; i < xs.length; i++) {
      // A zero width or height, as for a straight horizontal or vertical line, gives fraction 0
      // instead of dividing by zero; in the example (30,20) gets fractions 0.5 and 0.
      pointRate[i][0] = width == 0 ? 0 : (double) Math.abs(xs[i] - x) / width;
      pointRate[i][1] = height == 0 ? 0 : (double) Math.abs(ys[i] - y) / height;
      // Local points are offsets from the box corner plus half the alignment margin.
      this.xs[i] = Math.abs(xs[i] - x)+alignmentX/2;
      this.ys[i] = Math.abs(ys[i] - y)+alignmentY/2;
    }
    // Listening to its own resize events is what makes the points rescale.
    addComponentListener(this);
    onSnap=oldSnap;
  }
  protected void paintDetail(Graphics2D g2d) {
    Stroke strokeBasic;
    if (dotLine)
      strokeBasic = new BasicStroke(1,
                                    BasicStroke.
                                    CAP_ROUND,
                                    BasicStroke.
                                    JOIN_ROUND, 10,
                                    new float[] {
                                    10, 4}, 0);
    else
      strokeBasic = new BasicStroke(getBoderSize(), BasicStroke.
                                           CAP_ROUND,
                                           BasicStroke.
                                           JOIN_ROUND);
    g2d.setStroke(strokeBasic);
    g2d.setColor(boderColor);
    g2d.drawPolyline(xs, ys, xs.length);
    g2d.setStroke(new BasicStroke(1));
  }
  @Override
protected void startPaintDraging(Graphics2D g2d) {
    int[] tmpxs=new int[xs.length];
    int[] tmpys=new int[ys.length];
    for(int i=0;i<tmpxs.length;i++){
      // Preview points scale the fractions by the pending size minus the full margin, offset by
      // the pending start position.
      tmpxs[i]=startX+(int)Math.round(pointRate[i][0]*(endWidth-alignmentX))+alignmentX/2;
      tmpys[i]=startY+(int)Math.round(pointRate[i][1]*(endHeight-alignmentY))+alignmentY/2;
    }
    g2d.drawPolyline(tmpxs,tmpys,  tmpxs.length);
}
  public void componentResized(ComponentEvent e) {
    for (int i = 0; i < xs.length; i++) {
      // Points are rebuilt from the fractions and the new size, never from the previous points, so
      // rounding does not pile up across resizes.
      xs[i] = (int)Math.round(pointRate[i][0] * getBounds().getWidth()+alignmentX/2);
      ys[i] = (int)Math.round(pointRate[i][1] * getBounds().getHeight()+alignmentY/2);
    }

    repaint();
  }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }
  public boolean isDotLine() {
    return dotLine;
  }

  public void setDotLine(boolean dotLine) {
    this.dotLine = dotLine;
  }
  /**
   * The exported point arrays are the ones this object keeps updating, not copies, and the font is
   * not included.
   */
  public GraphicInfo getInfo(){
    PolylineGraphicInfo result=new PolylineGraphicInfo();
    result.setClassName(this.getClass().getName());
    result.setText(this.getText());
    result.setOnSnap(this.onSnap);
    result.setXMirror(this.xMirror);
    result.setYMirror(this.yMirror);
    result.setRectangle(this.getBounds());
    result.setBackground(this.getBackground());
    result.setForeground(this.getForeground());
    result.setBorder(this.getBoderColor());
    result.setBoderSize(this.getBoderSize());
    result.setOpaque(this.isOpaque());
    result.setEditable(this.isEditable());
    result.setDrawable(this.isDrawable());
    
    result.setXs(xs);
    result.setYs(ys);
    result.setDotLine(dotLine);
    
    return result;
  }
  
}
