/*
 * Shows a modal dialog that asks for a name and a classification, and returns them as a
 * two-element Vector, or null when the user cancels or closes the window. The static getClassify
 * methods build the dialog, centre it on the screen and fill its editable combo box from the given
 * classifications. They then block in show() until a button handler or the window-closing hook
 * sets result and disposes the dialog. On confirm, result holds the trimmed name at index 0 and
 * the trimmed classification at index 1.
 */
package com.valriro.graphic;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ClassifyInput extends JDialog
{
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  String classify = "";
  String name = "";

  JPanel jPanel2 = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel3 = new JLabel();

  /**
   * Starts as an empty Vector. The confirm handler refills it, while cancel and window closing
   * replace it with null, so the caller gets null on every path except confirm.
   */
  Vector result = new Vector();

  public ClassifyInput()
  {
    // Without this, processWindowEvent would not receive window events and closing could not be
    // treated as a cancel.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  protected void processWindowEvent(WindowEvent e)
  {
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      // Closing the window counts as cancel. This runs before the superclass handles the event and
      // disposes the dialog under DISPOSE_ON_CLOSE.
      result = null;
    }
    super.processWindowEvent(e);
  }
  
  /**
   * Prints either null (cancel or close) or the name and classification pair for a sample list.
   */
  public static void main(String[] avgs)
  {
    Vector v = new Vector();
    v.add("1");
    v.add("2");
    v.add("3");
    System.out.println(ClassifyInput.getClassify(v));
  }
  
  public static Vector getClassify(Vector v)
  {
    return getClassify("", v);
  }
  
  public static Vector getClassify(String title, Vector v)
  {
    ClassifyInput ci = new ClassifyInput();
    ci.setTitle(title);
    ci.setSize(350,180);
    
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = ci.getSize();
    // Clamps the size to the screen so the centring offsets below never go negative; on a 1024x768
    // screen a 350x180 dialog lands at (337, 294).
    if(frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    if(frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    ci.setLocation( (screenSize.width-frameSize.width)/2,
                    (screenSize.height-frameSize.height)/2);
    
    // Modifies the caller's Vector in place: a blank entry is inserted first unless the first
    // element already prints as "", so ["1","2","3"] becomes ["","1","2","3"] and the combo box
    // starts blank.
    if(v.size() < 1 || !"".equals(v.get(0).toString()))
      v.add(0, "");
    for(int i=0;i<v.size();i++)
      ci.jComboBox1.addItem(v.get(i));
    // Blocks here because jbInit made the dialog modal, so result is read only after a handler or
    // window closing has run.
    ci.show();
    
    return ci.result;
  }

  private void jbInit() throws Exception
  {
    this.setModal(true);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setResizable(false);
    jLabel1.setToolTipText("");
    jLabel1.setText("\u5143\u4EF6\u5206\u7C7B\uFF1A");
    jLabel1.setBounds(new Rectangle(10, 73, 122, 19));
    // With a null layout, the labels, text field and combo box appear only where their explicit
    // bounds place them.
    jPanel1.setLayout(null);
    jButton1.setText("\u786E\u8BA4");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setToolTipText("");
    jButton2.setText("\u53D6\u6D88");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jComboBox1.setEditable(true);
    jComboBox1.setBounds(new Rectangle(141, 71, 169, 23));
    jComboBox1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBox1_actionPerformed(e);
      }
    });
    jPanel1.setPreferredSize(new Dimension(60, 100));
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(10);
    flowLayout1.setVgap(10);
    jLabel2.setToolTipText("");
    jLabel2.setText("\u5143\u4EF6\u540D\u79F0(\u7A7A\u767D\u65E0\u6548)\uFF1A");
    jLabel2.setBounds(new Rectangle(10, 42, 172, 19));
    jTextField1.setBounds(new Rectangle(141, 40, 170, 23));
    jLabel3.setText("\u8BF7\u9009\u62E9(\u8F93\u5165)\u5143\u4EF6\u540D\u79F0\u4E0E\u5143\u4EF6\u5206\u7C7B\uFF1A");
    jLabel3.setBounds(new Rectangle(11, 10, 249, 19));
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jTextField1, null);
    jPanel1.add(jComboBox1, null);
    jPanel1.add(jLabel1, null);
    getContentPane().add(jPanel2, BorderLayout.EAST);
    jPanel2.add(jButton1, null);
    jPanel2.add(jButton2, null);
  }

  void jComboBox1_actionPerformed(ActionEvent e)
  {
  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    // Reads the editor instead of the selected item, so text typed into the editable combo box is
    // used even if it was never committed as a selection.
    classify = jComboBox1.getEditor().getItem().toString().trim();
    name = jTextField1.getText().trim();
    // Clearing first keeps the result at exactly two entries, name then classification.
    result.clear();
    result.add(name);
    result.add(classify);
    this.dispose();
  }

  void jButton2_actionPerformed(ActionEvent e)
  {
    result = null;
    this.dispose();
  }
}
