/*
 * A modal dialog for picking a graphic object from a library, with entries grouped by
 * classification and read through an InfoAccesser. The constructor fills the classification combo;
 * each combo selection reloads the list through setList. Selecting a list entry previews it and
 * stores it in choosed, which showChooser returns after the modal dialog is hidden. The delete
 * buttons remove an entry or a classification through the accesser and rebuild the list or combo
 * from what it returns. The eventLock flag keeps combo events from reloading the list while
 * setCombo is refilling the combo.
 */
package com.valriro.graphic;

import com.valriro.ui.TiDrawingPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GraphicChooser extends JDialog {
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JList jList1 = new JList();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  TiDrawingPanel tiDrawingPanel1 = new TiDrawingPanel(300, 300);
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Holds the object shown in the preview and returned by showChooser. It is set by list selection
   * and cleared by cancel, window closing and entry deletion.
   */
  GraphicObject choosed = null;
  protected InfoAccesser infoAccesser;
  JButton jButton3 = new JButton();
  JComboBox classifyCombo = new JComboBox();

  JButton jButton4 = new JButton();

  /**
   * While true, combo action events are ignored. This stops removeAllItems and addItem in setCombo
   * from calling setList, which would overwrite the accesser's classification before setCombo
   * reads it to find the start index.
   */
  boolean eventLock = false;
  public GraphicChooser() {
    this(new FileInfoAccesser());
  }

  /**
   * Closing through the window frame clears choosed, so showChooser returns null just as with
   * cancel.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      choosed=null;
    }
  }


  public GraphicChooser(InfoAccesser accesser) {
    infoAccesser = accesser;
    // Enables window events so that processWindowEvent receives the closing event.
    this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      classifyCombo.getEditor().getEditorComponent().setBackground(new Color(255, 255, 255));
      ((JTextField) classifyCombo.getEditor().getEditorComponent()).setEditable(false);
      // If the classifications can't be read, a message is shown and the dialog is disposed.
      try {
        setCombo(infoAccesser.readClassify());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        JOptionPane.showMessageDialog(this, "元件库读取失败", "", JOptionPane.PLAIN_MESSAGE);
        this.dispose();
      }
      setList(classifyCombo.getSelectedItem().toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The caller's vector gets a blank entry at index 0 unless it already starts with one. For
   * example, ["A","B"] becomes ["","A","B"]. If the accesser's classification is "B", startIndex
   * is 2. With no match it stays 0, and with duplicates the last match wins.
   */
  public void setCombo(Vector v) {
    eventLock = true;
    classifyCombo.removeAllItems();
    int startIndex = 0;
    if (v.size() < 1 || !"".equals(v.get(0).toString())) {
      v.add(0, "");
    }
    for (int i = 0; i < v.size(); i++) {
      classifyCombo.addItem(v.get(i));
      if (infoAccesser.getClassify().equals(v.get(i).toString())) {
        startIndex = i;
      }
    }
    // The lock is released before the selection, so only the final setSelectedIndex can reach
    // setList.
    eventLock = false;
    classifyCombo.setSelectedIndex(startIndex);
  }

  /**
   * The classification is stored on the accesser before readInfo is called. If the read fails, the
   * list keeps its previous data and a message is shown.
   */
  public void setList(String cfy) {
    infoAccesser.setClassify(cfy);
    try {
      Vector infos = infoAccesser.readInfo();
      jList1.setListData(infos);
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "元件读取失败", "", JOptionPane.PLAIN_MESSAGE);
    }
  }


  private void jbInit() throws Exception {
    this.setTitle("元件库");
    // Being modal makes show() in showChooser block until the dialog is hidden.
    this.setModal(true);
    jPanel1.setLayout(borderLayout1);
    jPanel2.setPreferredSize(new Dimension(120, 10));
    jPanel2.setLayout(borderLayout2);
    borderLayout2.setHgap(4);
    borderLayout2.setVgap(4);
    jList1.setBorder(BorderFactory.createEtchedBorder());
    jList1.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList1_valueChanged(e);
      }
    });
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel4.setLayout(borderLayout3);
    jPanel5.setPreferredSize(new Dimension(150, 150));
    jPanel5.setLayout(borderLayout4);
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    jLabel1.setToolTipText("");
    jLabel1.setText("元件分类：");
    jLabel1.setBounds(new Rectangle(9, 3, 68, 19));
    // The null layout means the label, combo and delete-classification button are placed by their
    // setBounds rectangles. The preferred height of 26 sizes this top row.
    jPanel3.setLayout(null);
    jPanel3.setPreferredSize(new Dimension(50, 26));
    jPanel6.setLayout(flowLayout1);
    jButton1.setToolTipText("");
    jButton1.setText("选取");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("取消");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jButton3.setToolTipText("");
    jButton3.setText("删除");
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    classifyCombo.setEditable(true);
    classifyCombo.setBounds(new Rectangle(75, 1, 127, 23));
    classifyCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        classifyCombo_actionPerformed(e);
      }
    });
    jButton4.setBounds(new Rectangle(219, 1, 72, 24));
    jButton4.setMargin(new Insets(0, 0, 0, 0));
    jButton4.setText("删除分类");
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.WEST);
    jPanel2.add(jList1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(tiDrawingPanel1, BorderLayout.CENTER);
    jPanel4.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButton1, null);
    jPanel6.add(jButton3, null);
    jPanel6.add(jButton2, null);
    jPanel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jButton4, null);
    jPanel3.add(classifyCombo, null);
    jPanel3.add(jLabel1, null);
  }

  public static void main(String[] args) {
    GraphicChooser graphicChooser = new GraphicChooser();
    graphicChooser.setBounds(0, 0, 400, 300);
    graphicChooser.setVisible(true);
  }

  /**
   * Show a graphic chooser dialog, and returns the graphic object
   * user has chosen. If the user closes the dialog, choose cancel button,
   * or no graphic is chosen, null will be returned.
   * @return GraphicObject
   */
  public static GraphicObject showChooser() {
    // Uses a new FileInfoAccesser as the default source.
    return showChooser(new FileInfoAccesser());
  }

  /**
   * Show a graphic chooser dialog, and returns the graphic object
   * user has chosen. If the user closes the dialog, choose cancel button,
   * or no graphic is chosen, null will be returned.
   * @param infoAccesser InfoAccesser used to read information of graphic objects
   * @return GraphicObject
   */
  public static GraphicObject showChooser(InfoAccesser infoAccesser) {
    GraphicChooser graphicChooser = new GraphicChooser(infoAccesser);
    graphicChooser.setSize(400, 300);
    // The 400x300 size is clamped to the screen and the dialog is centred. For example, on a
    // 1920x1080 screen it is placed at (760, 390).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = graphicChooser.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    graphicChooser.setLocation( (screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
    // This call blocks until the select, cancel or close action hides the dialog. Only then is
    // choosed read.
    graphicChooser.show();
    return graphicChooser.choosed;
  }

  public InfoAccesser getInfoAccesser() {
    return this.infoAccesser;
  }

  public void setInfoAccesser(InfoAccesser infoAccesser) {
    this.infoAccesser = infoAccesser;
  }

  void jList1_valueChanged(ListSelectionEvent e) {
    // An index below zero means nothing is selected, which can happen when the list data is
    // replaced. In that case the preview and choosed are left unchanged.
    if (jList1.getSelectedIndex() < 0) {
      return;
    }
    tiDrawingPanel1.getDrawingPanel().removeAll();
    GraphicInfo gInfo = (GraphicInfo) jList1.getSelectedValue();
    GraphicObject gObj = gInfo.getGraphicObject();
    // The object is moved to (20, 20) inside the preview, keeping its width and height. Its
    // selection and drawable flags are then cleared before it is shown.
    gObj.setBounds(20, 20, (int) gObj.getBounds().getWidth(),
                   (int) gObj.getBounds().getHeight());
    gObj.selected = false;
    gObj.lastSelectStatus = false;
    gObj.drawable = false;
    choosed = gObj;
    tiDrawingPanel1.add(gObj);
    tiDrawingPanel1.repaint();

  }

  /**
   * Hides the dialog without touching choosed, so the previewed object is returned. If nothing was
   * previewed, null is returned.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  void jButton2_actionPerformed(ActionEvent e) {
    choosed = null;
    this.setVisible(false);
  }

  void jButton3_actionPerformed(ActionEvent e) {
    // Deletion is offered only while an entry is previewed. The entry's name from the list
    // selection is passed to removeInfo.
    if (choosed != null) {
      GraphicInfo gInfo = (GraphicInfo) jList1.getSelectedValue();
      String msg = "确认删除元件 "+gInfo.getName()+" ?";
      int res = JOptionPane.showConfirmDialog(null,msg,"删除确认",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
      if(res==JOptionPane.YES_OPTION){
        try {
          // The list returned by removeInfo replaces the list data. Then the preview and choosed
          // are cleared. If removal fails, the list and preview are left as they were.
          jList1.setListData(infoAccesser.removeInfo(gInfo.getName()));
          tiDrawingPanel1.getDrawingPanel().removeAll();
          tiDrawingPanel1.getDrawingPanel().repaint();
          choosed = null;
          JOptionPane.showMessageDialog(this, "元件删除成功", "",
                                        JOptionPane.PLAIN_MESSAGE);
        }
        catch (Exception ex) {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(this, "元件删除失败", "",
                                        JOptionPane.PLAIN_MESSAGE);
        }
      }
    }
  }

  void classifyCombo_actionPerformed(ActionEvent e) {
    // A null selection, as during removeAllItems, is skipped along with events raised while
    // setCombo holds the lock.
    if (classifyCombo.getSelectedItem() != null&&!eventLock){
      setList(classifyCombo.getSelectedItem().toString());
    }
  }

  void jButton4_actionPerformed(ActionEvent e) {
    // The blank entry can't be deleted, so only a non-blank trimmed classification is offered for
    // removal.
    if(!"".equals(classifyCombo.getSelectedItem().toString().trim())){
      String msg = "确认删除元件分类 "+classifyCombo.getSelectedItem().toString().trim()+" ?";
      int res = JOptionPane.showConfirmDialog(null,msg,"删除确认",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
      if(res==JOptionPane.YES_OPTION){
        try{
          // The classifications returned by removeClassify rebuild the combo. setCombo adds the
          // blank entry back and reselects the accesser's classification.
          setCombo(infoAccesser.removeClassify(classifyCombo.getSelectedItem().toString().trim()));
          JOptionPane.showMessageDialog(this, "元件分类删除成功", "",
                                        JOptionPane.PLAIN_MESSAGE);
        }catch(Exception ex){
          ex.printStackTrace();
          JOptionPane.showMessageDialog(this, "元件分类删除失败", "",
                                        JOptionPane.PLAIN_MESSAGE);
        }
      }
    }
  }
}
