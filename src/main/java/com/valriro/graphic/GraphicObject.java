/*
 * Swing base component for shapes on a drawing canvas, handling selection, moving, resizing with
 * grid snap, inline text editing, grouping, deletion and saving through an InfoAccesser. A press
 * adds the object to a static per-parent selection table and snapshots its raw bounds. Mouse moves
 * pick the handle under the pointer, and each drag step recomputes the preview geometry in
 * dragging and draws outlines with a dashed stroke on the parent's Graphics. The release commits
 * every selected object's preview through setBounds and toggles selection. Component bounds carry
 * an extra alignment margin around the drawn area: reshape adds it and getBounds strips it, so
 * callers see the inner box. Group members forward presses, moves, drags and releases to the
 * enclosing GraphicGroup in its coordinates, while Ctrl state, the snap step and the selection
 * tables are static and shared by all instances.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;

public class GraphicObject extends JComponent implements Serializable {
    /**
     * Handle codes are bit masks, so a corner is the AND of its two edges: LEFT & TOP = 5 & 3 = 1,
     * RIGHT & TOP = 10 & 3 = 2, LEFT & BOTTOM = 5 & 12 = 4 and RIGHT & BOTTOM = 10 & 12 = 8. None
     * of these collide with CENTER, NONE or the edge codes, so a single int switch in dragging can
     * tell every case apart.
     */
    protected static final int NONE = -1;
    protected static final int CENTER = 0;
    protected static final int TOP = 3;
    protected static final int BOTTOM = 12;
    protected static final int LEFT = 5;
    protected static final int RIGHT = 10;
    /**
     * Handle under the pointer, picked by this_mouseMoved and read by dragging to decide whether a
     * drag moves the selection or resizes from an edge or corner.
     */
    protected int positionType = CENTER;
    /**
     * Committed flip state; dragging sets the temporary copies when a resize passes through zero
     * size, and a non-forwarded release copies them back here.
     */
    protected boolean xMirror = false;
    protected boolean yMirror = false;
    protected boolean xTmpMirror = false;//暂时的镜像状态 鼠标抬起时对应两个属性
    protected boolean yTmpMirror = false;
    protected long x = 0;
    protected long y = 0;

    /**
     * Grid step in unscaled units, shared by every instance; reshape and dragging multiply it by
     * zoomRate and round, so 5 at zoom 1.5 gives a step of 8.
     */
    static int snapInterval = 5;
    /**
     * Pointer position inside this component at press time; the component's bounds stay put until
     * release, so e.getX() - adjustX during a drag is the pointer's travel.
     */
    protected int adjustX = 0;
    protected int adjustY = 0;
    protected int startX = 0;//反映移动中的左上角坐标
    protected int startY = 0;
    /**
     * Preview width and height, margin included, in the same raw units as startX and startY.
     */
    protected int endWidth = 0;
    protected int endHeight = 0;
    /**
     * Restored into the preview fields by a right-button release, so opening the popup never
     * leaves a half-finished drag behind.
     */
    protected int oX = 0;//最近一次选择状态的坐标(鼠标抬起时)
    protected int oY = 0;
    protected int oWidth = 0;
    protected int oHeight = 0;
    protected boolean repaintFlag = false;
    /**
     * Set by reshape and at each drag step; onDoubleClick sizes the text pane from these.
     */
    protected int startWidth = 0;//反映组件当前的实际大小 拖动时有误
    protected int startHeight = 0;

    /**
     * Inner box and centre in local coordinates, computed in paintComponent; the handle hit tests
     * in this_mouseMoved read them, so they reflect the size at the last paint.
     */
    protected int innerMaxX;
    protected int innerMaxY;
    protected int innerMinX;
    protected int innerMinY;
    protected int centerX;
    protected int centerY;
    /**
     * Total margin around the drawn area, half on each side: reshape adds it, getBounds removes
     * it, and the handle and preview math offsets by alignmentX / 2. setBoderSize keeps it at
     * boderSize + 3, which matches the default of 4 for a border of 1.
     */
    protected int alignmentX = 4;//实际大小比绘图区多%1+2(直线拖动需大2个像素)+1(显示记号)
    protected int alignmentY = 4;
    /**
     * Parent's Graphics used for drag previews; fetched on press, replaced at each drag step, and
     * set to null on release and when editing starts.
     */
    protected Graphics2D bufferGraphic;
    protected Color boderColor = new Color(0, 0, 0);
    protected Color background = new Color(255, 255, 255);
    protected int boderSize = 1;
    /**
     * When false, the mouse handlers return before doing any selection or drag work.
     */
    protected boolean drawable = true;
    protected boolean editable = false;//可编辑的

    /**
     * Set once a drag step runs; the release that follows then skips double-click editing, the
     * popup and the selection-narrowing step, and clears the flag again.
     */
    protected boolean drawn = false;
    /**
     * Whether positions and sizes are rounded to the grid in reshape and dragging.
     */
    protected boolean onSnap = true;
    protected boolean selected = false;
    /**
     * Each plain release toggles this flag: when it is already true, the release deselects the
     * object, so a second, separate click on a selected object unselects it.
     */
    protected boolean lastSelectStatus = false;//记录上一个状态 如果为真
    /**
     * True while the inner text pane is mounted for editing; painting skips the text then, so it
     * is not shown twice.
     */
    protected boolean inEdit = false;
    /**
     * Set on members of a group; their mouse handlers then forward to the parent group, and no
     * handles are painted for them.
     */
    protected boolean grouped = false;
    /**
     * Locks for horizontal and vertical resizing; this_mouseMoved turns locked handles into move
     * handles or single-axis handles.
     */
    protected boolean fixX = false;
    protected boolean fixY = false;

    /**
     * Static, so the key state seen by whichever object has focus applies to every object's click
     * handling.
     */
    protected static boolean ctrlPressed = false;//记录CTRL键的按下状态
    /**
     * Static switch: when true, every object forwards its mouse events to the parent's listeners
     * in parent coordinates and shows a crosshair, instead of selecting or dragging itself.
     */
    protected static boolean eventTransfer = false;
    /**
     * Outer table maps each parent container to that container's own table of selected objects.
     * The entry is created in this_ancestorAdded or getSelection, and every cast of the looked-up
     * value assumes that entry exists.
     */
    protected static Hashtable selection = new Hashtable();//键和值均为当前对象 以方便删除
    /**
     * Same layout as selection, but holding the parent's selected Line objects; both tables' sizes
     * are added whenever the code decides whether more than one item is selected.
     */
    protected static Hashtable selectedLine = new Hashtable();
    /**
     * Registered on the parent so that a press on the parent clears the selection.
     */
    protected SerMouseAdapter mouseAdapter = new SerMouseAdapter();

    protected Stroke stroke;
    protected Stroke defaultStroke;
    /**
     * paintComponent draws this copy while getText reads the live pane, so the two differ while
     * the user is typing.
     */
    protected String text = "";//由于innerText做了强制转换 与text同值，但可在类中重新构造text 取消setText中返回的值
    /**
     * Scale factor applied to the font size in drawString and to the snap step.
     */
    protected double zoomRate = 1;
    /**
     * Back-ends for the two save menu items: infoAccesser serves the individual library and
     * sInfoAccesser the common one.
     */
    protected InfoAccesser infoAccesser = new FileInfoAccesser();
    protected InfoAccesser sInfoAccesser = new ServerInfoAccesser();
    /**
     * Transient, so these Swing pieces are left out of the serialized form.
     */
    protected transient JTextPane innerText = new JTextPane();
    protected transient JPopupMenu groupPopup = new JPopupMenu();
    protected transient JMenuItem menuItemGrouped = new JMenuItem();
    protected transient JMenuItem menuItemDisGroup = new JMenuItem();
    protected transient JMenuItem menuItemSaveAs = new JMenuItem();
    protected transient JMenuItem menuItemSaveAsComm = new JMenuItem();

    /**
     * BasicStroke is not Serializable, so this subclass adds the marker to let the stroke fields
     * be serialized with the component.
     */
    private class SerStroke extends BasicStroke implements Serializable {
        public SerStroke(float width, int cap, int join, float miterlimit,
                         float[] dash, float dash_phase) {
            super(width, cap, join, miterlimit, dash, dash_phase);
        }

        public SerStroke() {
        }
    }

    /**
     * Runs on the parent and ignores presses whose source is this object. Otherwise, unless Ctrl
     * is held, the object leaves selection and edit mode, saves the pane's text into text, removes
     * the pane, and clears the parent's selection table. Because every object registers one
     * adapter, a press forwarded to the parent deselects all the others. If the object no longer
     * has a parent, the adapter unregisters itself from the source instead.
     */
    protected class SerMouseAdapter extends MouseAdapter implements Serializable {
        public void mousePressed(MouseEvent e) {
            if (e.getSource().equals(GraphicObject.this)) return;
            if (!ctrlPressed) {
                selected = false;
                lastSelectStatus = false;
                inEdit = false;
                GraphicObject.this.setText(innerText.getText());
                innerText.transferFocus();
                GraphicObject.this.remove(innerText);
                if (getParent() != null) {
                    ( (Hashtable) selection.get(getParent())).clear();
                    getParent().repaint();
                } else {
                    ( (Container) e.getSource()).removeMouseListener(this);
                }
            }
        }
    }

    /**
     * Builds the dashed preview stroke (5 on, 3 off, round ends) and a plain default stroke, then
     * wires the listeners; any failure is printed and the object is left partly set up.
     */
    public GraphicObject() {
        try {
            float[] ia = { 5, 3 };
            stroke = new SerStroke(1, BasicStroke.CAP_ROUND,
                                   BasicStroke.JOIN_ROUND, 10, ia, 0);
            defaultStroke = new SerStroke();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the editing pane's font in step so that text looks the same while it is being edited.
     */
    public void setFont(Font f) {
        super.setFont(f);
        innerText.setFont(f);
    }

    /**
     * Writes both the painted copy and the editing pane.
     */
    public void setText(String s) {
        this.innerText.setText(s);
        this.text = s;
    }

    public String getText() {
        return innerText.getText();
    }

    /**
     * Connects key, ancestor, mouse and motion events to the this_ handlers, sends releases on the
     * text pane to the same release handler, and labels the four popup items before initPopup adds
     * them.
     */
    private void jbInit() throws Exception {
        this.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                this_keyPressed(e);
            }

            public void keyReleased(KeyEvent e) {
                this_keyReleased(e);
            }
        });
        this.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(AncestorEvent e) {
                this_ancestorAdded(e);
            }

            public void ancestorRemoved(AncestorEvent e) {
            }

            public void ancestorMoved(AncestorEvent e) {
            }
        });
        // Releases inside the editing pane reuse this object's release logic, which is how a right
        // click during editing ends the edit.
        innerText.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                this_mouseReleased(e);
            }
        });

        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                this_mouseReleased(e);
            }

            public void mouseExited(MouseEvent e) {
                this_mouseExited(e);
            }

            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });
        this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                this_mouseDragged(e);
            }

            public void mouseMoved(MouseEvent e) {
                this_mouseMoved(e);
            }
        });
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
            }
        });

        menuItemGrouped.setText("群组");
        menuItemGrouped.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemGrouped_actionPerformed(e);
            }
        });
        menuItemDisGroup.setText("取消群组");
        menuItemDisGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemDisGroup_actionPerformed(e);
            }
        });
        menuItemSaveAs.setText("存入本端元件库");
        menuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemSaveAs_actionPerformed(e);
            }
        });
        menuItemSaveAsComm.setText("存入共用元件库");
        menuItemSaveAsComm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemSaveAsComm_actionPerformed(e);
            }
        });
        initPopup();
    }

    /**
     * Adds the items in the order grouped, disGroup, saveAs, saveAsComm.
     */
    public void initPopup() {
        groupPopup.add(menuItemGrouped);
        groupPopup.add(menuItemDisGroup);
        groupPopup.add(menuItemSaveAs);
        groupPopup.add(menuItemSaveAsComm);
    }

    /**
     * Enables the ungroup and both save items only for GraphicGroup instances; the group item is
     * enabled separately in this_mouseReleased, based on the selection count.
     */
    public void setPopup() {
        if (this instanceof GraphicGroup) {
            menuItemDisGroup.setEnabled(true);
            menuItemSaveAs.setEnabled(true);
            menuItemSaveAsComm.setEnabled(true);
        } else {
            menuItemDisGroup.setEnabled(false);
            menuItemSaveAs.setEnabled(false);
            menuItemSaveAsComm.setEnabled(false);
        }
    }

    /**
     * 在所有的重绘中均需将选择符加在最上面 重写绘制函数时需调用此方法生成正确的坐标值
     * 重写绘制函数时先调用此方法之前的代码为底层元件绘制如颜色初始化 setColor
     * @param g Graphics
     */
    public void paintComponent(Graphics g) {
        // Example: bounds of 104 by 54 with margin 4 give an inner box from 4 to 100 by 4 to 50
        // and a centre of (52, 27). These fields must be fresh before paintDetail and the hit
        // tests use them.
        innerMaxX = (int) super.getBounds().getWidth() - alignmentX;
        innerMaxY = (int) super.getBounds().getHeight() - alignmentY;
        innerMinX = alignmentX;
        innerMinY = alignmentY;
        centerX = (int) super.getBounds().getWidth() / 2;
        centerY = (int) super.getBounds().getHeight() / 2;
        Graphics2D g2d = (Graphics2D) g;
        // Subclass drawing comes first and text second, so the handles painted afterwards stay on
        // top.
        paintDetail(g2d);
        String[] sarr = split(text, "\n");
        // While editing, the text pane shows the text, so painting it here as well would double
        // it.
        if (!inEdit) {
            drawString(g2d, sarr);
        }

        // Eight handle squares, each alignmentX by alignmentY: the middles of the top, left, right
        // and bottom edges, then the four corners. Group members skip this, so only the group's
        // own frame shows.
        if (selected && !grouped) {
            g2d.setColor(new Color(0, 0, 0));
            g2d.drawRect(centerX - alignmentX / 2, 0, alignmentX, alignmentY);
            g2d.drawRect(0, centerY - alignmentY / 2, alignmentX, alignmentY);
            g2d.drawRect( (int) getBounds().getWidth() - 1,
                         centerY - alignmentY / 2, alignmentX, alignmentY);
            g2d.drawRect(centerX - alignmentX / 2,
                         (int) super.getBounds().getHeight() - alignmentY - 1,
                         alignmentX, alignmentY);
            g2d.drawRect(0, 0, alignmentX, alignmentY);
            g2d.drawRect( (int) getBounds().getWidth() - 1, 0, alignmentX,
                         alignmentY);
            g2d.drawRect(0, (int) getBounds().getHeight() - 1, alignmentX,
                         alignmentY);
            g2d.drawRect( (int) getBounds().getWidth() - 1,
                         (int) getBounds().getHeight() - 1, alignmentX,
                         alignmentY);
        }
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        innerText.setForeground(c);
    }

    /**
     * Draws each line with the font scaled by zoomRate (size 12 at zoom 1.5 becomes 18) and uses
     * the font size as the line height. The block is centred horizontally on the widest line.
     * Vertically, the first baseline is (height - lines * size) / 2 + size - margin / 2. Example:
     * height 54 with two lines at size 12 gives (54 - 24) / 2 + 12 - 2 = 25, then 37. An empty
     * array draws nothing.
     */
    public void drawString(Graphics2D g2d, String[] sarr) {
        Font f = new Font(getFont().getName(), getFont().getStyle(),
                          (int) Math.round(getFont().getSize() * zoomRate));
        g2d.setFont(f);

        int maxLen = 0; //用于存放最大行长度
        int fontHeight = f.getSize(); //高度用字体大小代替
        int fontSize = f.getSize();
        // Finds the widest line in pixels, measured with the scaled font.
        for (int i = 0; i < sarr.length; i++) {
            if (g2d.getFont().getStringBounds(sarr[i],
                    g2d.getFontRenderContext()).getWidth() > maxLen) {
                maxLen = (int) g2d.getFont().getStringBounds(sarr[i],
                        g2d.getFontRenderContext()).getWidth();
            }

        }

        int startV = (int) Math.round( (super.getBounds().getWidth() -
                                       maxLen) / 2);
        int startH = (int) Math.round( (super.getBounds().getHeight() -
                                       sarr.length * fontSize) / 2) +
                     fontSize - alignmentY / 2;

        for (int i = 0; i < sarr.length; i++) {
            g2d.setColor(getForeground());
            g2d.drawString(sarr[i], startV, startH + (fontHeight * i));

        }

    }

    /**
     * Hook for subclasses to draw their shape; empty here.
     */
    protected void paintDetail(Graphics2D g2d) {

    }

    /**
     * Hook for subclasses to draw their drag outline from startX, startY, endWidth and endHeight.
     */
    protected void startPaintDraging(Graphics2D g2d) {

    }

    /**
     * For a group, each member's float array holds its x, y, width and height as fractions of the
     * group's inner box, so the member's preview is scaled from the group's preview and drawn
     * recursively. Example: endWidth 204 with margin 4 gives an inner width of 200; fractions 0.25
     * and 0.5 put the member 50 right of startX with endWidth 104. Lines scale their end points
     * the same way and are shifted by half the margin. Other objects use startPaintDraging.
     */
    protected void paintDraging(Graphics2D g2d) {
        if (this instanceof GraphicGroup) {
            Enumeration em = ( (GraphicGroup) this).gObjects.keys();
            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                float[] fArr = ( (float[]) ( (GraphicGroup) this).gObjects.get(
                        gObj));
                int x = (int) ( (double) (endWidth - alignmentX) * fArr[0]);
                int y = (int) ( (double) (endHeight - alignmentY) * fArr[1]);
                int width = (int) ( (double) (endWidth - alignmentX) * fArr[2]);
                int height = (int) ( (double) (endHeight - alignmentY) * fArr[3]);
                // Members get raw preview values, so their own startPaintDraging sees the same
                // layout as in a direct drag.
                gObj.startX = x + startX;
                gObj.startY = y + startY;
                gObj.endWidth = width + alignmentX;
                gObj.endHeight = height + alignmentY;
                gObj.paintDraging(g2d);
            }

            Enumeration em1 = ( (GraphicGroup) this).lines.keys();
            while (em1.hasMoreElements()) {
                Line lObj = (Line) em1.nextElement();
                float[] fArr = ( (float[]) ( (GraphicGroup) this).lines.get(lObj));
                int x1 = startX + (int) ( (double) (endWidth - alignmentX) * fArr[0]);
                int y1 = startY + (int) ( (double) (endHeight - alignmentY) * fArr[1]);
                int x2 = startX + (int) ( (double) (endWidth - alignmentX) * fArr[2]);
                int y2 = startY + (int) ( (double) (endHeight - alignmentY) * fArr[3]);
                g2d.drawLine(x1 + alignmentX / 2, y1 + alignmentY / 2,
                             x2 + alignmentX / 2, y2 + alignmentY / 2);
            }

            return;
        }
        startPaintDraging(g2d);
    }

    /**
     * A group member hands the drag to its group. Its inner x plus the pointer x minus half the
     * margin equals its raw x inside the group plus the pointer x, which is the point in the
     * group's coordinates.
     */
    protected void this_mouseDragged(MouseEvent e) {
        if (grouped) {
            ( (GraphicGroup) getParent()).this_mouseDragged(new MouseEvent( (
                    GraphicObject) getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int) (getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int) (getBounds().getY() + e.getY()) - alignmentY / 2,
                    e.getClickCount(), e.isPopupTrigger()));
            return;
        }
        // In transfer mode, the event is re-issued to the parent's motion listeners in parent
        // coordinates, using the same offset as above.
        if (eventTransfer) {
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            EventListener[] listeners = getParent().getListeners(
                    MouseMotionListener.class);
            for (int i = 0; i < listeners.length; i++) {
                ( (MouseMotionListener) listeners[i]).mouseDragged(new
                        MouseEvent(getParent(), e.getID(), e.getWhen(),
                                   e.getModifiers(),
                                   (int) (getBounds().getX() + e.getX()) -
                                   alignmentX / 2,
                                   (int) (getBounds().getY() + e.getY()) -
                                   alignmentY / 2,
                                   e.getClickCount(),
                                   e.isPopupTrigger()));
            }
            return;
        }
        if (!drawable) {
            return;
        }
        // Marks the drag so the release skips editing and the popup, and clears lastSelectStatus
        // so that release keeps the object selected instead of toggling it off.
        drawn = true;
        lastSelectStatus = false;
        // Repainting the parent through the old Graphics wipes the previous outline; a fresh
        // Graphics with the dashed stroke then receives the new one. bufferGraphic must already
        // have been set by this_mousePressed.
        getParent().paint(bufferGraphic);
        bufferGraphic.dispose();
        bufferGraphic = (Graphics2D) getParent().getGraphics();
        bufferGraphic.setStroke(stroke);
        // dragging fills the preview fields and, for a move, draws every selected object; this
        // object's own outline is drawn afterwards.
        dragging(e);
        paintDraging(bufferGraphic);
    }

//普通元件可以不重写下列函数 多形的扩展可考虑编写
    void this_mouseClicked(MouseEvent e) {

    }

    /**
     * Forwards for group members and in transfer mode, as the drag handler does. Otherwise it
     * decides whether this press resets the selection, then records this object as selected and
     * snapshots its raw bounds for the drag.
     */
    protected void this_mousePressed(MouseEvent e) {
        if (grouped) {
            ( (GraphicGroup) getParent()).this_mousePressed(new MouseEvent( (
                    GraphicObject) getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int) (getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int) (getBounds().getY() + e.getY()) - alignmentY / 2,
                    e.getClickCount(), e.isPopupTrigger()));
            return;
        }
        if (eventTransfer) {
            EventListener[] listeners = getParent().getListeners(
                    MouseListener.class);
            for (int i = 0; i < listeners.length; i++) {
                ( (MouseListener) listeners[i]).mousePressed(new MouseEvent(
                        getParent(), e.getID(), e.getWhen(),
                        e.getModifiers(),
                        (int) (getBounds().getX() + e.getX()) -
                        alignmentX / 2,
                        (int) (getBounds().getY() + e.getY()) -
                        alignmentY / 2,
                        e.getClickCount(),
                        e.isPopupTrigger()));
            }
            return;
        }
        if (!drawable) {
            return;
        }
        // Passing the raw press to the parent's listeners lets every other object's
        // SerMouseAdapter deselect itself and clear the table, unless Ctrl is held. This happens
        // when at most one item is selected, when this object was not selected at its last
        // release, or when Ctrl is held. A press on an object already in a multi-selection keeps
        // the others, so a drag moves them all; lastSelectStatus is cleared so that the release
        // does not drop this object.
        if ( ( (Hashtable) selection.get(getParent())).size() + ( (Hashtable)selectedLine.get(getParent())).size() <= 1 ||
            !lastSelectStatus || ctrlPressed) { //如果之前只有一个不会产生忽略事件 对于其他情况只有在未上次未执行点击的对象产生鼠标事件 否则忽略之
            EventListener[] listeners = getParent().getListeners(
                    MouseListener.class);
            for (int i = 0; i < listeners.length; i++) {
                ( (MouseListener) listeners[i]).mousePressed(e);
            }
        } else {
            lastSelectStatus = false;
        }
        // Added after the forwarding, so the clearing done by the adapters cannot remove it.
        selected = true;

        ( (Hashtable) selection.get(getParent())).put(this, this);
        // Re-runs the handle hit test now that selected is true, so positionType is set before the
        // first drag step.
        this_mouseMoved(e);
        if (bufferGraphic == null) {
            bufferGraphic = (Graphics2D) getParent().getGraphics();
        }
        // Uses raw bounds, margin included, so the o* snapshot and the preview fields share units
        // with reshape and dragging.
        oX = startX = (int) super.getBounds().getX();
        oY = startY = (int) super.getBounds().getY();
        oWidth = endWidth = (int) super.getBounds().getWidth();
        oHeight = endHeight = (int) super.getBounds().getHeight();
        adjustX = e.getX();
        adjustY = e.getY();
        // Takes focus so this object's key listener receives Ctrl and Delete.
        grabFocus();
    }

    /**
     * Only for editable objects: mounts the text pane inside the margin, sized from startWidth and
     * startHeight minus the margin on both sides. For example, a width of 104 with margin 4 gives
     * a 96-wide pane at x 4. bufferGraphic is dropped because no drag follows.
     */
    protected void onDoubleClick() {
        if (editable) {
            inEdit = true;
            innerText.setOpaque(false);
            innerText.setBounds(new Rectangle(alignmentX, alignmentY,
                                              startWidth - alignmentX * 2,
                                              startHeight - alignmentY * 2));
            this.add(innerText, null);
            innerText.grabFocus();
            drawn = false;
            getParent().repaint();
            bufferGraphic = null;
        }
    }

    /**
     * A group member can still open its own editor on a double click before handing the release to
     * its group.
     */
    protected void this_mouseReleased(MouseEvent e) {
        if (grouped) {
            if (e.getClickCount() == 2 && !ctrlPressed && !drawn) {
                onDoubleClick();
            }
            ( (GraphicGroup) getParent()).this_mouseReleased(new MouseEvent( (
                    GraphicObject) getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int) (getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int) (getBounds().getY() + e.getY()) - alignmentY / 2,
                    e.getClickCount(), e.isPopupTrigger()));
            bufferGraphic = null;
            return;
        }
        if (eventTransfer) {
            EventListener[] listeners = getParent().getListeners(
                    MouseListener.class);
            for (int i = 0; i < listeners.length; i++) {
                ( (MouseListener) listeners[i]).mouseReleased(new MouseEvent(
                        getParent(), e.getID(), e.getWhen(),
                        e.getModifiers(),
                        (int) (getBounds().getX() + e.getX()) -
                        alignmentX / 2,
                        (int) (getBounds().getY() + e.getY()) -
                        alignmentY / 2,
                        e.getClickCount(),
                        e.isPopupTrigger()));
            }
            return;
        }
        if (!drawable) {
            return;
        }
        // Commits the flip state chosen during the drag.
        xMirror = xTmpMirror;
        yMirror = yTmpMirror;
        // Right button: ends editing, restores the preview to the last committed snapshot and
        // repaints. If this release ends a drag, only the drag flag is cleared. Otherwise the
        // popup opens at the pointer, with grouping enabled only when objects and lines together
        // number more than one.
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
            inEdit = false;
            innerText.transferFocus();
            this.remove(innerText);
            //重置为最近一次选中时的状态
            startX = oX;
            startY = oY;
            endWidth = oWidth;
            endHeight = oHeight;
            getParent().repaint();

            if (drawn) {
                drawn = false;
                return;
            }
            if ( ( (Hashtable) selection.get(getParent())).size() + ( (Hashtable)selectedLine.get(getParent())).size() > 1) {
                menuItemGrouped.setEnabled(true);
            } else {
                menuItemGrouped.setEnabled(false);
            }
            setPopup();
            groupPopup.show(this, e.getX(), e.getY());
            bufferGraphic = null;
            return;
        }
        // A double click without Ctrl and without a drag starts editing and skips the commit
        // below.
        if (e.getClickCount() == 2 && !ctrlPressed && !drawn) {
            onDoubleClick();
            return;
        }
        // Commits every selected object's preview. setBounds goes through reshape, which snaps
        // again and re-adds the margin: a startX of 103 with margin 4 passes 105, which reshape
        // keeps on a grid of 5 and turns back into a raw x of 103.
        if (!grouped && !inEdit) {
            //移动结束时对对象移动完成调整
            Hashtable h = (Hashtable) selection.get(getParent());
            Enumeration em = h.elements();
            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                gObj.setBounds(gObj.startX + alignmentX / 2,
                               gObj.startY + alignmentY / 2,
                               gObj.endWidth - alignmentX,
                               gObj.endHeight - alignmentY);
            }
            // Lines hold their drag result in the temp points until this point, and they are
            // copied over only when the parent is a DrawingPanel.
            if (getParent() instanceof DrawingPanel) {
                Hashtable h2 = (Hashtable) selectedLine.get(getParent());
                Enumeration em1 = h2.elements();
                while (em1.hasMoreElements()) {
                    Line line = (Line) em1.nextElement();
                    line.startPoint.setLocation(line.startPointTemp);
                    line.endPoint.setLocation(line.endPointTemp);
                }
            }
            getParent().repaint();
            adjustX = 0;
            adjustY = 0;
            getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // If the object was already selected at its previous release, this release deselects
            // it. Otherwise it becomes selected, and a click without a drag while several items
            // are selected narrows the selection to this object by forwarding the press to the
            // parent's listeners again.
            if (this.lastSelectStatus) {

                this.lastSelectStatus = false;
                selected = false;
                ( (Hashtable) selection.get(getParent())).remove(this);
            } else {
                this.lastSelectStatus = true;

                if ( ( (Hashtable) selection.get(getParent())).size() + ((Hashtable)selectedLine.get(getParent())).size() > 1 && !drawn) {
                    EventListener[] listeners = getParent().getListeners(
                            MouseListener.class);
                    for (int i = 0; i < listeners.length; i++) {
                        ( (MouseListener) listeners[i]).mousePressed(e);
                    }
                    selected = true;
                    ( (Hashtable) selection.get(getParent())).put(this, this);
                }
            }

            // Snapshot of the committed preview, used by a later right-click restore.
            oX = startX;
            oY = startY;
            oWidth = endWidth;
            oHeight = endHeight;
            drawn = false;
        }
        // Drops the preview Graphics; the next press fetches a new one.
        bufferGraphic = null;
    }


//非普通元件可以不重写下列函数 多形的扩展可考虑编写
    protected void this_mouseMoved(MouseEvent e) {
        if (grouped) {
            ( (GraphicGroup) getParent()).this_mouseMoved(new MouseEvent( (GraphicObject) getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int) (getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int) (getBounds().getY() + e.getY()) - alignmentY / 2,
                    e.getClickCount(), e.isPopupTrigger()));
            this.setCursor( ( (GraphicGroup) getParent()).getCursor());
            return;
        }
        if (eventTransfer) {
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            EventListener[] listeners = getParent().getListeners(MouseMotionListener.class);
            for (int i = 0; i < listeners.length; i++) {
                ( (MouseMotionListener) listeners [i]).mouseMoved(new MouseEvent(getParent(),
                                       e.getID(), e.getWhen(), e.getModifiers(),
                                       (int) (getBounds().getX() + e.getX()) -
                                       alignmentX / 2,
                                       (int) (getBounds().getY() + e.getY()) -
                                       alignmentY / 2,
                                       e.getClickCount(),
                                       e.isPopupTrigger()));
                }
                return;
            }


        // Objects that cannot be dragged just show the parent's cursor.
        if (!drawable) {
            this.setCursor(getParent().getCursor());
            return;
        }
        // The locks first reduce the current handle: with both locks there is no handle, and with
        // fixX alone a corner becomes the top or bottom edge while a side edge becomes NONE. fixY
        // alone is handled only by the hit tests below, which may overwrite this result.
        if (fixX && fixY) {
            positionType = NONE;
        } else if (fixX) {
            // 角点编码: LEFT & TOP = 1, RIGHT & TOP = 2, LEFT & BOTTOM = 4, RIGHT & BOTTOM = 8
            switch (positionType) {
                case LEFT & TOP:
                case RIGHT & TOP:
                    positionType = TOP;
                    break;
                case LEFT & BOTTOM:
                case RIGHT & BOTTOM:
                    positionType = BOTTOM;
                    break;
                case LEFT:
                case RIGHT:
                    positionType = NONE;
                    break;
                default:
                    break;
            }
        }
        // Hit tests run in order and the first match wins: edge midpoints, then corners, then
        // anywhere else on a selected object means move. Each zone lies in the margin strip on its
        // side; with a centre x of 52 and margin 4, the top handle spans x 50 to 54 and y up to 4.
        // Skipping when the cursor already matches avoids resetting positionType on every move
        // within one zone. Unselected objects get the default cursor and NONE.
        if (e.getX() >= centerX - alignmentX / 2
            && e.getX() <= centerX + alignmentX / 2
            && e.getY() <= innerMinY && selected) {
            if (getCursor().getType() != Cursor.N_RESIZE_CURSOR) {
                if (fixY){
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(TOP);
                }
            }
        } else if (e.getX() >= centerX - alignmentX / 2
                   && e.getX() <= centerX + alignmentX / 2
                   && e.getY() >= innerMaxY && selected) {
            if (getCursor().getType() != Cursor.S_RESIZE_CURSOR) {
                if (fixY){
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                    setPositionType(BOTTOM);
                }
            }
        } else if (e.getX() <= innerMinX
                   && e.getY() >= centerY - alignmentY / 2
                   && e.getY() <= centerY + alignmentY / 2
                   && selected) {
            if (getCursor().getType() != Cursor.W_RESIZE_CURSOR) {
                if (fixX){
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    setPositionType(LEFT);
                }
            }
        } else if (e.getX() >= innerMaxX
                   && e.getY() >= centerY - alignmentY / 2
                   && e.getY() <= centerY + alignmentY / 2
                   && selected) {
            if (getCursor().getType() != Cursor.E_RESIZE_CURSOR) {
                if (fixX){
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    setPositionType(RIGHT);
                }
            }
        } else if (e.getX() <= innerMinX
                   && e.getY() <= innerMinY
                   && selected) {
            if (getCursor().getType() != Cursor.NW_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                }
                else if (fixX){
                    setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(TOP);
                }
                else if (fixY){
                    setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    setPositionType(LEFT);
                }
                else {
                    setPositionType(LEFT & TOP);
                    setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                }
            }
        } else if (e.getX() >= innerMaxX && e.getY() <= innerMinY && selected) {
            if (getCursor().getType() != Cursor.NE_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                }
                else if (fixX){
                    setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(TOP);
                }
                else if (fixY){
                    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    setPositionType(RIGHT);
                }
                else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                    setPositionType(RIGHT & TOP);
                }
            }
        } else if (e.getX() <= innerMinX && e.getY() >= innerMaxY && selected) {
            if (getCursor().getType() != Cursor.SW_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                }
                else if (fixX){
                    setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                    setPositionType(BOTTOM);
                }
                else if (fixY){
                    setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    setPositionType(LEFT);
                }
                else {
                setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                    setPositionType(LEFT & BOTTOM);
                }
            }
        } else if (e.getX() >= innerMaxX && e.getY() >= innerMaxY && selected) {
            if (getCursor().getType() != Cursor.SE_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(CENTER);
                }
                else if (fixX){
                    setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                    setPositionType(BOTTOM);
                }
                else if (fixY){
                    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    setPositionType(RIGHT);
                }
                else {
                setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                    setPositionType(RIGHT & BOTTOM);
                }
            }
        } else if (selected) {
            if (getCursor().getType() != Cursor.MOVE_CURSOR) {
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                setPositionType(CENTER);
            }
        } else {
            if (getCursor().getType() != Cursor.DEFAULT_CURSOR) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                setPositionType(NONE);
            }
        }

    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
        switch (positionType) {
        }
    }

    /**
     * Computes the preview from the committed raw bounds plus the pointer travel, never from the
     * previous step, so each step stands on its own. The snap step is scaled by zoom; 5 at zoom
     * 1.5 rounds to 8. A move updates and draws every selected object and line, while a resize
     * updates only this object's preview and sets the cursors.
     */
    public void dragging(MouseEvent e) {
        int snapInterval = (int) Math.round(GraphicObject.snapInterval * zoomRate);
        repaintFlag = false;
        startX = (int) super.getBounds().getX();
        startY = (int) super.getBounds().getY();
        startWidth = getWidth();
        startHeight = getHeight();

        // Raw right and bottom edges, which stay fixed when the left or top handle is dragged.
        int endX = (int) super.getBounds().getX() +
                   (int) super.getBounds().getWidth();
        int endY = (int) super.getBounds().getY() +
                   (int) super.getBounds().getHeight();
        switch (positionType) {
            case NONE:
            case CENTER:
                // Each selected object keeps its raw offset from this one: xAdj works out to its
                // raw x minus this object's raw x, so its new startX is its own raw x plus the
                // pointer travel.
                Hashtable h = (Hashtable) selection.get(getParent());
                Enumeration em = h.elements();
                while (em.hasMoreElements()) {
                    GraphicObject gObj = (GraphicObject) em.nextElement();
                    int xAdj = (int) gObj.getBounds().getX() - alignmentX / 2 -
                               (int) super.getBounds().getX(); //单个对象与总框位置差
                    int yAdj = (int) gObj.getBounds().getY() - alignmentY / 2 -
                               (int) super.getBounds().getY();
                    gObj.startX = (int) super.getBounds().getX() +
                                  (e.getX() - adjustX) + xAdj;
                    gObj.startY = (int) super.getBounds().getY() +
                                  (e.getY() - adjustY) + yAdj;
                    // Snaps the inner corner rather than the raw one. A raw x of 98 moved by 7
                    // gives 105; (105 + 2) / 5 rounds to 21, times 5 is 105, minus 2 gives 103, so
                    // the inner x lands on 105.
                    if (onSnap) {
                        gObj.startX = (int) Math.round( ( (double) gObj.startX +
                                alignmentX / 2) / snapInterval) *
                                      snapInterval - alignmentX / 2;
                        gObj.startY = (int) Math.round( ( (double) gObj.startY +
                                alignmentY / 2) / snapInterval) *
                                      snapInterval - alignmentY / 2;
                    }
                    gObj.paintDraging(bufferGraphic);
                }
                // Lines move by the same travel into their temp points, are snapped directly on
                // their coordinates, and are drawn at once; their real points change only on
                // release.
                Hashtable h2 = (Hashtable) selectedLine.get(getParent());
                Enumeration em1 = h2.elements();
                while (em1.hasMoreElements()) {
                    Line line = (Line) em1.nextElement();
                    line.startPointTemp.setLocation(line.startPoint.x +
                            (e.getX() - adjustX),
                            line.startPoint.y +
                            (e.getY() - adjustY));
                    line.endPointTemp.setLocation(line.endPoint.x +
                                              (e.getX() - adjustX),
                                              line.endPoint.y +
                                              (e.getY() - adjustY));
                    if (onSnap) {
                        line.startPointTemp.setLocation(
                                (int) Math.round( (double) line.startPointTemp.x /
                                                 snapInterval) * snapInterval,
                                (int) Math.round( (double) line.startPointTemp.y /
                                                 snapInterval) * snapInterval);
                        line.endPointTemp.setLocation(
                                (int) Math.round( (double) line.endPointTemp.x /
                                                 snapInterval) * snapInterval,
                                (int) Math.round( (double) line.endPointTemp.y /
                                                 snapInterval) * snapInterval);
                    }
                    bufferGraphic.drawLine(line.startPointTemp.x,
                                           line.startPointTemp.y,
                                           line.endPointTemp.x,
                                           line.endPointTemp.y);
                }
                break;
            // Top-left corner: moving left or up grows the size, hence the subtraction. A negative
            // size means the pointer crossed the opposite edge, so the size is made positive and
            // the temporary flip is inverted from the committed one.
            case LEFT & TOP:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.NW_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                endWidth = (int) super.getBounds().getWidth() - (e.getX()) +
                           adjustX; //反相
                if (endWidth < 0) {
                    endWidth = -endWidth;
                    xTmpMirror = !xMirror;
                } else {
                    xTmpMirror = xMirror;
                }
                // Snaps X + endWidth - margin / 2 to the grid and turns it back into a width. With
                // X 98, width 111 and margin 4 this is 207, which rounds to 205, so the width
                // becomes 205 - 98 + 2 = 109.
                if (onSnap) {
                    endWidth = (int) Math.round( (double) ( (int) super.getBounds().getX() +
                            endWidth - alignmentX / 2) / snapInterval) *
                               snapInterval -
                               (int) super.getBounds().getX() + alignmentX / 2;
                }
                // While the dragged left edge is still left of the fixed right edge minus the
                // margin, the right edge stays put and startX = endX - endWidth. Once it crosses,
                // the outline starts at that right edge and extends to the right, mirrored.
                startX = ( (int) super.getBounds().getX() + (e.getX() - adjustX) <
                          endX - alignmentX) ? endX - endWidth :
                        endX - alignmentX; //反相 为让一切在指针始终反相 做方向调整和移动补偿
                endHeight = (int) super.getBounds().getHeight() -
                            (e.getY()) + adjustY; //反相
                if (endHeight < 0) {
                    endHeight = -endHeight;
                    yTmpMirror = !yMirror;
                } else {
                    yTmpMirror = yMirror;
                }
                if (onSnap) {
                    endHeight = (int) Math.round( (double) ( (int) super.getBounds().getY() +
                            endHeight - alignmentY / 2) / snapInterval) *
                                snapInterval -
                                (int) super.getBounds().getY() + alignmentY / 2;
                }
                // Same crossing rule as for startX, applied to the top edge against the fixed
                // bottom edge.
                startY = ( (int) super.getBounds().getY() + (e.getY() - adjustY) <
                          endY - alignmentY) ? endY - endHeight :
                        endY - alignmentY; //反相 为让一切在指针始终反相 做方向调整和移动补偿
                break;
            // Top-right corner: the width grows with the pointer, and the height follows the
            // top-edge rule.
            case RIGHT & TOP:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.NE_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                endWidth = (int) super.getBounds().getWidth() + (e.getX()) -
                           adjustX;
                if (endWidth < 0) {
                    endWidth = -endWidth;
                    xTmpMirror = !xMirror;
                } else {
                    xTmpMirror = xMirror;
                }
                if (onSnap) {
                    endWidth = (int) Math.round( (double) ( (int) super.getBounds().getX() +
                            endWidth - alignmentX / 2) / snapInterval) *
                               snapInterval -
                               (int) super.getBounds().getX() + alignmentX / 2;
                }
                // The left edge keeps the value set at the start of the step unless the pointer is
                // left of this component's left margin; then the outline extends leftward,
                // starting endWidth - margin before X.
                startX = ( (e.getX()) < alignmentX / 2)
                         ? (int) super.getBounds().getX() - endWidth +
                         alignmentX : startX;
                endHeight = (int) super.getBounds().getHeight() -
                            (e.getY()) + adjustY; //反相
                if (endHeight < 0) {
                    endHeight = -endHeight;
                    yTmpMirror = !yMirror;
                } else {
                    yTmpMirror = yMirror;
                }
                if (onSnap) {
                    endHeight = (int) Math.round( (double) ( (int) super.getBounds().getY() +
                            endHeight - alignmentY / 2) / snapInterval) *
                                snapInterval -
                                (int) super.getBounds().getY() + alignmentY / 2;
                }
                startY = ( (int) super.getBounds().getY() + (e.getY() - adjustY) <
                          endY - alignmentY) ? endY - endHeight :
                        endY - alignmentY; //反相
                break;
            // Top edge only: changes endHeight and startY, with the same crossing rule as the top
            // corners.
            case TOP:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.N_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                endHeight = (int) super.getBounds().getHeight() -
                            (e.getY()) + adjustY; //反相
                if (endHeight < 0) {
                    endHeight = -endHeight;
                    yTmpMirror = !yMirror;
                } else {
                    yTmpMirror = yMirror;
                }
                if (onSnap) {
                    endHeight = (int) Math.round( (double) ( (int) super.getBounds().getY() +
                            endHeight - alignmentY / 2) / snapInterval) *
                                snapInterval -
                                (int) super.getBounds().getY() + alignmentY / 2;
                }
                startY = ( (int) super.getBounds().getY() + (e.getY() - adjustY) <
                          endY - alignmentY) ? endY - endHeight :
                        endY - alignmentY; //反相 为让一切在指针始终反相 做方向调整和移动补偿
                break;
            // Bottom-left corner: the width follows the left-edge rule and the height grows
            // downward with the pointer.
            case LEFT & BOTTOM:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.SW_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                endWidth = (int) super.getBounds().getWidth() - (e.getX()) +
                           adjustX; //反相
                if (endWidth < 0) {
                    endWidth = -endWidth;
                    xTmpMirror = !xMirror;
                } else {
                    xTmpMirror = xMirror;
                }
                if (onSnap) {
                    endWidth = (int) Math.round( (double) ( (int) super.getBounds().getX() +
                            endWidth - alignmentX / 2) / snapInterval) *
                               snapInterval -
                               (int) super.getBounds().getX() + alignmentX / 2;
                }
                startX = ( (int) super.getBounds().getX() + (e.getX() - adjustX) <
                          endX - alignmentX) ? endX - endWidth :
                        endX - alignmentX; //反相
                endHeight = (int) super.getBounds().getHeight() +
                            (e.getY()) - adjustY;
                if (endHeight < 0) {
                    endHeight = -endHeight;
                    yTmpMirror = !yMirror;
                } else {
                    yTmpMirror = yMirror;
                }
                if (onSnap) {
                    endHeight = (int) Math.round( (double) ( (int) super.getBounds().getY() +
                            endHeight - alignmentY / 2) / snapInterval) *
                                snapInterval -
                                (int) super.getBounds().getY() + alignmentY / 2;
                }
                // startY stays put unless the pointer is above this component's top margin; then
                // the outline extends upward from the top.
                startY = ( (e.getY()) < alignmentY / 2)
                         ? (int) super.getBounds().getY() - endHeight +
                         alignmentY : startY;
                break;
            // Left edge only: changes endWidth and startX, with the same crossing rule as the left
            // corners.
            case LEFT:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.W_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                endWidth = (int) super.getBounds().getWidth() - (e.getX()) +
                           adjustX; //反相
                if (endWidth < 0) {
                    endWidth = -endWidth;
                    xTmpMirror = !xMirror;
                } else {
                    xTmpMirror = xMirror;
                }
                if (onSnap) {
                    endWidth = (int) Math.round( (double) ( (int) super.getBounds().getX() +
                            endWidth - alignmentX / 2) / snapInterval) *
                               snapInterval -
                               (int) super.getBounds().getX() + alignmentX / 2;
                }
                startX = ( (int) super.getBounds().getX() + (e.getX() - adjustX) <
                          endX - alignmentX) ? endX - endWidth :
                        endX - alignmentX; //反相
                break;
            // Bottom-right corner: both sizes grow with the pointer, and a crossing on either axis
            // extends the outline back past the fixed edge.
            case RIGHT & BOTTOM:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.SE_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                endWidth = (int) super.getBounds().getWidth() + (e.getX()) -
                           adjustX;
                if (endWidth < 0) {
                    endWidth = -endWidth;
                    xTmpMirror = !xMirror;
                } else {
                    xTmpMirror = xMirror;
                }
                if (onSnap) {
                    endWidth = (int) Math.round( (double) ( (int) super.getBounds().getX() +
                            endWidth - alignmentX / 2) / snapInterval) *
                               snapInterval -
                               (int) super.getBounds().getX() + alignmentX / 2;
                }
                startX = ( (e.getX()) < alignmentX / 2)
                         ? (int) super.getBounds().getX() - endWidth +
                         alignmentX : startX;
                endHeight = (int) super.getBounds().getHeight() +
                            (e.getY()) - adjustY;
                if (endHeight < 0) {
                    endHeight = -endHeight;
                    yTmpMirror = !yMirror;
                } else {
                    yTmpMirror = yMirror;
                }
                if (onSnap) {
                    endHeight = (int) Math.round( (double) ( (int) super.getBounds().getY() +
                            endHeight - alignmentY / 2) / snapInterval) *
                                snapInterval -
                                (int) super.getBounds().getY() + alignmentY / 2;
                }
                startY = ( (e.getY()) < alignmentY / 2)
                         ? (int) super.getBounds().getY() - endHeight +
                         alignmentY : startY;
                break;
            // Right edge only: the width grows with the pointer; crossing to the left of the
            // margin extends leftward.
            case RIGHT:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.E_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                endWidth = (int) super.getBounds().getWidth() + (e.getX()) -
                           adjustX;
                if (endWidth < 0) {
                    endWidth = -endWidth;
                    xTmpMirror = !xMirror;
                } else {
                    xTmpMirror = xMirror;
                }
                if (onSnap) {
                    endWidth = (int) Math.round( (double) ( (int) super.getBounds().getX() +
                            endWidth - alignmentX / 2) / snapInterval) *
                               snapInterval -
                               (int) super.getBounds().getX() + alignmentX / 2;
                }
                startX = ( (e.getX()) < alignmentX / 2)
                         ? (int) super.getBounds().getX() - endWidth +
                         alignmentX : startX;
                break;
            // Bottom edge only: the height grows with the pointer; crossing above the margin
            // extends upward.
            case BOTTOM:
                getParent().setCursor(Cursor.getPredefinedCursor(
                        Cursor.S_RESIZE_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                endHeight = (int) super.getBounds().getHeight() +
                            (e.getY()) - adjustY;
                if (endHeight < 0) {
                    endHeight = -endHeight;
                    yTmpMirror = !yMirror;
                } else {
                    yTmpMirror = yMirror;
                }
                if (onSnap) {
                    endHeight = (int) Math.round( (double) ( (int) super.getBounds().getY() +
                            endHeight - alignmentY / 2) / snapInterval) *
                                snapInterval -
                                (int) super.getBounds().getY() + alignmentY / 2;
                }
                startY = ( (e.getY()) < alignmentY / 2)
                         ? (int) super.getBounds().getY() - endHeight +
                         alignmentY : startY;
                break;
            // Other values leave the preview at the committed bounds set at the start of this
            // method.
            default:
                break;
        }
    }

    /**
     * On first placement in a container, creates that container's selection and line tables. The
     * adapter is removed before it is added, so re-adding the object does not register it twice.
     */
    void this_ancestorAdded(AncestorEvent e) {
        if (!selection.containsKey(getParent())) {
            selection.put(getParent(), new Hashtable());
            selectedLine.put(getParent(), new Hashtable());
        }
        getParent().removeMouseListener(mouseAdapter);
        getParent().addMouseListener(mouseAdapter);
    }

    /**
     * Restores the default cursor on exit, except for objects that cannot be dragged and for group
     * members.
     */
    protected void this_mouseExited(MouseEvent e) {
        if (!drawable) {
            return;
        }
        if (grouped) {
            return;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Takes inner bounds, snaps each value to the scaled grid, then adds the margin, half on each
     * side. Example with step 5 and margin 4: (101, 49, 52, 48) becomes (100, 50, 50, 50), then
     * raw (98, 48, 54, 54). The preview fields are reset so that a new drag starts from the
     * committed box.
     */
    public void reshape(int x, int y, int width, int height) {
        int snapInterval =(int) Math.round(GraphicObject.snapInterval*zoomRate);
        if (onSnap) {
            x = (int) Math.round( ( (double) x ) / snapInterval) * snapInterval;
            y = (int) Math.round( ( (double) y ) / snapInterval) * snapInterval;
            width= (int)Math.round((double)width / snapInterval) * snapInterval;
            height= (int) Math.round((double) height / snapInterval) * snapInterval;
        }
        x = x - alignmentX / 2;
        y = y - alignmentY / 2;
        width= width + alignmentX;
        height= height + alignmentY;

        super.reshape(x, y, width, height);
        startWidth = width;
        endWidth = width;
        startHeight = height;
        endHeight = height;
        startX = x;
        startY = y;
    }

    /**
     * Inverse of reshape: strips the margin, so raw (98, 48, 54, 54) reads back as (100, 50, 50,
     * 50). Code in this class that needs raw values calls super.getBounds() instead.
     */
    public Rectangle getBounds() {
        double x = super.getBounds().getX() + alignmentX / 2;
        double y = super.getBounds().getY() + alignmentY / 2;
        double width = super.getBounds().getWidth() - alignmentX;
        double height = super.getBounds().getHeight() - alignmentY;
        return new Rectangle((int) x, (int) y, (int) width, (int) height);
    }



    public boolean isOnSnap() {
        return onSnap;
    }

    public void setOnSnap(boolean onSnap) {
        this.onSnap = onSnap;
    }

    /**
     * Splits on each occurrence of separator and keeps empty pieces: 'a\n\nb' gives a, an empty
     * piece, then b. A trailing separator adds a final empty piece, so 'a\nb\n' gives a, b, then
     * an empty piece. An empty input gives an empty array, so paintComponent draws no text for it.
     */
    public static String[] split(String string, String separator) {
        Vector splitVector = new Vector(); //保存分割字符串的必要变量
        int index = -1;
        String temp = string;
        // The next search begins just past the separator that was found.
        for (int i = 0; i < string.length(); i = separator.length() + index) {
            index = string.indexOf(separator, i); //分隔符在字符串中的索引
            if (index == -1) { //分割到了字符串末尾
                temp = string.substring(i, string.length()); //获得不含分隔符的子字符串
                splitVector.add(temp); //将子字符串动态增加到splitVector中
                break; //退出循环体
            }
            temp = string.substring(i, index); //获得不含分隔符的子字符串
            splitVector.add(temp); //将子字符串动态增加到splitVector中
            if (index == string.length() - 1) //分隔符位于字符串末尾的情况
                splitVector.add(""); //动态增加空字符串到splitVector中
        }
        String[] splitArray = new String[splitVector.size()];
        for (int i = 0; i < splitVector.size(); i++)
            splitArray[i] = (String) splitVector.get(i);
        return splitArray;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    /**
     * Sets the shared Ctrl flag, which every object's click logic reads.
     */
    void this_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
            ctrlPressed = true;
        }
    }


    /**
     * Releasing Ctrl clears the shared flag. Delete asks for confirmation, then removes every
     * selected object from the parent and, on a DrawingPanel, every selected line from its lines,
     * and empties both tables. Nothing is removed when both tables are empty.
     */
    void this_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
            ctrlPressed = false;
        }

        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            String msg = "确认删除所选择之元件?";
            int res = JOptionPane.showConfirmDialog(null, msg, "信息通知",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                Container parent = getParent();
                Hashtable h = (Hashtable) selection.get(parent);
                Hashtable h2 = (Hashtable) selectedLine.get(parent);
                if (h.size()+h2.size() < 1) return;
                Enumeration em = h.elements();
                while (em.hasMoreElements()) {
                    GraphicObject gObj = (GraphicObject) em.nextElement();
                    parent.remove(gObj);
                }
                if (parent instanceof DrawingPanel) {
                    DrawingPanel parentD = (DrawingPanel) parent;
                    Enumeration em1 = h2.elements();
                    while (em1.hasMoreElements()) {
                        Line lObj = (Line) em1.nextElement();
                        parentD.lines.remove(lObj);
                    }
                }
                h.clear();
                h2.clear();
                parent.repaint();
            }
        }
    }

    public Rectangle getSelectionBounds(){ return getSelectionBounds(getParent());}

    /**
     * Returns the smallest box holding every selected object's inner bounds; lines are not
     * included. x and y start at the parent's size so that any object's corner is smaller. An
     * empty selection returns the parent's width and height with zero size.
     */
    public Rectangle getSelectionBounds(Container parent) {
            int x = (int) parent.getBounds().getWidth();
            int y = (int) parent.getBounds().getHeight();
            int height = 0;
            int width = 0;
            Hashtable h = (Hashtable) selection.get(parent);
            Enumeration em = h.elements();
            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                if ( (int) gObj.getBounds().getX() < x) {
                    x = (int) gObj.getBounds().getX();
                }
                if ( (int) gObj.getBounds().getY() < y) {
                    y = (int) gObj.getBounds().getY();
                }
                if ( (int) gObj.getBounds().getX() +
                    (int) gObj.getBounds().getWidth() - x > width) {
                    width = (int) gObj.getBounds().getX() +
                            (int) gObj.getBounds().getWidth() - x;
                }
                if ( (int) gObj.getBounds().getY() +
                    (int) gObj.getBounds().getHeight() - y > height) {
                    height = (int) gObj.getBounds().getY() +
                             (int) gObj.getBounds().getHeight() - y;
                }
            }
            return new Rectangle(x, y, width, height);
        }


    public Hashtable getSelection(){ return getSelection(getParent());}
    /**
     * Creates the parent's table on demand so callers always get one; it does not create the line
     * table.
     */
    public static Hashtable getSelection(Container parent) {
        Hashtable h;
        if (selection.containsKey(parent)) {
            h = (Hashtable) selection.get(parent);
        } else {
            h = new Hashtable();
            selection.put(parent, h);
        }
        return h;
    }
    public void groupSelection(){
        groupSelection(getParent());
    }

    /**
     * Requires more than one item in total. Members leave the parent and are marked grouped and
     * unselected, and lines leave a DrawingPanel's list. The group is built from copies because
     * the tables are cleared next; it is then added, selected and focused so that it receives
     * keys.
     */
    public static void groupSelection(Container parent) {
        Hashtable h = (Hashtable) selection.get(parent);
        Hashtable h2 = (Hashtable) selectedLine.get(parent);
        if (h.size()+h2.size() <= 1) return;
        Enumeration em = h.elements();
        while (em.hasMoreElements()) {
            GraphicObject gObj = (GraphicObject) em.nextElement();
            parent.remove(gObj);
            gObj.selected = false;
            gObj.grouped = true;
        }
        if (parent instanceof DrawingPanel) {
            DrawingPanel dp = (DrawingPanel) parent;

            Enumeration em1 = h2.elements();
            while (em1.hasMoreElements()) {
                Line line = (Line) em1.nextElement();
                line.selected = false;
                dp.lines.remove(line);
            }
        }
        GraphicGroup gg = new GraphicGroup((Hashtable) h.clone(),
                                         (Hashtable) h2.clone());
        h2.clear();
        h.clear();
        parent.add(gg);
        gg.selected = true;
        gg.lastSelectStatus = true;
        h.put(gg, gg); //必须要再放入一个，否则lastSelectStatus会等于false
        gg.grabFocus();
        parent.repaint();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    void menuItemGrouped_actionPerformed(ActionEvent e) {
        groupSelection();
    }

    /**
     * Reachable only from the popup, whose ungroup item setPopup enables only for groups.
     */
    void menuItemDisGroup_actionPerformed(ActionEvent e) {
        ((GraphicGroup)this).disGrouped();
    }

    /**
     * Saves a snapshot to the common library; any failure shows a message dialog instead of
     * propagating.
     */
    void menuItemSaveAsComm_actionPerformed(ActionEvent e) {
        GraphicInfo ginfo = getInfo();
        try {
            sInfoAccesser.setInfoType(InfoAccesser.COMMON_INFO);
            sInfoAccesser.saveInfo(ginfo);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "元件存入失败", "",
                                          JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Saves a snapshot to the individual library through infoAccesser, showing a message dialog on
     * failure.
     */
    void menuItemSaveAs_actionPerformed(ActionEvent e) {
        GraphicInfo ginfo = getInfo();
        try {
            infoAccesser.setInfoType(InfoAccesser.INDIVIDUAL_INFO);
            infoAccesser.saveInfo(ginfo);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "元件存入失败", "",
                                          JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Snapshot of the object's settings with its inner bounds. A group also adds one sub-snapshot
     * per member, built recursively and carrying that member's fraction array, plus a shallow copy
     * of its line table.
     */
    public GraphicInfo getInfo() {

        GraphicInfo result = new GraphicInfo();
        result.setClassName(getClass().getName());
        result.setText(getText());
        result.setOnSnap(onSnap);
        result.setXMirror(xMirror);
        result.setYMirror(yMirror);
        result.setRectangle(getBounds());
        result.setBackground(getBackground());
        result.setForeground(getForeground());
        result.setBorder(getBoderColor());
        result.setBoderSize(getBoderSize());
        result.setOpaque(isOpaque());
        result.setEditable(isEditable());
        result.setDrawable(isDrawable());
        result.setFont(getFont());
        if (this instanceof GraphicGroup) {
            Enumeration em = ( (GraphicGroup) this).gObjects.keys();
            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                GraphicInfo subInf = gObj.getInfo();
                subInf.setFArr( ( (float[]) ( (GraphicGroup) this).gObjects.get(gObj)));
                result.addSubInfo(subInf);
            }
            result.setLines( (Hashtable) ( (GraphicGroup) this).lines.clone());
            return result;
        }
        return result;
    }

    public InfoAccesser getInfoAccesser() {
        return infoAccesser;
    }

    public void setInfoAccesser(InfoAccesser infoAccesser) {
        this.infoAccesser = infoAccesser;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public Color getBoderColor() {
        return boderColor;
    }

    public void setBoderColor(Color boderColor) {
        this.boderColor = boderColor;
    }

    public int getBoderSize() {
        return boderSize;
    }

    /**
     * Also resets the margin to size + 3, so a border of 3 gives 6. Raw bounds are unchanged, so
     * getBounds reads differently afterwards until the next reshape.
     */
    public void setBoderSize(int boderSize) {
        this.boderSize = boderSize;
        alignmentX = alignmentY = boderSize + 3;
    }

    public boolean isFixX() {
        return fixX;
    }

    public void setFixX(boolean fixX) {
        this.fixX = fixX;
    }

    public boolean isFixY() {
        return fixY;
    }

    public void setFixY(boolean fixY) {
        this.fixY = fixY;
    }

    public static int getSnapInterval() {
        return snapInterval;
    }

    /**
     * Static: changes the grid for every object.
     */
    public static void setSnapInterval(int snapInterval) {
        GraphicObject.snapInterval = snapInterval;
    }
}
