/*
 * Builds a Swing drawing board: a left column of tool, color, line-width and font controls beside
 * a TiDrawingPanel canvas that holds the drawn GraphicObjects. Tool buttons put the canvas into a
 * drawing mode, either by setting a line type plus an op status or by handing it a prototype shape
 * as the temp graphic. Color buttons and the three combos change the canvas defaults, and they
 * also rewrite every selected GraphicObject found among the children of the canvas's DrawingPanel.
 * A property-change listener on the canvas maps its op status back into the status text field. The
 * constructor loads icons and a default background from a server path built from
 * TIOM_AppServer.SOCKET, and the setImage variants replace the background from a local file or a
 * URL.
 */
package com.valriro.graphic;

import com.dongyang.manager.TIOM_AppServer;
import com.valriro.ui.TiDrawingPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Several handlers walk getDrawingPanel().getComponents() and cast each child to GraphicObject, so
 * the drawing panel must hold nothing else, or a ClassCastException ends that handler.
 */
public class PaintingBoard
    extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    /**
     * Canvas that owns the current color, the line size, the op status and the DrawingPanel whose
     * children are the drawn objects; every tool handler here acts through it.
     */
    TiDrawingPanel tiDrawingPanel = new TiDrawingPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel1 = new JPanel();
    JButton addDuble = new JButton();
    Border border1;
    TitledBorder titledBorder1;
    FlowLayout flowLayout2 = new FlowLayout();
    JButton addSlashLine = new JButton();
    JButton addDubleLine = new JButton();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    Border border2;
    TitledBorder titledBorder2;
    JColorChooser jColorChooser1 = new JColorChooser();
    JButton dtopButton = new JButton();
    JButton grayButton = new JButton();
    JButton lGrayButton = new JButton();
    JButton blueButton = new JButton();
    JButton greenButton = new JButton();
    JButton yellowButton = new JButton();
    JButton orangeButton = new JButton();
    JButton redButton = new JButton();
    JButton blackButton = new JButton();
    JButton whiteButton = new JButton();
    /**
     * Read-only swatch; setColor repaints its background in the current color.
     */
    JTextField colorText = new JTextField();
    JLabel jLabel1 = new JLabel();
    /**
     * Read-only status line; tool handlers write the active tool's label into it, and
     * tiDrawingPanel_propertyChange overwrites it for the two selection states.
     */
    JTextField jTextField1 = new JTextField();
    JButton addArrow = new JButton();
    JButton addLine = new JButton();
    JButton select = new JButton();
    JButton addText = new JButton();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    JButton addTriangle = new JButton();
    JButton addRect = new JButton();
    JButton addRound = new JButton();
    JButton addFree = new JButton();
    JButton addPolygon = new JButton();
    Border border3;
    TitledBorder titledBorder3;
    Color color;
    ImageIcon sLine;
    ImageIcon tLine;
    ImageIcon aLine;
    ImageIcon rectIcon;
    ImageIcon roundIcon;
    ImageIcon triangleIcon;
    ImageIcon polygonIcon;
    ImageIcon freeIcon;
    JPanel jPanel5 = new JPanel();
    Border border4;
    TitledBorder titledBorder4;
    /**
     * Editable list of line widths; its handler parses the entry as an int.
     */
    JComboBox lineSizeCombo = new JComboBox();
    JPanel jPanel6 = new JPanel();
    Border border5;
    TitledBorder titledBorder5;
    JComboBox fontStyleCombo = new JComboBox();
    JPanel jPanel7 = new JPanel();
    Border border6;
    TitledBorder titledBorder6;
    /**
     * Holds Integer sizes 1 to 72 but is editable, so typed text arrives as a String; the handler
     * parses either kind through toString.
     */
    JComboBox fontSizeCombo = new JComboBox();
    /**
     * When checked, setColor also recolors the border of every selected object.
     */
    JCheckBox borderColor = new JCheckBox("边框");
    /**
     * When checked, setColor also sets the foreground (text color) of every selected object; with
     * both boxes clear, a color click only changes the color used for new shapes.
     */
    JCheckBox fontColor = new JCheckBox("字体");

    public PaintingBoard() {
        try {
            // Base URL for all icons and the default background; a malformed result throws, and
            // the catch below only prints it, so every remaining step including jbInit is skipped.
            String url = TIOM_AppServer.SOCKET.getServletPath("") + "image/GraphicIcons/";
            // The eight icons are loaded before jbInit because jbInit assigns them to the tool
            // buttons; if they were loaded afterwards, the buttons would keep null icons.
            sLine = new ImageIcon(new URL(url + "LineS.gif"));
            tLine = new ImageIcon(new URL(url + "DubleLine.gif"));
            aLine = new ImageIcon(new URL(url + "Arrow.gif"));
            rectIcon = new ImageIcon(new URL(url + "Rect.gif"));
            roundIcon = new ImageIcon(new URL(url + "Round.gif"));
            triangleIcon = new ImageIcon(new URL(url + "Triangle.gif"));
            polygonIcon = new ImageIcon(new URL(url + "Polygon.gif"));
            freeIcon = new ImageIcon(new URL(url + "Free.gif"));

            jbInit();
            // Starts with black; with no objects selected yet, this only sets the canvas color and
            // the swatch.
            setColor(new Color(0, 0, 0));
            // Grid and snapping are turned off on the default canvas, the same settings
            // setDrawingPanel applies to any replacement panel.
            tiDrawingPanel.setCheckered(false);
            tiDrawingPanel.setOnSnap(false);
            // The default background is fetched by the Toolkit and passed on unscaled, unlike
            // setImage(String, ...), which waits for the image and resizes it.
            Image img = Toolkit.getDefaultToolkit()
                .
                getImage(new URL(url + "bodymap.gif"));
            setImage(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片
     * @param img Image
     */
    public void setImage(Image img) {
        // Hands the image straight to the canvas with no scaling and no wait, so a Toolkit image
        // may still be loading when it is set.
        tiDrawingPanel.setBackgroundImage(img);
    }

    /**
     * 设置DrawingPanel
     * @param panel DrawingPanel
     */
    public void setDrawingPanel(DrawingPanel panel) {
        // A replacement panel gets the same no-grid, no-snap settings as the default one before
        // the canvas adopts it; later selection handlers then read and modify its children.
        panel.setCheckered(false);
        panel.setOnSnap(false);
        tiDrawingPanel.setDrawingPanel(panel);
    }

    /**
     * 设置背景图片
     * @param imgURL String
     * @param protocol int 0-本地路径 1-URL
     * @param width int
     * @param height int
     */
    public void setImage(String imgURL, int protocol, int width, int height) {
        // protocol 0 treats imgURL as a file path and 1 as a URL; any other value leaves the
        // background unchanged. Both branches block the calling thread until the Toolkit knows
        // both dimensions or flags ERROR; an error throws an IOException that is only printed.
        try {
            if (protocol == 0) {
                Image image = Toolkit.getDefaultToolkit().getImage(imgURL);
                // getWidth and getHeight return -1 until the size is known; the ERROR bit from
                // checkImage is the only other exit from this wait.
                while ( (image.getWidth(null) == -1) || (image.getHeight(null) == -1)) {
                    if ((checkImage(image, null) & ImageObserver.ERROR) != 0) {
                        throw new IOException("图片无法读取: " + imgURL);
                    }
                    // Polls every 500 ms, so a slow image delays the caller by that many
                    // half-second steps.
                    Thread.currentThread().sleep(500);
                }
                // For a file, the Toolkit image only serves as a readiness check: the file is read
                // again with ImageIO and scaled by an affine transform. For example, a 400x300
                // file with width 200 and height 300 is scaled by 0.5 horizontally and 1.0
                // vertically.
                setImage(zoom(readImage(imgURL), width, height));
            }
            if (protocol == 1) {
                URL url = new URL(imgURL);
                Image image = Toolkit.getDefaultToolkit().getImage(url);
                while ( (image.getWidth(null) == -1) || (image.getHeight(null) == -1)) {
                    if ((checkImage(image, null) & ImageObserver.ERROR) != 0) {
                        throw new IOException("图片无法读取: " + imgURL);
                    }
                    Thread.currentThread().sleep(500);
                }
                // For a URL, scaling is left to getScaledInstance with SCALE_SMOOTH instead of the
                // affine transform used for files.
                setImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the whole control column: titled etched borders, each button's size, margin, font,
     * icon and listener, then adds the components in the order FlowLayout shows them, and finally
     * fills the three combos. It throws on a malformed icon URL, which the constructor catches.
     */
    private void jbInit() throws Exception {
		String url = TIOM_AppServer.SOCKET.getServletPath("") +"image/GraphicIcons/";
        border1 = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white, new Color(148, 145, 140)), "选取 & 线条");
        border2 = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border2, "颜色");
        border3 = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(148, 145, 140));
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
            Color.white, new Color(148, 145, 140)), "绘图元件");
        border4 = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(148, 145, 140));
        titledBorder4 = new TitledBorder(border4, "线条粗细");
        border5 = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(148, 145, 140));
        titledBorder5 = new TitledBorder(border5, "字体样式");
        border6 = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(148, 145, 140));
        titledBorder6 = new TitledBorder(border6, "字体大小");
        this.setLayout(borderLayout1);
        // Fixed 120-pixel-wide west column; its FlowLayout stacks the 115-wide sub-panels one per
        // row.
        jPanel2.setPreferredSize(new Dimension(120, 10));
        jPanel2.setLayout(flowLayout1);
        addDuble.setToolTipText("");
        addDuble.setMargin(new Insets(0, 0, 0, 0));
        // Each button forwards to a package-private handler named after it; the handlers hold all
        // the behavior.
        addDuble.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addDuble_actionPerformed(e);
            }
        });
        addDuble.setPreferredSize(new Dimension(30, 30));
        addDuble.setMaximumSize(new Dimension(100, 100));
        // Starts disabled; its handler doubles the canvas zoom.
        addDuble.setEnabled(false);
        addDuble.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        jPanel1.setAlignmentX(Component.LEFT_ALIGNMENT);
        jPanel1.setAlignmentY(Component.TOP_ALIGNMENT);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setMinimumSize(new Dimension(200, 300));
        jPanel1.setPreferredSize(new Dimension(115, 100));
        jPanel1.setLayout(flowLayout2);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(2);
        addSlashLine.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addSlashLine.setMaximumSize(new Dimension(100, 100));
        addSlashLine.setPreferredSize(new Dimension(30, 30));
        addSlashLine.setMargin(new Insets(0, 0, 0, 0));
        addSlashLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addSlashLine_actionPerformed(e);
            }
        });
        addSlashLine.setToolTipText("截线");
        addSlashLine.setIcon(sLine);
        addDubleLine.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addDubleLine.setMaximumSize(new Dimension(100, 100));
        addDubleLine.setPreferredSize(new Dimension(30, 30));
        addDubleLine.setMargin(new Insets(0, 0, 0, 0));
        addDubleLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addDubleLine_actionPerformed(e);
            }
        });
        addDubleLine.setToolTipText("双股线");
        addDubleLine.setIcon(tLine);
        jPanel3.setLayout(flowLayout3);
        jPanel3.setPreferredSize(new Dimension(115, 125));
        jPanel3.setMinimumSize(new Dimension(200, 300));
        jPanel3.setBorder(titledBorder2);
        jPanel3.setAlignmentY(Component.TOP_ALIGNMENT);
        jPanel3.setAlignmentX(Component.LEFT_ALIGNMENT);
        flowLayout3.setHgap(0);
        flowLayout3.setVgap(0);
        dtopButton.setMargin(new Insets(0, 0, 0, 0));
        dtopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dtopButton_actionPerformed(e);
            }
        });
        dtopButton.setPreferredSize(new Dimension(20, 20));
        dtopButton.setMaximumSize(new Dimension(100, 100));
        dtopButton.setIcon(new ImageIcon(new URL(url + "systemBtn.gif")));
        dtopButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        grayButton.setIcon(new ImageIcon(new URL(url + "grayBtn.gif")));
        grayButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        grayButton.setMaximumSize(new Dimension(100, 100));
        grayButton.setPreferredSize(new Dimension(20, 20));
        grayButton.setMargin(new Insets(0, 0, 0, 0));
        grayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                grayButton_actionPerformed(e);
            }
        });
        grayButton.setToolTipText("");
        lGrayButton.setIcon(new ImageIcon(new URL(url + "lightGrayBtn.gif")));
        lGrayButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        lGrayButton.setMaximumSize(new Dimension(100, 100));
        lGrayButton.setPreferredSize(new Dimension(20, 20));
        lGrayButton.setMargin(new Insets(0, 0, 0, 0));
        lGrayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lGrayButton_actionPerformed(e);
            }
        });
        lGrayButton.setToolTipText("");
        blueButton.setIcon(new ImageIcon(new URL(url + "blueBtn.gif")));
        blueButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        blueButton.setMaximumSize(new Dimension(100, 100));
        blueButton.setPreferredSize(new Dimension(20, 20));
        blueButton.setMargin(new Insets(0, 0, 0, 0));
        blueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blueButton_actionPerformed(e);
            }
        });
        blueButton.setToolTipText("");
        greenButton.setIcon(new ImageIcon(new URL(url + "greenBtn.gif")));
        greenButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        greenButton.setMaximumSize(new Dimension(100, 100));
        greenButton.setPreferredSize(new Dimension(20, 20));
        greenButton.setMargin(new Insets(0, 0, 0, 0));
        greenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                greenButton_actionPerformed(e);
            }
        });
        greenButton.setToolTipText("");
        yellowButton.setIcon(new ImageIcon(new URL(url + "yellowBtn.gif")));
        yellowButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        yellowButton.setMaximumSize(new Dimension(100, 100));
        yellowButton.setPreferredSize(new Dimension(20, 20));
        yellowButton.setMargin(new Insets(0, 0, 0, 0));
        yellowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                yellowButton_actionPerformed(e);
            }
        });
        yellowButton.setToolTipText("");
        orangeButton.setIcon(new ImageIcon(new URL(url + "orangeBtn.gif")));
        orangeButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        orangeButton.setMaximumSize(new Dimension(100, 100));
        orangeButton.setPreferredSize(new Dimension(20, 20));
        orangeButton.setMargin(new Insets(0, 0, 0, 0));
        orangeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                orangeButton_actionPerformed(e);
            }
        });
        orangeButton.setToolTipText("");
        redButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        redButton.setMaximumSize(new Dimension(100, 100));
        redButton.setPreferredSize(new Dimension(20, 20));
        redButton.setMargin(new Insets(0, 0, 0, 0));
        redButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                redButton_actionPerformed(e);
            }
        });
        redButton.setIcon(new ImageIcon(new URL(url + "redbtn.gif")));
        redButton.setToolTipText("");
        blackButton.setIcon(new ImageIcon(new URL(url + "blackBtn.gif")));
        blackButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        blackButton.setMaximumSize(new Dimension(100, 100));
        blackButton.setPreferredSize(new Dimension(20, 20));
        blackButton.setMargin(new Insets(0, 0, 0, 0));
        blackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                blackButton_actionPerformed(e);
            }
        });
        blackButton.setToolTipText("");
        whiteButton.setIcon(new ImageIcon(new URL(url + "whiteBtn.gif")));
        whiteButton.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        whiteButton.setMaximumSize(new Dimension(100, 100));
        whiteButton.setPreferredSize(new Dimension(20, 20));
        whiteButton.setMargin(new Insets(0, 0, 0, 0));
        whiteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                whiteButton_actionPerformed(e);
            }
        });
        whiteButton.setToolTipText("");
        jLabel1.setPreferredSize(new Dimension(100, 5));
        jLabel1.setToolTipText("");
        colorText.setPreferredSize(new Dimension(100, 23));
        colorText.setEditable(false);
        jTextField1.setText("待选取");
        jTextField1.setAlignmentX(Component.RIGHT_ALIGNMENT);
        jTextField1.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        jTextField1.setPreferredSize(new Dimension(100, 23));
        jTextField1.setEditable(false);
        addArrow.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addArrow.setMaximumSize(new Dimension(100, 100));
        addArrow.setPreferredSize(new Dimension(30, 30));
        addArrow.setMargin(new Insets(0, 0, 0, 0));
        addArrow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addArrow_actionPerformed(e);
            }
        });
        addArrow.setToolTipText("箭头");
        addArrow.setIcon(aLine);
        addLine.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addLine.setMaximumSize(new Dimension(100, 100));
        addLine.setPreferredSize(new Dimension(30, 30));
        addLine.setMargin(new Insets(0, 0, 0, 0));
        // The straight-line, select and text buttons show text labels instead of icons.
        addLine.setText("直线");
        addLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addLine_actionPerformed(e);
            }
        });
        addLine.setToolTipText("直线");
        select.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        select.setMaximumSize(new Dimension(100, 100));
        select.setPreferredSize(new Dimension(30, 30));
        select.setMargin(new Insets(0, 0, 0, 0));
        select.setText("选取");
        select.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                select_actionPerformed(e);
            }
        });
        select.setToolTipText("选取");
        addText.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addText.setMaximumSize(new Dimension(100, 100));
        addText.setPreferredSize(new Dimension(30, 30));
        addText.setMargin(new Insets(0, 0, 0, 0));
        addText.setText("文字");
        addText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addText_actionPerformed(e);
            }
        });
        addText.setToolTipText("文字");
        jPanel4.setLayout(flowLayout4);
        jPanel4.setPreferredSize(new Dimension(115, 100));
        jPanel4.setMinimumSize(new Dimension(200, 300));
        jPanel4.setBorder(titledBorder3);
        jPanel4.setAlignmentY(Component.TOP_ALIGNMENT);
        jPanel4.setAlignmentX(Component.LEFT_ALIGNMENT);
        flowLayout4.setHgap(2);
        flowLayout4.setVgap(2);
        addTriangle.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addTriangle.setMaximumSize(new Dimension(100, 100));
        addTriangle.setPreferredSize(new Dimension(30, 30));
        addTriangle.setMargin(new Insets(0, 0, 0, 0));
        addTriangle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addTriangle_actionPerformed(e);
            }
        });
        addTriangle.setToolTipText("三角形");
        addTriangle.setIcon(triangleIcon);
        addRect.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addRect.setMaximumSize(new Dimension(100, 100));
        addRect.setPreferredSize(new Dimension(30, 30));
        addRect.setMargin(new Insets(0, 0, 0, 0));
        addRect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addRect_actionPerformed(e);
            }
        });
        addRect.setToolTipText("矩形");
        addRect.setIcon(rectIcon);
        addRound.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addRound.setMaximumSize(new Dimension(100, 100));
        addRound.setPreferredSize(new Dimension(30, 30));
        addRound.setMargin(new Insets(0, 0, 0, 0));
        addRound.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addRound_actionPerformed(e);
            }
        });
        addRound.setToolTipText("圆形");
        addRound.setIcon(roundIcon);
        addFree.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addFree.setMaximumSize(new Dimension(100, 100));
        addFree.setPreferredSize(new Dimension(30, 30));
        addFree.setMargin(new Insets(0, 0, 0, 0));
        addFree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addFree_actionPerformed(e);
            }
        });
        addFree.setToolTipText("手绘");
        addFree.setIcon(freeIcon);
        addPolygon.setEnabled(false);
        addPolygon.setFont(new java.awt.Font("细明体", Font.PLAIN, 10));
        addPolygon.setMaximumSize(new Dimension(100, 100));
        addPolygon.setPreferredSize(new Dimension(30, 30));
        addPolygon.setMargin(new Insets(0, 0, 0, 0));
        // Every property change on the canvas, whatever its name, reruns the status mapping in
        // tiDrawingPanel_propertyChange.
        tiDrawingPanel.addPropertyChangeListener(new
            java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                tiDrawingPanel_propertyChange(e);
            }
        });
        jPanel5.setBorder(titledBorder4);
        jPanel5.setPreferredSize(new Dimension(115, 70));
        lineSizeCombo.setPreferredSize(new Dimension(80, 23));
        // Editable so that a width outside 1 to 5 can be typed; the handler ignores text that is
        // not an int.
        lineSizeCombo.setEditable(true);
        lineSizeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lineSizeCombo_actionPerformed(e);
            }
        });
        jPanel6.setBorder(titledBorder5);
        jPanel6.setPreferredSize(new Dimension(115, 70));
        fontStyleCombo.setPreferredSize(new Dimension(80, 23));
        fontStyleCombo.setEditable(true);
        fontStyleCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fontStyleCombo_actionPerformed(e);
            }
        });
        jPanel7.setBorder(titledBorder6);
        jPanel7.setPreferredSize(new Dimension(115, 70));
        fontSizeCombo.setPreferredSize(new Dimension(80, 23));
        fontSizeCombo.setEditable(true);
        fontSizeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fontSizeCombo_actionPerformed(e);
            }
        });
        this.add(jPanel2, BorderLayout.WEST);
        jPanel4.add(addRect, null);
        jPanel4.add(addRound, null);
        jPanel4.add(addTriangle, null);
        jPanel4.add(addFree, null);
        jPanel4.add(addText, null);
        jPanel4.add(addPolygon, null);

        // Children are added to jPanel2 in display order: status field, then line tools, shapes,
        // colors, line size, font style and font size.
        jPanel2.add(jTextField1, null);
        jPanel3.add(borderColor, null);
        jPanel3.add(fontColor, null);

        // The color swatches fill the 115-wide color panel with no gaps; jLabel1 is a 100x5 spacer
        // that pushes the swatch field onto its own row.
        jPanel3.add(redButton, null);
        jPanel3.add(orangeButton, null);
        jPanel3.add(yellowButton, null);
        jPanel3.add(lGrayButton, null);
        jPanel3.add(whiteButton, null);
        jPanel3.add(greenButton, null);
        jPanel3.add(blueButton, null);
        jPanel3.add(dtopButton, null);
        jPanel3.add(grayButton, null);
        jPanel3.add(blackButton, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(colorText, null);
        jPanel5.add(lineSizeCombo, null);
        jPanel6.add(fontStyleCombo, null);
        jPanel7.add(fontSizeCombo, null);
        jPanel2.add(jPanel1, null);
        jPanel1.add(select, null);
        jPanel1.add(addLine, null);
        jPanel1.add(addDuble, null);
        jPanel1.add(addArrow, null);
        jPanel1.add(addDubleLine, null);
        jPanel1.add(addSlashLine, null);
        jPanel2.add(jPanel4, null);
        jPanel2.add(jPanel3, null);
        jPanel2.add(jPanel5, null);
        jPanel2.add(jPanel6, null);
        jPanel2.add(jPanel7, null);

        this.add(tiDrawingPanel, BorderLayout.CENTER);
        // The combos are filled after their listeners are attached, so selecting the first item of
        // each list fires its handler once during construction; for example, the line-size handler
        // then sets the canvas add size to 1.
        this.setLineSizeCombo();
        this.setFontStyleCombo();
        this.setFontSizeCombo();
    }

    /**
     * 设置线条粗细Combo
     */
    public void setLineSizeCombo() {
        // Public and not idempotent: calling it again appends another 1 to 5 run to the list.
        lineSizeCombo.addItem("1");
        lineSizeCombo.addItem("2");
        lineSizeCombo.addItem("3");
        lineSizeCombo.addItem("4");
        lineSizeCombo.addItem("5");
        ( (JTextField) lineSizeCombo.getEditor().getEditorComponent()).
            setEditable(true);
        lineSizeCombo.getEditor().getEditorComponent().
            setBackground(new Color(255, 255, 255));
    }

    /**
     * 设置字体风格Combo
     */
    public void setFontStyleCombo() {
        // These three labels are the exact strings fontStyleCombo_actionPerformed compares
        // against, and the editor text field is then made read-only so only these entries can be
        // chosen.
        fontStyleCombo.addItem("常规");
        fontStyleCombo.addItem("斜体");
        fontStyleCombo.addItem("粗体");
        ( (JTextField) fontStyleCombo.getEditor().getEditorComponent()).
            setEditable(false);
        fontStyleCombo.getEditor().getEditorComponent().
            setBackground(new Color(255, 255, 255));
    }

    /**
     * 设置字体大小Combo
     */
    public void setFontSizeCombo() {
        // Adds Integer objects 1 to 72, not strings; the size handler parses their toString, so 12
        // becomes 12.0f.
        for (int i = 1; i <= 72; i++) {
            fontSizeCombo.addItem(i);
        }
        ( (JTextField) fontSizeCombo.getEditor().getEditorComponent()).
            setEditable(true);
        fontSizeCombo.getEditor().getEditorComponent().
            setBackground(new Color(255, 255, 255));
    }

    /**
     * 取得当前色彩
     * @return Color
     */
    public Color getColor() {
        // Delegates to the canvas, which holds the color that new shapes pick up.
        return tiDrawingPanel.getColor();
    }

    /**
     * 取得绘图信息
     * @return DrawingInfo
     */
    public DrawingInfo getInfo() {
        return tiDrawingPanel.getInfo();
    }

    /**
     * 设置当前色彩
     * @param color Color
     */
    public void setColor(Color color) {
        // The canvas color is set first, so shape handlers that call tiDrawingPanel.getColor()
        // pick it up. Each selected object is then recolored according to the two checkboxes, and
        // unselected objects keep their colors.
        tiDrawingPanel.setColor(color);
        colorText.setBackground(color);
        Component[] cps = tiDrawingPanel.getDrawingPanel().getComponents();
        for (int i = 0; i < cps.length; i++) {
            GraphicObject gObj = (GraphicObject) cps[i];
            if (gObj.selected) {
                if (borderColor.isSelected())
                    gObj.setBoderColor(color); //设置边颜色
                if (fontColor.isSelected())
                    gObj.setForeground(color); //设置字体颜色
            }
        }
        // Refreshes the whole board so the swatch and the recolored objects repaint.
        this.updateUI();
    }

    /**
     * Each swatch handler passes one fixed color into setColor.
     */
    void redButton_actionPerformed(ActionEvent e) {
        setColor(Color.red);
    }

    void blackButton_actionPerformed(ActionEvent e) {
        setColor(Color.black);
    }

    void grayButton_actionPerformed(ActionEvent e) {
        setColor(Color.gray);
    }

    void dtopButton_actionPerformed(ActionEvent e) {
        // The only swatch whose color comes from SystemColor, so its value depends on the
        // platform's desktop color.
        setColor(SystemColor.desktop);
    }

    void blueButton_actionPerformed(ActionEvent e) {
        setColor(Color.blue);
    }

    void greenButton_actionPerformed(ActionEvent e) {
        setColor(Color.green);
    }

    void whiteButton_actionPerformed(ActionEvent e) {
        setColor(Color.white);
    }

    void lGrayButton_actionPerformed(ActionEvent e) {
        setColor(Color.lightGray);
    }

    void yellowButton_actionPerformed(ActionEvent e) {
        setColor(Color.yellow);
    }

    void orangeButton_actionPerformed(ActionEvent e) {
        setColor(Color.orange);
    }

    void addLine_actionPerformed(ActionEvent e) {
        // The four line tools share the DRAW_LINE status and differ only in the line type set just
        // before it.
        jTextField1.setText("画直线");
        tiDrawingPanel.setLineType(DrawingPanel.STRAIGHT_LINE);
        tiDrawingPanel.setOpStatus(DrawingPanel.DRAW_LINE);
    }

    void addDuble_actionPerformed(ActionEvent e) {
        // Zooms the canvas by a factor of 2.0; the button that triggers it is created disabled.
        tiDrawingPanel.zoom(2.0);
    }

    void addArrow_actionPerformed(ActionEvent e) {
        jTextField1.setText("画箭头");
        tiDrawingPanel.setLineType(DrawingPanel.ARROW_LINE);
        tiDrawingPanel.setOpStatus(DrawingPanel.DRAW_LINE);
    }

    void addDubleLine_actionPerformed(ActionEvent e) {
        jTextField1.setText("画双股线");
        tiDrawingPanel.setLineType(DrawingPanel.DOUBLE_LINE);
        tiDrawingPanel.setOpStatus(DrawingPanel.DRAW_LINE);
    }

    void addSlashLine_actionPerformed(ActionEvent e) {
        jTextField1.setText("画截线");
        tiDrawingPanel.setLineType(DrawingPanel.SLASH_LINE);
        tiDrawingPanel.setOpStatus(DrawingPanel.DRAW_LINE);
    }

    void select_actionPerformed(ActionEvent e) {
        // Unlike the drawing tools, this handler does not write the status text;
        // tiDrawingPanel_propertyChange writes it when a canvas property change arrives while the
        // status is SELECT_AREA.
        tiDrawingPanel.setOpStatus(DrawingPanel.SELECT_AREA);
    }

    void tiDrawingPanel_propertyChange(PropertyChangeEvent e) {
        // Any op status other than SELECT_AREA and ADD_GRAPHIC leaves the text as the last tool
        // handler set it; for example, the straight-line label stays while the status is
        // DRAW_LINE.
        int op = tiDrawingPanel.getOpStatus();
        switch (op) {
            case DrawingPanel.SELECT_AREA:
                jTextField1.setText("待选取");
                break;
            case DrawingPanel.ADD_GRAPHIC:
                jTextField1.setText("已选取一物件");
                break;
        }
    }

    /**
     * 检查value是否为null值或全部为空字符
     * @param obj Object
     * @return boolean
     */
    public boolean checkInputObject(Object obj) {
        // Returns false for null or for an object whose string form is empty after trimming; for
        // example, "  " gives false, while "3" and Integer 0 give true.
        if (obj == null) { //检查是否为null值
            return false;
        }
        String str = String.valueOf(obj);
        if (str == null) { //检查是否为null值
            return false;
        }
        else if ("".equals(str.trim())) { //检查是否全部为空字符
            return false;
        }
        return true;
    }

    void lineSizeCombo_actionPerformed(ActionEvent e) {
        // Blank entries return early. Otherwise the value becomes the canvas add size for new
        // lines and the border width of every selected object; typing 8 sets width 8, while "abc"
        // hits NumberFormatException and changes nothing.
        if (!checkInputObject(lineSizeCombo.getSelectedItem().toString())) {
            return;
        }
        int value;
        try {
            value = Integer.parseInt(lineSizeCombo.getSelectedItem().toString()); //取得下拉的值
        } catch (NumberFormatException ex) {
            return;
        }
        // Set before the loop, so the new width applies to later drawings even when nothing is
        // selected; addText also derives its font size from it.
        tiDrawingPanel.setAddSize(value);
        Component[] cps = tiDrawingPanel.getDrawingPanel().getComponents();
        for (int i = 0; i < cps.length; i++) {
            GraphicObject gObj = (GraphicObject) cps[i];
            if (gObj.selected) {
                gObj.setBoderSize(value); //设置边框粗细
            }
        }
        this.updateUI();
    }

    void fontStyleCombo_actionPerformed(ActionEvent e) {
        if (!checkInputObject(fontStyleCombo.getSelectedItem().
                              toString())) {
            return;
        }
        // Each match replaces the style rather than adding to it, so choosing bold and then italic
        // leaves an object italic, not bold italic; any other text matches no branch and leaves
        // fonts unchanged.
        String value = fontStyleCombo.getSelectedItem().toString(); //取得下拉的值
        Component[] cps = tiDrawingPanel.getDrawingPanel().getComponents();
        for (int i = 0; i < cps.length; i++) {
            GraphicObject gObj = (GraphicObject) cps[i];
            if (gObj.selected) {
                if ("常规".equals(value)) {
                    // deriveFont with an int argument keeps the size and changes only the style.
                    gObj.setFont(gObj.getFont().deriveFont(Font.PLAIN));
                }
                else if ("粗体".equals(value)) {
                    gObj.setFont(gObj.getFont().deriveFont(Font.BOLD));
                }
                else if ("斜体".equals(value)) {
                    gObj.setFont(gObj.getFont().deriveFont(Font.ITALIC));
                }
            }
        }
        this.updateUI();
    }

    void fontSizeCombo_actionPerformed(ActionEvent e) {
        if (!checkInputObject(fontSizeCombo.getSelectedItem().toString())) {
            return;
        }
        float value;
        try {
            // Parsed as float on purpose: deriveFont(float) changes the size, while
            // deriveFont(int) would treat the number as a style constant. For example, entry 12
            // yields a 12-point copy of each selected object's font, with its style unchanged.
            value = Float.parseFloat(fontSizeCombo.getSelectedItem().toString()); //取得下拉的值
        } catch (NumberFormatException ex) {
            return;
        }
        Component[] cps = tiDrawingPanel.getDrawingPanel().getComponents();
        for (int i = 0; i < cps.length; i++) {
            GraphicObject gObj = (GraphicObject) cps[i];
            if (gObj.selected) {
                gObj.setFont(gObj.getFont().deriveFont(value));
                //设置字体大小
            }
        }
        this.updateUI();
    }

    void addRect_actionPerformed(ActionEvent e) {
        jTextField1.setText("画矩形");
        // Builds a rectangle prototype with the current color as its border, hands it to the
        // canvas as the temp graphic and switches to ADD_GEOMETRY; the round, triangle and text
        // handlers follow the same sequence.
        GraphicObject gObj = new RectangleObject();
        gObj.setBoderColor(tiDrawingPanel.getColor());
        gObj.setEditable(true);
        tiDrawingPanel.setTempGraphic(gObj);
        tiDrawingPanel.setOpStatus(DrawingPanel.ADD_GEOMETRY);
    }

    void addRound_actionPerformed(ActionEvent e) {
        jTextField1.setText("画圆形");
        GraphicObject gObj = new RoundObject();
        gObj.setBoderColor(tiDrawingPanel.getColor());
        gObj.setEditable(true);
        tiDrawingPanel.setTempGraphic(gObj);
        tiDrawingPanel.setOpStatus(DrawingPanel.ADD_GEOMETRY);
    }

    void addTriangle_actionPerformed(ActionEvent e) {
        jTextField1.setText("画三角形");
        GraphicObject gObj = new TriangleObject();
        // Only the triangle prototype has snapping turned off.
        gObj.setOnSnap(false); //取消吸附
        gObj.setBoderColor(tiDrawingPanel.getColor());
        gObj.setEditable(true);
        tiDrawingPanel.setTempGraphic(gObj);
        tiDrawingPanel.setOpStatus(DrawingPanel.ADD_GEOMETRY);
    }

    void addFree_actionPerformed(ActionEvent e) {
        jTextField1.setText("手绘");
        // Freehand drawing needs no prototype; only the op status changes.
        tiDrawingPanel.setOpStatus(DrawingPanel.ADD_FREE);
    }

    void addText_actionPerformed(ActionEvent e) {
        jTextField1.setText("文字");
        TextObject gObj = new TextObject();
        gObj.setBoderColor(tiDrawingPanel.getColor()); //边颜色
        // Unlike the shapes, the text object also takes the current color as its foreground.
        gObj.setForeground(tiDrawingPanel.getColor()); //字颜色
        // Font size follows the current line size as addSize * 6 + 8, so width 1 gives 14 pt,
        // width 2 gives 20 pt and width 5 gives 38 pt.
        gObj.setFont(new Font("细明体", Font.PLAIN, tiDrawingPanel.getAddSize() * 6 + 8)); //字体与线条对应
        gObj.setEditable(true);
        tiDrawingPanel.setTempGraphic(gObj);
        tiDrawingPanel.setOpStatus(DrawingPanel.ADD_GEOMETRY);
    }

    /**
     * 设置光标
     * @param cursor Cursor
     */
    @Override
    public void setCursor(Cursor cursor) {
        super.setCursor(cursor);
        // The canvas is given the same cursor explicitly, so a cursor set on the board also shows
        // over the drawing area.
        tiDrawingPanel.setCursor(cursor);
    }

    /**
     * 清除全部
     */
    public void clear() {
        tiDrawingPanel.clear();
    }

    /**
     * 删除选中对象
     */
    public void delete() {
        // The loop walks the component array fetched before any removal, so removing selected
        // objects does not shift the entries still to be visited.
        Component[] cps = tiDrawingPanel.getDrawingPanel().getComponents();
        for (int i = 0; i < cps.length; i++) {
            GraphicObject gObj = (GraphicObject) cps[i];
            if (gObj.selected) {
                tiDrawingPanel.getDrawingPanel().remove(gObj);
            }
        }
        this.updateUI();
    }

    /**
     * 由TiDrawingPanel返回DrawingPanel
     * @return DrawingPanel
     */
    public DrawingPanel getDrawingPanel() {
        // Returns the panel whose children the selection-based handlers iterate.
        return tiDrawingPanel.getDrawingPanel();
    }

	private BufferedImage readImage(String fileName) {
	       // Returns null when the path is not an existing regular file or reading fails;
	       // ImageIO.read also returns null when no reader recognizes the format.
	       File file = new File(fileName);
	       BufferedImage image = null;
	       if (file != null && file.isFile() && file.exists()) {
	           try {
	               image = ImageIO.read(file);
	           } catch (IOException e) {
	               e.printStackTrace();
	           }
	       }
	       return image;
	   }

	   /**
	    * [将图片缩放到指定宽高]
	    *
	    * @param image 原始图片
	    * @param width 最终宽度
	    * @param height 最终高度
	    * @return 缩放后的图片
	    */
	   private BufferedImage zoom(BufferedImage image, int width, int height) {
	       // Each scale factor is the target size over the source size, computed in double to
	       // avoid integer division: 400x300 to 200x150 gives sx = sy = 0.5, and unequal ratios
	       // stretch the image.
	       double sx = (double) width / image.getWidth();
	       double sy = (double) height / image.getHeight();
	       return zoom(image, sx, sy);
	   }

	   /**
	    * [图片缩放]
	    *
	    * @param image 原始图片
	    * @param sx 水平缩放比例
	    * @param sy 垂直缩放比例
	    * @return 缩放后的图片
	    */
	   private BufferedImage zoom(BufferedImage image, double sx, double sy) {
	       // filter with a null destination creates a new BufferedImage for the result, leaving
	       // the source image as it was.
	       AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(sx, sy), null);
	       return op.filter(image, null);
	   }
}
