/*
 * Draws and moves lines on a DrawingPanel shown in a real frame, driven by the mouse events that
 * TestSupport.drag sends. It also checks that lines come back unchanged from a .tic file. JUnit
 * builds a new instance per test, so each test gets a new panel, and the frame is disposed after
 * it.
 */
package com.valriro.graphic;

import static com.valriro.graphic.TestSupport.drag;
import static com.valriro.graphic.TestSupport.run;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LineTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  DrawingPanel dp = new DrawingPanel();
  JFrame frame;

  @Before
  public void showCanvas() throws Exception {
    dp.setPreferredSize(new Dimension(400, 300));
    // The frame is larger than the panel's preferred 400x300, so every drag point lands on the
    // panel.
    frame = TestSupport.show(dp, 450, 350);
  }

  @After
  public void close() throws Exception {
    run(() -> frame.dispose());
  }

  @Test
  public void dragWithALineToolDrawsThatLine() throws Exception {
    run(() -> {
      dp.setOpStatus(DrawingPanel.DRAW_LINE);
      dp.setLineType(DrawingPanel.ARROW_LINE);
      dp.setAddSize(3);
      dp.setColor(Color.red);
      drag(dp, 10, 20, 110, 70);
    });
    assertEquals(1, dp.lines.size());
    Line line = (Line) dp.lines.get(0);
    assertEquals(new Point(10, 20), line.startPoint);
    assertEquals(new Point(110, 70), line.endPoint);
    assertEquals(DrawingPanel.ARROW_LINE, line.getType());
    assertEquals(3, line.getSize());
    assertEquals(Color.red, line.color);
  }

  @Test
  public void selectDragsALineByItsMiddleAndStretchesItByAnEnd() throws Exception {
    // No tool is set here, so the drags below run with the panel's starting status.
    Line line = new Line(new Point(20, 20), new Point(120, 20));
    dp.lines.add(line);
    // Grabbing the line at its middle (70, 20) and moving by (+30, +30) shifts both ends: (20,20)
    // to (50,50) and (120,20) to (150,50).
    run(() -> drag(dp, 70, 20, 100, 50));
    assertEquals(new Point(50, 50), line.startPoint);
    assertEquals(new Point(150, 50), line.endPoint);

    // Grabbing the start end at (50, 50) moves only that end, to (40, 90); the other end stays at
    // (150, 50).
    run(() -> drag(dp, 50, 50, 40, 90));
    assertEquals(new Point(40, 90), line.startPoint);
    assertEquals(new Point(150, 50), line.endPoint);
  }

  @Test
  public void linesComeBackFromATicFile() throws Exception {
    run(() -> {
      dp.setOpStatus(DrawingPanel.DRAW_LINE);
      dp.setLineType(DrawingPanel.DOUBLE_LINE);
      dp.setAddSize(2);
      drag(dp, 30, 40, 200, 90);
      dp.setLineType(DrawingPanel.SLASH_LINE);
      drag(dp, 60, 200, 250, 150);
    });
    // Two lines of different types are written and read back, then rebuilt into a new panel on the
    // event thread.
    DrawingInfo info = TestSupport.throughTicFile(dp.getInfo(), tmp.newFile("lines.tic"));
    DrawingPanel opened = TestSupport.call(info::getDrawingPanel);
    assertEquals(2, opened.lines.size());
    assertEquals(TestSupport.describe(dp), TestSupport.describe(opened));
  }
}
