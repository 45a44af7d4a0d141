/*
 * Runs the full PaintingBoard on an 800x600 blank canvas from a DrawingImgInfo, clicking its tool
 * buttons and side-panel controls and dragging on the canvas. The checks cover the status text as
 * a tool is chosen and used, and which shape a property change lands on. They also cover a
 * free-hand stroke under stretching and pictures that cannot be read. Setup hands the canvas to
 * the board and validates the frame, so the canvas has its real size before the first drag.
 */
package com.valriro.graphic;

import static com.valriro.graphic.TestSupport.button;
import static com.valriro.graphic.TestSupport.drag;
import static com.valriro.graphic.TestSupport.find;
import static com.valriro.graphic.TestSupport.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class PaintingBoardTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  PaintingBoard board;
  JFrame frame;
  DrawingPanel dp;

  @Before
  public void showABlankCanvas() throws Exception {
    board = TestSupport.call(PaintingBoard::new);
    frame = TestSupport.show(board, 1024, 768);
    DrawingInfo blank = new DrawingImgInfo();
    blank.setSize(new Dimension(800, 600));
    dp = TestSupport.call(blank::getDrawingPanel);
    run(() -> {
      board.setDrawingPanel(dp);
      frame.validate();
    });
  }

  @After
  public void close() throws Exception {
    run(() -> frame.dispose());
  }

  @Test
  public void rectangleToolDrawsOnTheCanvasShownAndGoesBackToSelect() throws Exception {
    // Picking the tool leaves the same canvas in place and shows its status text, and the canvas
    // keeps the 800x600 it was built with.
    run(board.addRect::doClick);
    assertSame(dp, board.getDrawingPanel());
    assertEquals("画矩形", board.jTextField1.getText());
    assertEquals(new Dimension(800, 600), dp.getSize());

    run(() -> drag(dp, 100, 100, 200, 160));
    DrawingInfo info = board.getInfo();
    assertEquals(1, info.gInfos.size());
    GraphicInfo rect = (GraphicInfo) info.gInfos.get(0);
    assertEquals(RectangleObject.class.getName(), rect.getClassName());
    // The drag from (100, 100) to (200, 160) gives a rectangle at the press point, 100 wide and 60
    // high, and the status text returns to "待选取" afterwards.
    assertEquals(new Rectangle(100, 100, 100, 60), rect.getRectangle());
    assertEquals("待选取", board.jTextField1.getText());
  }

  @Test
  public void sidePanelChangesOnlyTheSelectedShape() throws Exception {
    run(() -> {
      board.addRect.doClick();
      drag(dp, 100, 100, 200, 160);
      board.addText.doClick();
      drag(dp, 300, 100, 400, 160);
    });
    RectangleObject rect = find(dp, RectangleObject.class);
    TextObject text = find(dp, TextObject.class);
    Font textFont = text.getFont();

    run(() -> {
      // The area from (50, 50) to (150, 130) overlaps the rectangle (100..200 by 100..160) but not
      // the text shape starting at x 300, so only the rectangle is selected.
      drag(dp, 50, 50, 150, 130);
      button(board, "边框").doClick();
      board.redButton.doClick();
      board.lineSizeCombo.setSelectedItem("4");
      // Choosing the blank item after "4" leaves the border size at 4, as checked below.
      board.lineSizeCombo.setSelectedItem(" ");
    });
    assertEquals(Color.red, rect.getBoderColor());
    assertEquals(4, rect.getBoderSize());
    assertEquals(Color.black, text.getBoderColor());
    assertEquals(textFont, text.getFont());

    run(() -> {
      // This area, from (250, 50) to (350, 130), overlaps only the text shape at x 300..400.
      drag(dp, 250, 50, 350, 130);
      board.fontStyleCombo.setSelectedItem("粗体");
      board.fontSizeCombo.setSelectedItem(30);
      button(board, "边框").doClick();
      // The colour button comes after "字体" is clicked, so the blue goes to the text's foreground
      // and the border stays black.
      button(board, "字体").doClick();
      board.blueButton.doClick();
    });
    assertEquals(Font.BOLD, text.getFont().getStyle());
    assertEquals(30, text.getFont().getSize());
    assertEquals(Color.blue, text.getForeground());
    assertEquals(Color.black, text.getBoderColor());
    assertEquals(Color.red, rect.getBoderColor());
    assertEquals(4, rect.getBoderSize());
  }

  @Test
  public void freeToolDrawsAStrokeThatStaysFlatWhenStretched() throws Exception {
    run(() -> {
      board.addFree.doClick();
      dp.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
      // A horizontal drag from (100, 200) to (300, 200); afterwards the stroke is the only shape
      // on the canvas.
      drag(dp, 100, 200, 300, 200);
    });
    PolylineObject stroke = find(dp, PolylineObject.class);
    assertArrayEquals(new GraphicObject[] {stroke}, dp.getGraphic());
    int[] ys = stroke.ys.clone();

    // Doubling the stroke's width must leave its y coordinates untouched; the empty run that
    // follows lets anything queued by setBounds finish before the check.
    run(() -> stroke.setBounds(stroke.getX(), stroke.getY(), stroke.getWidth() * 2, stroke.getHeight()));
    run(() -> {});
    assertArrayEquals(ys, stroke.ys);
  }

  @Test
  public void aPictureThatCannotBeReadIsLeftOut() throws Exception {
    File notAPicture = tmp.newFile("bg.gif");
    Files.write(notAPicture.toPath(), "not a picture".getBytes());
    // The text file cannot be read as a picture, and the board leaves the background empty; a
    // DrawingImgInfo given the same URL builds its panel the same way.
    board.setImage(notAPicture.toURI().toURL().toString(), 1, 800, 600);
    assertNull(dp.getBackgroundImage());

    DrawingImgInfo info = new DrawingImgInfo();
    info.imageURL = notAPicture.toURI().toURL().toString();
    info.setSize(new Dimension(800, 600));
    assertNull(info.getDrawingPanel().getBackgroundImage());
  }
}
