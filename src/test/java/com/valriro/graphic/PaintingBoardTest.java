package com.valriro.graphic;

import static com.valriro.graphic.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JFrame;

import org.junit.Test;

public class PaintingBoardTest {
  @Test
  public void rectangleToolDrawsOnTheCanvasShownAndGoesBackToSelect() throws Exception {
    PaintingBoard board = TestSupport.call(PaintingBoard::new);
    JFrame frame = TestSupport.show(board, 1024, 768);
    try {
      DrawingInfo blank = new DrawingImgInfo();
      blank.setSize(new Dimension(800, 600));
      DrawingPanel dp = TestSupport.call(blank::getDrawingPanel);
      run(() -> {
        board.setDrawingPanel(dp);
        frame.validate();
        board.addRect.doClick();
      });
      assertSame(dp, board.getDrawingPanel());
      assertEquals("画矩形", board.jTextField1.getText());
      assertEquals(new Dimension(800, 600), dp.getSize());

      run(() -> TestSupport.drag(dp, 100, 100, 200, 160));
      DrawingInfo info = board.getInfo();
      assertEquals(1, info.gInfos.size());
      GraphicInfo rect = (GraphicInfo) info.gInfos.get(0);
      assertEquals(RectangleObject.class.getName(), rect.getClassName());
      assertEquals(new Rectangle(100, 100, 100, 60), rect.getRectangle());
      assertEquals("待选取", board.jTextField1.getText());
    }
    finally {
      run(() -> frame.dispose());
    }
  }
}
