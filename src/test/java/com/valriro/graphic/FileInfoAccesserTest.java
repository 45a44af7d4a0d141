/*
 * Exercises the local component library end to end against a temp folder. A group is saved through
 * its dialogs, then listed, chosen in GraphicChooser and removed. A drawing is stored, found, read
 * and removed under a key. The @Before step must run before any accesser call, since those calls
 * work from rootDir and panelFile.
 */
package com.valriro.graphic;

import static com.valriro.graphic.TestSupport.OK;
import static com.valriro.graphic.TestSupport.answering;
import static com.valriro.graphic.TestSupport.classify;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The local component library and drawing store, kept in a temp folder. */
public class FileInfoAccesserTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  FileInfoAccesser library = new FileInfoAccesser();

  @Before
  public void libraryInTempFolder() {
    // Both paths are plain fields set directly, so the library reads and writes only inside the
    // test's folder.
    library.rootDir = tmp.getRoot().getPath();
    library.panelFile = new File(tmp.getRoot(), "PanelInfos.tic").getPath();
  }

  @Test
  public void savedComponentIsListedPreviewedChosenAndRemoved() throws Exception {
    GraphicInfo group = TestSupport.groupInfo();
    // The first dialog is the classify input, which has no JOptionPane and so is reported by its
    // title; the second is the success message.
    assertEquals(asList("存入本端元件库", "元件存入成功"),
                 answering(() -> library.saveInfo(group), classify("body", "parts"), OK));
    assertEquals(asList("parts"), library.readClassify());
    assertEquals("body", ((GraphicInfo) library.readInfo().get(0)).getName());
    assertTrue(library.containsName("body"));

    GraphicObject[] chosen = new GraphicObject[1];
    int[] listed = new int[1];
    DrawingPanel[] preview = new DrawingPanel[1];
    // The chooser is modal, so its list is read and its button pressed from the answer while
    // showChooser is still blocking inside the event-thread call.
    List<String> said = answering(() -> chosen[0] = GraphicChooser.showChooser(library), d -> {
      GraphicChooser chooser = (GraphicChooser) d;
      listed[0] = chooser.jList1.getModel().getSize();
      chooser.jList1.setSelectedIndex(0);
      preview[0] = chooser.tiDrawingPanel1.getDrawingPanel();
      chooser.jButton1.doClick();
    });
    assertEquals(asList("元件库"), said);
    assertEquals(1, listed[0]);
    // The chosen object is the saved rectangle and circle rebuilt as one group of two.
    assertEquals(2, ((GraphicGroup) chosen[0]).gObjects.size());
    // The returned object is the very one placed in the chooser's preview canvas.
    assertSame(preview[0], chosen[0].getParent());

    // removeInfo returns what is left, which is empty once the only component goes.
    assertEquals(0, library.removeInfo("body").size());
    assertFalse(library.containsName("body"));
    assertFalse(library.removeClassify("parts").contains("parts"));
    assertFalse(library.readClassify().contains("parts"));
  }

  @Test
  public void drawingSavedByKeyReadsBackAndIsRemoved() throws Exception {
    // getInfo runs on the event thread like the rest of the Swing code.
    DrawingInfo drawing = TestSupport.call(() -> TestSupport.sampleDrawing().getInfo());
    library.savePanel(drawing, "k1");
    assertTrue(library.containsPanel("k1"));
    assertFalse(library.containsPanel("k2"));

    DrawingInfo back = library.readPanelInfo("k1");
    assertEquals(new Dimension(100, 100), back.getSize());
    // The sample drawing holds one shape and one line, and both survive the round trip by key.
    assertEquals(1, back.gInfos.size());
    assertEquals(1, back.lines.size());

    library.removePanel("k1");
    assertFalse(library.containsPanel("k1"));
  }
}
