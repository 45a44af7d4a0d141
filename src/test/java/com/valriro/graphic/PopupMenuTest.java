/*
 * Opens the canvas's right-click menus over two 60x40 rectangles and checks which items are
 * enabled. It picks items to group and ungroup shapes, to group a selection that includes a line,
 * and to leave a shape tool. Each test first selects with a drag in SELECT_AREA mode and then
 * right-clicks. shownMenu reads the open popup from MenuSelectionManager, and choose closes it
 * before clicking an item. After each test the selected path is cleared, so a popup left open does
 * not outlive the frame.
 */
package com.valriro.graphic;

import static com.valriro.graphic.TestSupport.run;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Right clicks as they come on X11: the popup trigger with the press, none with the release. */
public class PopupMenuTest {
  DrawingPanel dp = new DrawingPanel();
  RectangleObject left = new RectangleObject();
  RectangleObject right = new RectangleObject();
  JFrame frame;

  @Before
  public void showTwoShapes() throws Exception {
    dp.setPreferredSize(new Dimension(400, 300));
    frame = TestSupport.show(dp, 450, 350);
    run(() -> {
      left.setBounds(20, 20, 60, 40);
      right.setBounds(120, 20, 60, 40);
      dp.add(left);
      dp.add(right);
      dp.setOpStatus(DrawingPanel.SELECT_AREA);
    });
  }

  @After
  public void close() throws Exception {
    run(() -> {
      MenuSelectionManager.defaultManager().clearSelectedPath();
      frame.dispose();
    });
  }

  /** The popup menu shown, as "item" for an enabled item and "(item)" for a disabled one. */
  static List<String> shownMenu() throws Exception {
    return TestSupport.call(() -> {
      List<String> items = new ArrayList<String>();
      MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
      // With no visible popup at the head of the selected path the list stays empty, so a missing
      // menu fails the comparison rather than throwing.
      if (path.length > 0 && path[0] instanceof JPopupMenu && ((JPopupMenu) path[0]).isVisible()) {
        for (Component c : ((JPopupMenu) path[0]).getComponents()) {
          // The cast requires every child of the popup to be a JMenuItem.
          JMenuItem item = (JMenuItem) c;
          items.add(item.isEnabled() ? item.getText() : "(" + item.getText() + ")");
        }
      }
      return items;
    });
  }

  static void choose(String text) throws Exception {
    run(() -> {
      JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      // The menu is taken from the path and the path is cleared before the click, so the item's
      // action runs with no popup showing.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      TestSupport.button(menu, text).doClick();
    });
  }

  @Test
  public void rightClickOnShapesGroupsAndUngroupsThem() throws Exception {
    run(() -> {
      // The drag from (5, 5) to (250, 100) covers both rectangles. (50, 40) lies inside the left
      // one, so the click goes to that shape with the point converted to (30, 20).
      TestSupport.drag(dp, 5, 5, 250, 100);
      TestSupport.rightClick(dp, 50, 40);
    });
    // With two separate shapes selected, only "群组" is enabled.
    assertEquals(asList("群组", "(取消群组)", "(存入本端元件库)", "(存入共用元件库)"), shownMenu());

    choose("群组");
    assertEquals(1, dp.getComponentCount());
    GraphicGroup group = (GraphicGroup) dp.getComponent(0);
    assertEquals(2, group.gObjects.size());

    run(() -> TestSupport.rightClick(dp, 50, 40));
    // Clicking the group shows the opposite: grouping disabled, ungrouping and both library items
    // enabled.
    assertEquals(asList("(群组)", "取消群组", "存入本端元件库", "存入共用元件库"), shownMenu());

    choose("取消群组");
    assertEquals(2, dp.getComponentCount());
    assertTrue(left.getParent() == dp && right.getParent() == dp);
    assertTrue(left.selected && right.selected);
    // Ungrouping puts each shape back on the canvas, still selected, at its original canvas
    // position (20, 20).
    assertEquals(new Point(20, 20), left.getBounds().getLocation());
  }

  @Test
  public void rightClickOnALineOpensTheCanvasMenuThatGroupsTheSelection() throws Exception {
    Line line = new Line(new Point(100, 200), new Point(300, 200));
    dp.lines.add(line);
    run(() -> {
      // The drag covers both rectangles and the line at y 200. (200, 200) is on the line and on no
      // shape, so the click reaches the canvas itself and opens its three-item menu.
      TestSupport.drag(dp, 5, 5, 350, 250);
      TestSupport.rightClick(dp, 200, 200);
    });
    assertEquals(asList("群组", "(取消群组)", "(存入元件库)"), shownMenu());

    choose("群组");
    // Grouping moves the line out of the canvas's own list into the group's table of lines, beside
    // the two rectangles.
    assertEquals(0, dp.lines.size());
    GraphicGroup group = (GraphicGroup) dp.getComponent(0);
    assertEquals(2, group.gObjects.size());
    assertTrue(group.lines.containsKey(line));
  }

  @Test
  public void rightClickWithAShapeToolDropsBackToSelect() throws Exception {
    run(() -> {
      dp.setTempGraphic(new TriangleObject());
      dp.setOpStatus(DrawingPanel.ADD_GEOMETRY);
      // The right click at (300, 200) lands on empty canvas while the triangle tool is active.
      TestSupport.rightClick(dp, 300, 200);
    });
    assertEquals(DrawingPanel.SELECT_AREA, dp.getOpStatus());
    assertNull(dp.getTempGraphic());
    // The two rectangles remain and no triangle was added.
    assertEquals(2, dp.getComponentCount());
  }
}
