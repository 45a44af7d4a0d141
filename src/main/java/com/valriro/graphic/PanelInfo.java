/*
 * Plain holder for a named panel: its size rectangle, a Vector of element infos and a Vector of
 * lines. Getters return the stored Vectors themselves, so changes made through them alter this
 * object.
 */
package com.valriro.graphic;

import java.awt.Rectangle;
import java.util.Vector;

public class PanelInfo {
  protected String names;
  protected Rectangle size;
  protected Vector gInfos = new Vector();
  protected Vector lines = new Vector();

  public Vector getGInfos() {
    return gInfos;
  }

  public void setGInfos(Vector gInfos) {
    this.gInfos = gInfos;
  }

  public Vector getLines() {
    return lines;
  }

  public void setLines(Vector lines) {
    this.lines = lines;
  }

  public String getNames() {
    return names;
  }

  public void setNames(String names) {
    this.names = names;
  }

  public Rectangle getSize() {
    return size;
  }

  public void setSize(Rectangle size) {
    this.size = size;
  }
}
