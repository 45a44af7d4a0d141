/*
 * Opens Image_Paint as a host word processor does. It passes a TWord and a VPic, a drawing size,
 * directory and file names for the .TIC, background and .jpg files, and an operate mode of "NEW"
 * or "OPEN". Subclasses of VPic and TWord record what the editor hands back to the host: the
 * picture name, the icon and the number of update calls. The tests draw with the toolbar buttons,
 * save, reopen, delete and clear shapes, and answer the dialogs for missing or wrong files. Every
 * editor is built and disposed on the event thread.
 */
package painting;

import static com.valriro.graphic.TestSupport.OK;
import static com.valriro.graphic.TestSupport.answering;
import static com.valriro.graphic.TestSupport.button;
import static com.valriro.graphic.TestSupport.describe;
import static com.valriro.graphic.TestSupport.drag;
import static com.valriro.graphic.TestSupport.find;
import static com.valriro.graphic.TestSupport.run;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dongyang.tui.text.div.VPic;
import com.dongyang.ui.TWord;
import com.valriro.graphic.DrawingPanel;
import com.valriro.graphic.TestSupport;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The picture editor as the host word processor opens it. */
public class Image_PaintTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * Keeps the last picture name and icon passed in, after letting VPic handle them as usual.
   */
  static class RecordingPic extends VPic {
    String name;
    Icon icon;

    public void setPictureName(String pictureName) {
      super.setPictureName(pictureName);
      name = pictureName;
    }

    public void setIcon(Icon icon) {
      super.setIcon(icon);
      this.icon = icon;
    }
  }

  /**
   * Counts update calls, each one after TWord's own update has run.
   */
  static class CountingWord extends TWord {
    int updates;

    public void update() {
      super.update();
      updates++;
    }
  }

  /** Opens the editor as the host does, on the event thread. */
  static Image_Paint open(TWord word, String dir, String operate, VPic pic) {
    // The directories are passed with a trailing "/", and the picture name checked later is dir +
    // "jpg/pic.jpg", the jpg folder and file name joined as given.
    Image_Paint frame = new Image_Paint(word, dir + "tic/", "pic.TIC", 800, 600, dir + "bg/", "bg.gif",
                                        dir + "jpg/", "pic.jpg", operate, pic);
    frame.setSize(1024, 768);
    frame.setVisible(true);
    return frame;
  }

  @Test
  public void savedDrawingGoesToTheHostsPictureAndOpensAgain() throws Exception {
    String dir = tmp.getRoot().getPath() + File.separator;
    RecordingPic pic = new RecordingPic();
    CountingWord word = new CountingWord();
    Image_Paint editor = TestSupport.call(() -> open(word, dir, "NEW", pic));
    DrawingPanel canvas = find(editor, DrawingPanel.class);
    run(() -> {
      button(editor, "直线").doClick();
      // A line from (100, 100) to (300, 200) and a rectangle from (400, 100) to (500, 180), so the
      // canvas holds two items.
      drag(canvas, 100, 100, 300, 200);
      button(editor, "矩形").doClick();
      drag(canvas, 400, 100, 500, 180);
    });
    List<String> drawn = describe(canvas);
    assertEquals(2, drawn.size());

    assertEquals(asList("保存成功"), answering(button(editor, "保存")::doClick, OK));
    // The bytes the editor hands out must match the files it wrote under tic/ and jpg/.
    assertArrayEquals(Files.readAllBytes(Paths.get(dir, "tic", "pic.TIC")), editor.getTic());
    assertArrayEquals(Files.readAllBytes(Paths.get(dir, "jpg", "pic.jpg")), editor.getJpg());
    assertEquals(dir + "jpg/pic.jpg", pic.name);
    // The icon given to the host has the drawing's 800x600 size.
    assertEquals(800, pic.icon.getIconWidth());
    assertEquals(600, pic.icon.getIconHeight());
    // Saving updates the host document once.
    assertEquals(1, word.updates);

    run(button(editor, "退出")::doClick);
    assertFalse(editor.isDisplayable());
    // Exiting disposes the editor and updates the host once more.
    assertEquals(2, word.updates);

    Image_Paint reopened = TestSupport.call(() -> open(word, dir, "OPEN", pic));
    // Reopening with "OPEN" and the same names rebuilds the same line and rectangle.
    assertEquals(drawn, describe(find(reopened, DrawingPanel.class)));
    run(reopened::dispose);
  }

  @Test
  public void openSaysWhenThePictureIsMissingOrNotATicFile() throws Exception {
    String dir = tmp.getRoot().getPath() + File.separator;
    Image_Paint[] editor = new Image_Paint[1];
    // The editor is still built and shown when the picture is missing, and it reports that with
    // one message.
    assertEquals(asList("图片不存在"), answering(() -> editor[0] = open(null, dir, "OPEN", null), OK));

    File text = tmp.newFile("notes.txt");
    // The first dialog is the file chooser, where notes.txt is picked; the wrong-type message
    // comes second, which subList(1, 2) keeps.
    assertEquals(asList("文件类型不正确"), answering(button(editor[0], "打开")::doClick, d -> {
      JFileChooser chooser = find(d, JFileChooser.class);
      chooser.setSelectedFile(text);
      chooser.approveSelection();
    }, OK).subList(1, 2));
    run(editor[0]::dispose);
  }

  /** What is on the canvas: "line" for each line, then the kind of each shape, newest first. */
  static List<String> shapes(DrawingPanel canvas) {
    List<String> kinds = new ArrayList<String>();
    for (String item : describe(canvas)) {
      // Each describe item starts with "line" or the shape's class name, cut off at the first
      // space.
      kinds.add(item.substring(0, item.indexOf(' ')));
    }
    return kinds;
  }

  @Test
  public void deleteRemovesTheSelectedShapesAndClearEmptiesTheCanvas() throws Exception {
    String dir = tmp.getRoot().getPath() + File.separator;
    Image_Paint editor = TestSupport.call(() -> open(null, dir, "NEW", null));
    DrawingPanel canvas = find(editor, DrawingPanel.class);
    run(() -> {
      button(editor, "直线").doClick();
      drag(canvas, 100, 300, 300, 300);
      button(editor, "矩形").doClick();
      drag(canvas, 100, 100, 200, 160);
      button(editor, "圆形").doClick();
      drag(canvas, 300, 100, 400, 160);
      button(editor, "三角形").doClick();
      drag(canvas, 500, 100, 600, 160);
      // The drag from (50, 50) to (150, 130) overlaps only the rectangle at (100..200, 100..160),
      // so the delete button removes just that shape.
      drag(canvas, 50, 50, 150, 130);
      button(editor, "删除").doClick();
    });
    // The line comes first, then the remaining shapes in the canvas's component order.
    assertEquals(asList("line", "TriangleObject", "RoundObject"), shapes(canvas));

    // The delete key is sent as a KEY_RELEASED event straight to the canvas.
    TestSupport.Action deleteKey = () -> canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED,
        System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    // This area overlaps only the circle at x 300..400.
    run(() -> drag(canvas, 250, 50, 350, 130));
    // Answering NO to the confirmation keeps the circle; the OK that follows removes it.
    assertEquals(asList("确认删除所选择之元件?"),
                 answering(deleteKey, d -> find(d, JOptionPane.class).setValue(JOptionPane.NO_OPTION)));
    assertEquals(asList("line", "TriangleObject", "RoundObject"), shapes(canvas));
    answering(deleteKey, OK);
    assertEquals(asList("line", "TriangleObject"), shapes(canvas));

    run(button(editor, "清空")::doClick);
    // Clearing removes the line as well as every shape.
    assertEquals(asList(), shapes(canvas));
    run(editor::dispose);
  }

  @Test
  public void newDrawingOverAPictureThatCannotBeReadOpensWithoutIt() throws Exception {
    String dir = tmp.getRoot().getPath() + File.separator;
    new File(dir, "bg").mkdir();
    Files.write(Paths.get(dir, "bg", "bg.gif"), "not a picture".getBytes());
    Image_Paint editor = TestSupport.call(() -> open(null, dir, "NEW", null));
    // The background file is text, so the new drawing opens with no background image instead of
    // failing.
    assertNull(find(editor, DrawingPanel.class).getBackgroundImage());
    run(editor::dispose);
  }
}
