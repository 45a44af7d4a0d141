/*
 * Stand-in for the host document's picture (com.dongyang.tui.text.div.VPic),
 * which is not this module's and can't be had here: it keeps the name and image it is given.
 */
package com.dongyang.tui.text.div;

import javax.swing.Icon;

public class VPic {
  String pictureName;
  Icon icon;

  public void setPictureName(String pictureName) {
    this.pictureName = pictureName;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }
}
