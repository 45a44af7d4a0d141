/*
 * Pairs a drawing's DrawingInfo with its background image URL as that drawing's print information.
 */
package com.valriro.printer;

import com.valriro.graphic.DrawingInfo;

/**
 * 绘图的打印信息: 绘图与其背景图片URL
 */
public class DrawingPrintInfo extends PObjInfo {
  DrawingInfo info;
  String imageURL;

  public DrawingPrintInfo(DrawingInfo info, String imageURL) {
    this.info = info;
    this.imageURL = imageURL;
  }
}
