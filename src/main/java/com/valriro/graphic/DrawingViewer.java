/*
 * Renders a DrawingPanel scaled to this component's current size. setViewer stores the panel and
 * its nominal size, and paintComponent calls the panel's printFlexible with this component's width
 * and height, so the panel is drawn without being added as a child.
 */
package com.valriro.graphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class DrawingViewer extends JComponent
{
  JComponent shower;
  Dimension size;
  BorderLayout borderLayout1 = new BorderLayout();
  
  public DrawingViewer()
  {
  }
  
  public DrawingViewer(DrawingInfo di)
  {
    this(di.getDrawingPanel(),di.getSize());
  }
  
  public DrawingViewer(JComponent c,Dimension s)
  {
    setViewer(c,s);
  }
  
  public void setViewer(DrawingInfo di)
  {
    setViewer(di.getDrawingPanel(),di.getSize());
  }
  
  public void setViewer(JComponent c,Dimension s)
  {
    setLayout(null);
    setBackground(Color.white);
    // Detaches any previous panel in case it had been added as a child; a null layout positions
    // nothing on its own.
    if(shower != null)
      remove(shower);
    shower = c;
    size = s;
    System.out.println("s = "+s);
    System.out.println("c = "+c);
  }
  
  public void paintComponent(Graphics g)
  {
    // Paints nothing until setViewer has supplied both a component and a size. The cast means the
    // component must be a DrawingPanel.
    if(shower != null && size != null)
    {
      Graphics2D g2d = (Graphics2D)g;
      ((DrawingPanel)shower).printFlexible(g2d,
          getSize().getWidth(),
          getSize().getHeight() );
    }
  }
}
