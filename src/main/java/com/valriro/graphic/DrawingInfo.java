/*
 * Serializable snapshot of a drawing: its preferred size, a Vector of GraphicInfo records and a
 * Vector of Line objects. getDrawingPanel rebuilds a live DrawingPanel from it and clears
 * selection flags, so the restored drawing starts with nothing selected.
 */
package com.valriro.graphic;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Vector;

public class DrawingInfo  implements Serializable
{
  protected Dimension size;
  protected Vector gInfos = new Vector();
  protected Vector lines = new Vector();
  
  public DrawingInfo()
  {
  }
  
  public DrawingPanel getDrawingPanel()
  {
    DrawingPanel dp = new DrawingPanel();
    dp.setPreferredSize(size);
    
    // The lines Vector is handed to the panel as is, so clearing the flags here also changes the
    // lines stored in this object.
    for(int i=0;i<lines.size();i++)
    {
      ((Line)lines.get(i)).selected = false;
      ((Line)lines.get(i)).lastSelectStatus = false;
    }
    dp.lines = lines;
    
    GraphicObject gObj;
    for(int i=0;i<gInfos.size();i++)
    {
      gObj = ((GraphicInfo)gInfos.get(i)).getGraphicObject();
      // Only group objects get their selection flags reset; other objects are added as returned.
      if(gObj instanceof GraphicGroup)
      {
        ((GraphicGroup)gObj).selected = false;
        ((GraphicGroup)gObj).lastSelectStatus = false;
      }
      dp.add(gObj);
    }
    return dp;
  }
  
  public Dimension getSize()
  {
    return size;
  }
  
  public void setSize(Dimension size)
  {
    this.size = size;
  }
}
