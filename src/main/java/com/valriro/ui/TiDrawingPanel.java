/*
 * Shows one DrawingPanel inside a left-aligned holder in a scroll pane, so the panel keeps its
 * preferred size and scrolls when larger. Property changes from the current DrawingPanel are
 * re-fired from this container by the relay listener, and most methods forward straight to the
 * current panel. setDrawingPanel swaps the panel and moves the relay to the new one.
 */
package com.valriro.ui;

import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.DrawingPanel;
import com.valriro.graphic.GraphicObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 画板容器: 以 DrawingPanel 的 preferredSize 显示一个 DrawingPanel (不拉伸), 超出时可卷动,
 * 并把该 DrawingPanel 的属性变化转给自己的 PropertyChangeListener
 */
public class TiDrawingPanel extends JPanel {
  /**
   * A FlowLayout with zero gaps places the panel at its preferred size in the top-left corner
   * instead of stretching it as a BorderLayout center would.
   */
  JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  DrawingPanel drawingPanel;
  /**
   * Re-fires the event with this container as its source; firePropertyChange sends nothing when
   * the old and new values are non-null and equal.
   */
  PropertyChangeListener relay = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent e) {
      firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
    }
  };

  public TiDrawingPanel() {
    super(new BorderLayout());
    add(new JScrollPane(holder), BorderLayout.CENTER);
    // The no-arg constructor always installs a fresh DrawingPanel, so drawingPanel is non-null for
    // every delegate after construction.
    setDrawingPanel(new DrawingPanel());
  }

  public TiDrawingPanel(int width, int height) {
    this();
    drawingPanel.setPreferredSize(new Dimension(width, height));
  }

  public DrawingPanel getDrawingPanel() {
    return drawingPanel;
  }

  /**
   * 以 panel 取代目前显示的 DrawingPanel
   * @param panel DrawingPanel
   */
  public void setDrawingPanel(DrawingPanel panel) {
    // The relay is removed from the old panel first; otherwise that panel's changes would still be
    // forwarded after it is replaced.
    if (drawingPanel != null) {
      drawingPanel.removePropertyChangeListener(relay);
    }
    drawingPanel = panel;
    panel.addPropertyChangeListener(relay);
    holder.removeAll();
    holder.add(panel);
    // The holder may already be on screen, so layout and painting must be redone after its
    // children change.
    holder.revalidate();
    holder.repaint();
  }

  public Component add(GraphicObject graphic) {
    return drawingPanel.add(graphic);
  }

  public void setCheckered(boolean checkered) {
    drawingPanel.setCheckered(checkered);
  }

  public void setOnSnap(boolean onSnap) {
    drawingPanel.setOnSnap(onSnap);
  }

  public void setBackgroundImage(Image image) {
    drawingPanel.setBackgroundImage(image);
  }

  public Color getColor() {
    return drawingPanel.getColor();
  }

  public void setColor(Color color) {
    drawingPanel.setColor(color);
  }

  public int getAddSize() {
    return drawingPanel.getAddSize();
  }

  public void setAddSize(int addSize) {
    drawingPanel.setAddSize(addSize);
  }

  public void setLineType(int lineType) {
    drawingPanel.setLineType(lineType);
  }

  public int getOpStatus() {
    return drawingPanel.getOpStatus();
  }

  public void setOpStatus(int opStatus) {
    drawingPanel.setOpStatus(opStatus);
  }

  public void setTempGraphic(GraphicObject tempGraphic) {
    drawingPanel.setTempGraphic(tempGraphic);
  }

  public void zoom(double rate) {
    drawingPanel.zoom(rate);
    // Revalidate so the layout and scroll pane are recomputed after zooming.
    drawingPanel.revalidate();
  }

  public void clear() {
    drawingPanel.clear();
  }

  public DrawingInfo getInfo() {
    return drawingPanel.getInfo();
  }
}
