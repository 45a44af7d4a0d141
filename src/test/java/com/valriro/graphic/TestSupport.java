package com.valriro.graphic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the Swing code as a user does: on the event thread, with the mouse events that Swing delivers, answering its dialogs. */
public final class TestSupport {
  /**
   * Like Runnable, but it may throw checked exceptions, which call passes on.
   */
  public interface Action {
    void run() throws Exception;
  }

  /**
   * This runs on the event thread and waits for the result. It must not be called from the event
   * thread, where invokeAndWait throws. An exception thrown inside comes back from get() wrapped
   * in ExecutionException.
   */
  public static <T> T call(Callable<T> callable) throws Exception {
    FutureTask<T> task = new FutureTask<T>(callable);
    SwingUtilities.invokeAndWait(task);
    return task.get();
  }

  public static void run(Action action) throws Exception {
    call(() -> {
      action.run();
      return null;
    });
  }

  public static JFrame show(Component content, int width, int height) throws Exception {
    return call(() -> {
      JFrame frame = new JFrame();
      frame.getContentPane().add(content);
      frame.setSize(width, height);
      frame.setVisible(true);
      return frame;
    });
  }

  static void mouse(Component c, int id, int x, int y, int modifiersEx, int button, boolean popupTrigger) {
    // dispatchEvent delivers the event straight to c, with a click count of 1.
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiersEx, x, y, 1, popupTrigger, button));
  }

  /** A left-button drag from (x1, y1) to (x2, y2) over c. */
  public static void drag(Component c, int x1, int y1, int x2, int y2) {
    // A move comes first, so the pointer is known to be at the start before the press.
    mouse(c, MouseEvent.MOUSE_MOVED, x1, y1, 0, MouseEvent.NOBUTTON, false);
    mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, false);
    // One step through the integer midpoint: (10,20) to (110,70) passes (60,45).
    mouse(c, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON, false);
    mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON, false);
    // The release carries no BUTTON1_DOWN_MASK, since the button is already up.
    mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, 0, MouseEvent.BUTTON1, false);
  }

  /** A right click at (x, y) of root, to the component under it; as on X11, the popup trigger comes with the press. */
  public static void rightClick(Component root, int x, int y) {
    // The events go to the deepest component, so a shape under the point gets the click rather
    // than the canvas. The point is converted to that shape's coordinates.
    Component c = SwingUtilities.getDeepestComponentAt(root, x, y);
    Point p = SwingUtilities.convertPoint(root, x, y, c);
    mouse(c, MouseEvent.MOUSE_MOVED, p.x, p.y, 0, MouseEvent.NOBUTTON, false);
    mouse(c, MouseEvent.MOUSE_PRESSED, p.x, p.y, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, true);
    mouse(c, MouseEvent.MOUSE_RELEASED, p.x, p.y, 0, MouseEvent.BUTTON3, false);
  }

  public static <T> T find(Component root, Class<T> type) {
    return type.cast(first(root, type::isInstance));
  }

  /** The button showing this text or tool tip. */
  public static AbstractButton button(Component root, String label) {
    return (AbstractButton) first(root, c -> c instanceof AbstractButton
        && (label.equals(((AbstractButton) c).getText()) || label.equals(((AbstractButton) c).getToolTipText())));
  }

  /**
   * The search is depth-first, with the root itself tested first, and returns null when nothing
   * matches.
   */
  static Component first(Component root, Predicate<Component> wanted) {
    if (wanted.test(root)) {
      return root;
    }
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        Component found = first(child, wanted);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Answers a JOptionPane with OK (YES for a confirmation). */
  public static final Consumer<Dialog> OK = d -> find(d, JOptionPane.class).setValue(JOptionPane.YES_OPTION);

  public static final Consumer<Dialog> CANCEL_CLASSIFY = d -> ((ClassifyInput) d).jButton2.doClick();

  public static Consumer<Dialog> classify(String name, String classify) {
    return d -> {
      ClassifyInput input = (ClassifyInput) d;
      input.jTextField1.setText(name);
      // The class is typed through the combo's editor, so a class not yet in the list can be
      // given.
      input.jComboBox1.getEditor().setItem(classify);
      input.jButton1.doClick();
    };
  }

  /**
   * Runs the action on the event thread and answers, one after the other, the modal dialogs it opens.
   * @return what each dialog said: a JOptionPane's message, else the dialog's title
   */
  @SafeVarargs
  public static List<String> answering(Action action, Consumer<Dialog>... answers) throws Exception {
    // The list is synchronized because the answerer thread adds to it while the test thread reads
    // it after join.
    List<String> said = Collections.synchronizedList(new ArrayList<String>());
    AtomicBoolean done = new AtomicBoolean();
    // The answers need their own thread: run(action) blocks the caller until the modal dialogs
    // close. Each answer is still posted to the event thread, which keeps dispatching under a
    // modal dialog.
    Thread answerer = new Thread(() -> {
      Set<Window> seen = new HashSet<Window>();
      for (Consumer<Dialog> answer : answers) {
        Dialog dialog = waitForDialog(seen, done);
        if (dialog == null) {
          return;
        }
        // A dialog is remembered once answered, so one that is still closing is never answered
        // twice.
        seen.add(dialog);
        JOptionPane pane = find(dialog, JOptionPane.class);
        said.add(pane != null ? String.valueOf(pane.getMessage()) : dialog.getTitle());
        SwingUtilities.invokeLater(() -> answer.accept(dialog));
        // Up to 500 x 20 ms = 10 s is allowed for the dialog to close before the next one is
        // sought.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
          sleep(20);
        }
      }
    });
    answerer.start();
    try {
      run(action);
    }
    finally {
      // done is set in finally, so the answerer stops waiting even when the action throws.
      done.set(true);
    }
    // The join is bounded at 20 s; answers that no dialog needed are dropped.
    answerer.join(20000);
    return said;
  }

  /** The next dialog that shows, or null once the action is done and none is left. */
  static Dialog waitForDialog(Set<Window> seen, AtomicBoolean done) {
    // Windows are checked before done, so a dialog still showing when the action ends is answered.
    // The wait gives up after 10 s either way.
    for (int i = 0; i < 500; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && !seen.contains(w)) {
          return (Dialog) w;
        }
      }
      if (done.get()) {
        return null;
      }
      sleep(20);
    }
    return null;
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      // The interrupt flag is restored rather than swallowed.
      Thread.currentThread().interrupt();
    }
  }

  /** A 100x100 drawing: a line (10,10)-(90,10) 3 wide, a rectangle (20,40) 40x20. */
  public static DrawingPanel sampleDrawing() {
    DrawingPanel dp = new DrawingPanel();
    dp.setPreferredSize(new Dimension(100, 100));
    Line line = new Line(new Point(10, 10), new Point(90, 10));
    line.setSize(3);
    dp.lines.add(line);
    RectangleObject rect = new RectangleObject();
    rect.setBounds(20, 40, 40, 20);
    dp.add(rect);
    return dp;
  }

  /** The GraphicInfo of a group of a rectangle and a circle, as 存入元件库 saves it. */
  public static GraphicInfo groupInfo() throws Exception {
    return call(() -> {
      // The raw Hashtable maps each shape to itself, as GraphicGroup takes it.
      Hashtable shapes = new Hashtable();
      GraphicObject rect = new RectangleObject();
      rect.setBounds(20, 20, 60, 40);
      shapes.put(rect, rect);
      GraphicObject round = new RoundObject();
      round.setBounds(120, 20, 60, 40);
      shapes.put(round, round);
      return new GraphicGroup(shapes).getInfo();
    });
  }

  /** Writes the drawing to a .tic file as the editor does, and reads it back. */
  public static DrawingInfo throughTicFile(DrawingInfo info, File tic) throws Exception {
    // This is plain Java serialization both ways, so anything in the drawing that is not
    // Serializable fails here.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tic))) {
      out.writeObject(info);
    }
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(tic))) {
      return (DrawingInfo) in.readObject();
    }
  }

  /** The lines and shapes of a canvas, one a line. */
  public static List<String> describe(DrawingPanel dp) {
    List<String> items = new ArrayList<String>();
    // Lines come first, then the shapes in the canvas's component order.
    for (Object o : dp.lines) {
      Line l = (Line) o;
      items.add("line " + l.type + " " + l.startPoint + " " + l.endPoint + " " + l.getSize() + " " + l.color);
    }
    for (Component c : dp.getComponents()) {
      items.add(c.getClass().getSimpleName() + " " + c.getBounds());
    }
    return items;
  }
}
