/*
 * Chooser dialog built on GraphicChooser that adds an empty combo box to the inherited jPanel3 and
 * shows itself centred on the screen. showChooser returns the inherited choosed field as it stands
 * when show() returns.
 */
package com.valriro.graphic;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComboBox;

public class CommonChooser extends GraphicChooser
{
  JComboBox jComboBox1 = new JComboBox();

  public CommonChooser()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    jPanel3.add(jComboBox1);
    System.out.println("========>"+jComboBox1);
  }
  
  public static void main(String[] args)
  {
    CommonChooser.showChooser();
  }
  
  public static GraphicObject showChooser()
  {
    CommonChooser graphicChooser = new CommonChooser();
    graphicChooser.setSize(400,300);
    // Clamps 400x300 to the screen size so both centring offsets stay non-negative.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = graphicChooser.getSize();
    if(frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    if(frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    graphicChooser.setLocation( (screenSize.width-frameSize.width)/2,
                    (screenSize.height-frameSize.height)/2);
    graphicChooser.show();
    return graphicChooser.choosed;
  }
}
