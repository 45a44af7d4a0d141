/*
 * Stand-in for the host word processor's document view (com.dongyang.ui.TWord),
 * which is not this module's and can't be had here: a plain Swing component.
 */
package com.dongyang.ui;

import javax.swing.JComponent;

public class TWord extends JComponent {
  /**
   * 重绘文件
   */
  public void update() {
    repaint();
  }
}
