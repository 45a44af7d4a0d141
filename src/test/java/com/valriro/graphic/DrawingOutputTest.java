/*
 * Checks the three ways a drawing leaves the canvas by painting it onto white images and probing
 * single pixels. Most tests start from the 100x100 sample drawing of TestSupport, a 3-wide line
 * from (10,10) to (90,10) over a 40x20 rectangle at (20,40). Each probe point follows from those
 * coordinates after the viewer's scaling, after the page's imageable-area offset, or with no
 * change at all. Viewer painting runs on the event thread through TestSupport.run, while printing
 * and the grid test paint directly.
 */
package com.valriro.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** What a drawing gives out of the canvas: the viewer, the printed page and the .jpg. */
public class DrawingOutputTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * Fills the whole image white first, so any pixel that is not white was put there by the
   * painting under test.
   */
  static BufferedImage image(int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(java.awt.Color.white);
    g.fillRect(0, 0, width, height);
    return image;
  }

  /**
   * A pixel counts as dark only when all three channels are below 100, so black strokes pass while
   * pure red (255, 0, 0) and white fail.
   */
  static boolean dark(BufferedImage image, int x, int y) {
    int rgb = image.getRGB(x, y);
    return ((rgb >> 16) & 0xff) < 100 && ((rgb >> 8) & 0xff) < 100 && (rgb & 0xff) < 100;
  }

  @Test
  public void viewerPaintsADrawingFromATicFileScaledToItsSize() throws Exception {
    // Going through a .tic file first makes the viewer work from deserialized info rather than
    // from the live panel.
    DrawingInfo info = TestSupport.throughTicFile(TestSupport.sampleDrawing().getInfo(), tmp.newFile("a.tic"));
    BufferedImage image = image(200, 200);
    TestSupport.run(() -> {
      DrawingViewer viewer = new DrawingViewer(info);
      viewer.setSize(200, 200);
      viewer.paint(image.getGraphics());
    });
    // The 100x100 drawing in a 200x200 viewer doubles. The line at y 10 lands at y 20 and its
    // midpoint x 50 at 100. The rectangle's sides at x 20 and 60 land at 40 and 120, and its
    // mid-height y 50 at 100.
    assertTrue("line at twice its place", dark(image, 100, 20));
    assertTrue("rectangle's left side", dark(image, 40, 100));
    assertTrue("rectangle's right side", dark(image, 120, 100));
    assertTrue("inside the rectangle is empty", !dark(image, 80, 100));
    assertTrue("nothing at the unscaled place", !dark(image, 100, 10) && !dark(image, 20, 50));
  }

  @Test
  public void printPaintsPageZeroOnTheImageableAreaAndNoOtherPage() throws Exception {
    Paper paper = new Paper();
    paper.setSize(300, 300);
    paper.setImageableArea(50, 60, 200, 200);
    PageFormat page = new PageFormat();
    page.setPaper(paper);
    BufferedImage image = image(300, 300);
    DrawingPanel dp = TestSupport.sampleDrawing();

    // The imageable area starts at (50, 60), so the line at y 10 prints at y 70, and the
    // rectangle's left side at x 20 prints at x 70 with mid-height 50 at 110.
    assertEquals(Printable.PAGE_EXISTS, dp.print(image.getGraphics(), page, 0));
    assertTrue("line", dark(image, 100, 70));
    assertTrue("rectangle", dark(image, 70, 110));
    assertTrue("nothing off the imageable area", !dark(image, 50, 10) && !dark(image, 20, 50));
    // A second page index gets NO_SUCH_PAGE, so the drawing prints as one page.
    assertEquals(Printable.NO_SUCH_PAGE, dp.print(image(300, 300).getGraphics(), page, 1));
  }

  @Test
  public void saveToJpgWritesAJpegOfTheDrawing() throws Exception {
    // saveToJpg takes no path and writes this fixed file; deleting it first keeps a file left by
    // an earlier run from passing the test.
    File jpg = new File("/test.jpg");
    jpg.delete();
    try {
      TestSupport.sampleDrawing().saveToJpg();
      BufferedImage image = ImageIO.read(jpg);
      assertNotNull("a readable JPEG", image);
      // The JPEG keeps the drawing's own 100x100 size and coordinates, unscaled.
      assertEquals(100, image.getWidth());
      assertEquals(100, image.getHeight());
      assertTrue("line", dark(image, 50, 10));
      assertTrue("rectangle", dark(image, 20, 50));
      // A point inside the rectangle, clear of its sides, must stay light even after lossy
      // compression.
      assertTrue(!dark(image, 40, 50));
    }
    finally {
      jpg.delete();
    }
  }

  @Test
  public void aPictureUnderTheDrawingStaysUnderItsShapesInTheViewerAndOnThePage() throws Exception {
    BufferedImage picture = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = picture.createGraphics();
    g.setColor(java.awt.Color.red);
    g.fillRect(0, 0, 100, 100);
    DrawingPanel dp = TestSupport.sampleDrawing();
    // Every pixel of the red picture is pure red, which dark() rejects, so only the shapes can
    // make a probe point dark.
    dp.setBackgroundImage(picture);

    BufferedImage viewed = image(100, 100);
    TestSupport.run(() -> {
      DrawingViewer viewer = new DrawingViewer(dp, new java.awt.Dimension(100, 100));
      viewer.setSize(100, 100);
      viewer.paint(viewed.getGraphics());
    });
    Paper paper = new Paper();
    // An imageable area at the origin with the drawing's size keeps page coordinates equal to
    // canvas coordinates, so both outputs share the probe points.
    paper.setImageableArea(0, 0, 100, 100);
    PageFormat pageFormat = new PageFormat();
    pageFormat.setPaper(paper);
    BufferedImage page = image(100, 100);
    dp.print(page.getGraphics(), pageFormat, 0);
    for (BufferedImage out : new BufferedImage[] {viewed, page}) {
      // (33, 33) lies above the rectangle (y 40 to 60) and below the line (y 10), so it shows the
      // picture unmixed while the shapes must still be painted over it.
      assertEquals("the picture", java.awt.Color.red.getRGB(), out.getRGB(33, 33));
      assertTrue("rectangle", dark(out, 20, 50));
      assertTrue("line", dark(out, 50, 10));
    }
  }

  @Test
  public void aDrawingOpenedFarZoomedOutPaintsItsGrid() throws Exception {
    DrawingImgInfo info = new DrawingImgInfo();
    info.setSize(new java.awt.Dimension(800, 600));
    // 800x600 at zoom 0.05 is 40x30, the size of the image the panel is painted into.
    info.zoomRate = 0.05;
    DrawingPanel dp = info.getDrawingPanel();
    dp.setSize(dp.getPreferredSize());
    BufferedImage image = image(40, 30);
    dp.paint(image.getGraphics());
    // The grid pixel must be neither white nor dark, which tells a grid line apart from both the
    // background and the shapes.
    assertTrue("grid", !dark(image, 5, 5) && image.getRGB(5, 5) != java.awt.Color.white.getRGB());
  }
}
