/*
 * Toolbar button whose border, in three-state mode, is painted only while the mouse hovers over it
 * or presses it; the model listener reapplies this rule on every state change.
 */
package com.valriro.ui;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 工具列按钮: 三态时为平面按钮, 仅在鼠标移入或按下时显示边框
 */
public class TiImageButton extends JButton {
  boolean threeButtonStates = false;

  public TiImageButton() {
    getModel().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        showBorder();
      }
    });
  }

  public void setThreeButtonStates(boolean threeButtonStates) {
    this.threeButtonStates = threeButtonStates;
    setRolloverEnabled(true);
    // In three-state mode the content area is not filled, so the button looks flat.
    setContentAreaFilled(!threeButtonStates);
    showBorder();
  }

  void showBorder() {
    ButtonModel model = getModel();
    setBorderPainted(!threeButtonStates || model.isRollover() || model.isPressed());
  }
}
