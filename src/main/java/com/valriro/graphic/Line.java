/*
 * Holds one drawn line: committed endpoints, working copies moved during a drag, plus color,
 * selection flags, line type and width; it is Serializable so it is saved with the drawing.
 */
package com.valriro.graphic;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

/**
 * 画板上的线条 (直线、箭头、双股线、截线…), 随绘图存入 .tic
 */
public class Line implements Serializable {
  static int snapInterval = 5;

  Point startPoint;
  Point endPoint;
  //移动中的端点, 放开鼠标时复制回 startPoint/endPoint
  Point startPointTemp;
  Point endPointTemp;

  Color color = new Color(0, 0, 0);
  boolean selected = false;
  boolean lastSelectStatus = false;
  boolean drawn = false;
  //线条类型: DrawingPanel.STRAIGHT_LINE ... DrawingPanel.ONE_SLASH_LINE
  int type = DrawingPanel.STRAIGHT_LINE;
  //线条粗细
  int size = 1;

  public Line(Point start, Point end) {
    setLine(start, end);
  }

  public void setLine(Point start, Point end) {
    startPoint = start;
    endPoint = end;
    // The temps are new Point copies while startPoint/endPoint keep the caller's objects, so
    // moving the temps during a drag leaves the committed endpoints unchanged.
    startPointTemp = new Point(start);
    endPointTemp = new Point(end);
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * 移动中线条的斜率 dy/dx
   * @return float
   */
  public float getTempSlope() {
    // The cast makes this a float division: (0,0) to (4,2) gives 0.5; equal x values give
    // infinity, or NaN when both deltas are zero.
    return (float) (endPointTemp.y - startPointTemp.y) /
        (endPointTemp.x - startPointTemp.x);
  }
}
