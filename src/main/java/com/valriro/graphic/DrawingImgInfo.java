/*
 * Drawing description that also carries a background image URL and a zoom factor, both applied to
 * the panel the superclass builds.
 */
package com.valriro.graphic;

import java.io.Serializable;

public class DrawingImgInfo extends DrawingInfo implements Serializable
{
  String imageURL = "";
  double zoomRate = 1.0;
  
  public DrawingImgInfo()
  {
  }
  
  public DrawingPanel getDrawingPanel()
  {
    DrawingPanel dp = super.getDrawingPanel();
    // Applied after the superclass has already added every line and graphic object.
    dp.setBackgroundImage(imageURL);
    dp.zoom(zoomRate);
    return dp;
  }
}
