/*
 * Saved form of a polyline: point arrays and a dotted flag on top of the common attributes, turned
 * back into a PolylineObject by getGraphicObject.
 */
package com.valriro.graphic;

public class PolylineGraphicInfo extends GraphicInfo {
  int[] xs;
  int[] ys;
  boolean dotLine;

  public PolylineGraphicInfo() {
  }
  public int[] getXs() {
    return xs;
  }

  public void setXs(int[] xs) {
    this.xs = xs;
  }

  public void setYs(int[] ys) {
    this.ys = ys;
  }

  public int[] getYs() {
    return ys;
  }

  public GraphicObject getGraphicObject() {
    try {
      // The point count is passed as the constructor's third argument, which that constructor sets
      // as the border size; the stored border size set below replaces it. A null xs throws here,
      // is printed, and null is returned.
      PolylineObject gObj = new PolylineObject(xs, ys, xs.length);
      gObj.setDotLine(dotLine);
      gObj.xTmpMirror = gObj.xMirror = xMirror;
      gObj.yTmpMirror = gObj.yMirror = yMirror;
      gObj.setText(text);
      gObj.setOnSnap(onSnap);
      gObj.setBackground(getBackground());
      gObj.setForeground(getForeground());
      gObj.setBoderColor(getBorder());
      gObj.setBoderSize(getBoderSize());
      gObj.setOpaque(isOpaque());
      gObj.setEditable(isEditable());
      gObj.setDrawable(isDrawable());
      gObj.setBounds(rectangle);
      return gObj;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  public boolean isDotLine() {
    return dotLine;
  }

  public void setDotLine(boolean dotLine) {
    this.dotLine = dotLine;
  }
}
