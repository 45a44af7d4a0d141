/*
 * Serializable description of one drawing element, from which a live GraphicObject is rebuilt. A
 * leaf records a class name plus bounds, colours, border, text, font, mirror and state flags,
 * while a group also holds child infos in subInfo. getGraphicObject recurses through the children,
 * so a tree of infos becomes a GraphicGroup tree whose children are placed by their fArr fractions
 * of the group's bounds. Setters only store values, so they take effect at the next
 * getGraphicObject call.
 */
package com.valriro.graphic;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class GraphicInfo implements Serializable {
  /**
   * Child infos in insertion order; any entry makes getGraphicObject build a group instead of a
   * single object.
   */
  protected Vector subInfo = new Vector();
  /**
   * Handed to the built group by reference, so the group and this info share one table.
   */
  protected Hashtable lines = new Hashtable();
  
  /**
   * Placement inside a parent group as fractions of its bounds, in the order x, y, width, height;
   * read only when this info is a group child.
   */
  float[] fArr = new float[] {1, 1, 1, 1};
  protected String name;
  protected String className;
  protected String text;
  
  protected Font font;
  Color background = new Color(255, 255, 255);
  Color foreground = new Color(0, 0, 0);
  Color border = new Color(0, 0, 0);
  int boderSize = 1;
  protected Rectangle rectangle;
  protected boolean xMirror;
  protected boolean yMirror;

  protected boolean opaque = false; //非透明
  protected boolean drawable = true; //可绘制
  protected boolean editable = false; //可编辑
  protected boolean onSnap = true;
  
  public void addSubInfo(GraphicInfo info) {
    subInfo.add(info);
  }

  public int subSize() {
    return subInfo.size();
  }

  /**
   * Returns a new object tree built from this info, or null when a leaf's class cannot be
   * instantiated.
   */
  public GraphicObject getGraphicObject() {
    if (subInfo.size() > 0) {
      GraphicGroup gg = new GraphicGroup();
      gg.xMirror = xMirror;
      gg.yMirror = yMirror;
     
      gg.lines = lines;

      gg.setOnSnap(onSnap);
      gg.setBounds(rectangle);
      gg.setText(text);
      gg.setBackground(getBackground());
      gg.setForeground(getForeground());
      gg.setBoderColor(getBorder());
      gg.setBoderSize(getBoderSize());
      gg.setOpaque(isOpaque());
      gg.setEditable(isEditable());
      gg.setDrawable(isDrawable());
      gg.setFont(font);
      // Each child is built recursively, then forced unsnapped, unselected and grouped and sized
      // relative to the group; a child whose build throws, including one whose own build returned
      // null, is printed and left out.
      for (int i = 0; i < subInfo.size(); i++) {
        try {
          GraphicObject gObj = ( (GraphicInfo) subInfo.get(i)).getGraphicObject();
          
          gObj.setOnSnap(false);
          gObj.selected = false;
          gObj.grouped = true;
          float[] fArr = ( (GraphicInfo) subInfo.get(i)).getFArr();
          // Fractions scale the group's size and are truncated: a 200x100 group with fArr {0.25,
          // 0.5, 0.5, 0.2} gives x 50, y 50, width 100, height 20, and half the alignment margins
          // are then added to x and y.
          int x = (int) ( (float) gg.getBounds().getWidth() * fArr[0]), y = (int)
              ( (float) gg.getBounds().getHeight() * fArr[1]), width = (int) (
              (float) gg.getBounds().getWidth() * fArr[2]), height = (int) (
              (float) gg.getBounds().getHeight() * fArr[3]);
          gObj.setBounds(x+gObj.alignmentX/2, y+gObj.alignmentY/2, width, height);
          // Records the child's fractions against the child object in the group's map.
          gg.gObjects.put(gObj, ( (GraphicInfo) subInfo.get(i)).getFArr());
          gg.add(gObj);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      gg.selected = true;
      gg.lastSelectStatus = true;
      return gg;
    }
    else {
      try {
        // Leaf case: the class named by className is created through its no-argument constructor
        // and cast, so it must be a GraphicObject subclass; any failure is printed and null is
        // returned.
        GraphicObject gObj = (GraphicObject) Class.forName(className).newInstance();
        // The temporary mirror flags start equal to the real ones.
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
        gObj.setFont(font);
        return gObj;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return null;
  }

 

  public String toString() {
    return getName();
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public Rectangle getRectangle() {
    return rectangle;
  }

  public void setRectangle(Rectangle rectangle) {
    this.rectangle = rectangle;
  }

  public float[] getFArr() {
    return fArr;
  }

  public void setFArr(float[] fArr) {
    this.fArr = fArr;
  }

  public boolean isXMirror() {
    return xMirror;
  }

  public void setXMirror(boolean xMirror) {
    this.xMirror = xMirror;
  }

  public boolean isYMirror() {
    return yMirror;
  }

  public void setYMirror(boolean yMirror) {
    this.yMirror = yMirror;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
  
  public Hashtable getLines() {
    return lines;
  }

  public void setLines(Hashtable lines) {
    this.lines = lines;
  }
  
  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  public Color getBorder() {
    return border;
  }

  public void setBorder(Color border) {
    this.border = border;
  }

  public int getBoderSize() {
    return boderSize;
  }

  public void setBoderSize(int boderSize) {
    this.boderSize = boderSize;
  }
  
  public boolean isOpaque() {
    return opaque;
  }

  public void setOpaque(boolean opaque) {
    this.opaque = opaque;
  }

  public boolean isDrawable() {
    return drawable;
  }

  public void setDrawable(boolean drawable) {
    this.drawable = drawable;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }
  
  public boolean isOnSnap() {
    return onSnap;
  }

  public void setOnSnap(boolean onSnap) {
    this.onSnap = onSnap;
  }
  
  public void setFont(Font f) {
    this.font = f;
  }
}
