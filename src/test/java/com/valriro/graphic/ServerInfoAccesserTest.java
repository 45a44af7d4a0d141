/*
 * Checks the common component library and the drawing store of ServerInfoAccesser, with the
 * service's files kept in a temp folder named through a system property. Components are saved
 * through the classify dialog and the messages after it, then found again by a new accesser and
 * deleted with GraphicChooser's buttons. Drawings are saved, read, tested and removed by key. The
 * property is set before any call and cleared after, so it does not carry into other tests.
 */
package com.valriro.graphic;

import static com.valriro.graphic.TestSupport.CANCEL_CLASSIFY;
import static com.valriro.graphic.TestSupport.OK;
import static com.valriro.graphic.TestSupport.answering;
import static com.valriro.graphic.TestSupport.classify;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valriro.tiservice.ServiceCaller;

import java.awt.Dimension;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The common component library and drawing store on the (stand-in) server, kept in a temp folder. */
public class ServerInfoAccesserTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  ServerInfoAccesser common = new ServerInfoAccesser();

  @Before
  public void serviceInTempFolder() {
    System.setProperty(ServiceCaller.DIR_PROPERTY, tmp.getRoot().getPath());
    // COMMON_INFO is chosen here, so every call on common works on the common library.
    common.setInfoType(InfoAccesser.COMMON_INFO);
  }

  @After
  public void clear() {
    System.clearProperty(ServiceCaller.DIR_PROPERTY);
  }

  @Test
  public void componentSavedInTheCommonLibraryIsThereInALaterRunAndTheChooserDeletesIt() throws Exception {
    GraphicInfo group = TestSupport.groupInfo();
    assertEquals(asList("存入共用元件库", "元件存入成功"),
                 answering(() -> common.saveInfo(group), classify("body", "parts"), OK));

    // A second accesser of the same type sees what the first one stored, so the data lives in the
    // folder rather than in the object.
    ServerInfoAccesser later = new ServerInfoAccesser();
    later.setInfoType(InfoAccesser.COMMON_INFO);
    assertEquals(asList("parts"), later.readClassify());
    // containsName is asked after the classify is set to "parts", the one the component was saved
    // in.
    later.setClassify("parts");
    assertTrue(later.containsName("body"));
    // An accesser left at its default type sees no classify, so the common library is kept apart
    // from the default one.
    assertEquals(0, new ServerInfoAccesser().readClassify().size());

    GraphicChooser chooser = TestSupport.call(() -> new GraphicChooser(later));
    assertEquals(1, chooser.jList1.getModel().getSize());
    TestSupport.run(() -> chooser.jList1.setSelectedIndex(0));
    assertTrue(chooser.tiDrawingPanel1.getDrawingPanel().getComponent(0) instanceof GraphicGroup);

    // jButton3 deletes the selected component and jButton4 its classify. Each asks for
    // confirmation and then reports success, and both dialogs are answered with OK.
    assertEquals(asList("确认删除元件 body ?", "元件删除成功"), answering(chooser.jButton3::doClick, OK, OK));
    assertEquals(0, chooser.jList1.getModel().getSize());
    assertFalse(later.containsName("body"));
    assertEquals(asList("确认删除元件分类 parts ?", "元件分类删除成功"), answering(chooser.jButton4::doClick, OK, OK));
    assertEquals(0, later.readClassify().size());
  }

  @Test
  public void nameAlreadyThereIsRefusedAndAskedAgain() throws Exception {
    GraphicInfo group = TestSupport.groupInfo();
    answering(() -> common.saveInfo(group), classify("body", "parts"), OK);
    assertEquals(asList("存入共用元件库", "元件名称已存在,请重新输入", "存入共用元件库", "元件存入成功"),
                 answering(() -> common.saveInfo(group), classify("body", "parts"), OK, classify("body2", "parts"), OK));
    // Only the second name was added, so the classify ends with two components, body and body2.
    assertEquals(2, common.readInfo().size());
  }

  @Test
  public void cancelledDialogStoresNothing() throws Exception {
    GraphicInfo group = TestSupport.groupInfo();
    // After the cancel no further dialog opens, so the spare OK is never used and the list holds
    // only the input's title.
    assertEquals(asList("存入共用元件库"), answering(() -> common.saveInfo(group), CANCEL_CLASSIFY, OK));
    assertEquals(0, common.readClassify().size());
  }

  @Test
  public void drawingIsSavedReadTestedAndRemovedByKey() throws Exception {
    ServerInfoAccesser own = new ServerInfoAccesser();
    own.savePanel(TestSupport.call(() -> TestSupport.sampleDrawing().getInfo()), "k1");
    assertTrue(own.containsPanel("k1"));
    // The drawing is read back through a new accesser, which gets the sample drawing's size, one
    // shape and one line.
    DrawingInfo back = new ServerInfoAccesser().readPanelInfo("k1");
    assertEquals(new Dimension(100, 100), back.getSize());
    assertEquals(1, back.gInfos.size());
    assertEquals(1, back.lines.size());

    own.removePanel("k1");
    assertFalse(own.containsPanel("k1"));
    try {
      own.readPanelInfo("k1");
      fail("a removed drawing reads back");
    }
    catch (Exception expected) {
      // Reading a removed key throws an Exception whose message is "开档失败".
      assertEquals("开档失败", expected.getMessage());
    }
  }
}
