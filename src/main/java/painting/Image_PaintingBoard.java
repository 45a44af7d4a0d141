/*
 * Builds a drawing editor: a toolbar of open, save, delete, clear and exit buttons above a
 * PaintingBoard, with a file chooser limited to .tic files. The constructor stores the caller's
 * paths, sizes, operation, editing area and picture. jbInit then wires the buttons, creates the
 * three directories, joins each directory with its file name, and either loads the configured TIC
 * file or starts a blank drawing. Saving serializes the drawing to the TIC file and renders it to
 * the JPEG file. It then reads both back into byte fields for the caller and refreshes the
 * embedded picture in the editing area.
 */
package painting;

import com.dongyang.manager.TIOM_FileServer;
import com.dongyang.tui.text.div.VPic;
import com.dongyang.ui.TWord;
import com.dongyang.util.FileTool;
import com.valriro.graphic.DrawingImgInfo;
import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.DrawingPanel;
import com.valriro.graphic.PaintingBoard;
import com.valriro.ui.TiImageButton;
import com.valriro.ui.TiMultiPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Image_PaintingBoard extends TiMultiPanel
{
    private static final String PIC_TEMP_PATH = "C:/hispic/temp/";

    JPanel topPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * The drawing surface. Its drawing panel is replaced each time a TIC file is opened or a new
     * drawing starts, so code must fetch it again rather than keep an old reference.
     */
    PaintingBoard paintingBoard1 = new PaintingBoard();
    FlowLayout flowLayout1 = new FlowLayout();
    TiImageButton SYS_BUNew = new TiImageButton();
    TiImageButton SYS_BUOpen = new TiImageButton();
    TiImageButton SYS_BUSave = new TiImageButton();
    TiImageButton SYS_BUDelete = new TiImageButton();
    TiImageButton SYS_BUClear = new TiImageButton();
    TiImageButton SYS_BUExit = new TiImageButton();

    /**
     * Shared by open and save-as and filtered to the .tic extension in jbInit; each use first
     * resets its directory to defaultTicDir.
     */
    JFileChooser chooser = new JFileChooser();

    File defaultTicDir = null;
    File defaultBgDir = null;
    File defaultJpgDir = null;

    /**
     * Full paths built in jbInit by plain concatenation of directory and name, so each directory
     * argument must end with a separator: "C:/pics/" plus "a.TIC" gives "C:/pics/a.TIC", but
     * "C:/pics" would give "C:/picsa.TIC".
     */
    String ticFile = null;
    String bgFile = null;
    String jpgFile = null;

    JFrame mainFrame = null;

    TWord tWord = null;
    String ticFilePath = null;
    String ticFileName = null;
    int ticWidth;
    int ticHeight;
    String bgFilePath = null;
    String bgFileName = null;
    String jpgFilePath = null;
    String jpgFileName = null;
    String operate = null;
    VPic pic = null;


    /**
     * Contents of the TIC and JPEG files as read back after a successful save. Both stay null
     * until then, and opening, clearing or save-as do not change them.
     */
    byte[] jpg;
    byte[] tic;

    public Image_PaintingBoard(JFrame jFrame,TWord tWord,String ticFilePath,String ticFileName,int ticWidth,int ticHeight,String bgFilePath,String bgFileName,String jpgFilePath,String jpgFileName,String operate ,VPic pic){

        // jFrame must not be null, because jbInit registers a close listener on it. If that
        // throws, the exception is only printed, the directories are not created and no drawing is
        // loaded.
        try {
            mainFrame = jFrame;
            this.tWord = tWord;
            this.ticFilePath = ticFilePath;
            this.ticFileName = ticFileName;
            this.ticWidth = ticWidth;
            this.ticHeight = ticHeight;
            this.bgFilePath = bgFilePath;
            this.bgFileName = bgFileName;
            this.jpgFilePath = jpgFilePath;
            this.jpgFileName = jpgFileName;
            this.operate = operate;
            this.pic = pic;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        FileNameExtensionFilter filter = new FileNameExtensionFilter("TIC Images", "tic");
        chooser.setFileFilter(filter);

        this.setLayout(borderLayout1);

        SYS_BUOpen.setText("打开");
        SYS_BUOpen.setThreeButtonStates(true);
        SYS_BUOpen.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUOpen_actionPerformed(e);
            }
        });

        SYS_BUSave.setText("保存");
        SYS_BUSave.setThreeButtonStates(true);
        SYS_BUSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUSave_actionPerformed(e);
            }
        });

        SYS_BUDelete.setThreeButtonStates(true);
        SYS_BUDelete.setText("删除");
        SYS_BUDelete.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUDelete_actionPerformed(e);
            }
        });

        SYS_BUClear.setThreeButtonStates(true);
        SYS_BUClear.setText("清空");
        SYS_BUClear.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUClear_actionPerformed(e);
            }
        });

        SYS_BUExit.setThreeButtonStates(true);
        SYS_BUExit.setText("退出");
        SYS_BUExit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SYS_BUExit_actionPerformed(e);
            }
        });
        topPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        topPanel.setBorder(BorderFactory.createEtchedBorder());

        this.add(topPanel, BorderLayout.NORTH);
        this.add(paintingBoard1, BorderLayout.CENTER);
        topPanel.add(SYS_BUOpen, null);
        topPanel.add(SYS_BUSave, null);
        topPanel.add(SYS_BUDelete, null);
        topPanel.add(SYS_BUClear, null);
        topPanel.add(SYS_BUExit, null);

        // Closing the window disposes the frame; unlike the exit button, it does not refresh the
        // editing area.
        mainFrame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                mainFrame.dispose();
            }
        });

        //创建目录并拼接文件路径
        defaultTicDir = new File(ticFilePath);
        // mkdirs also creates any missing parent directories, so nested paths work.
        if(!defaultTicDir.exists()){
            defaultTicDir.mkdirs();
        }

        defaultBgDir = new File(bgFilePath);
        if(!defaultBgDir.exists()){
            defaultBgDir.mkdirs();
        }

        defaultJpgDir = new File(jpgFilePath);
        if(!defaultJpgDir.exists()){
            defaultJpgDir.mkdirs();
        }

        ticFile = ticFilePath + ticFileName;
        bgFile = bgFilePath + bgFileName;
        jpgFile = jpgFilePath + jpgFileName;

        // operate sets the start state. "OPEN" loads ticFile through the open handler with a null
        // event, which skips the chooser. "NEW" starts a blank drawing. Any other value, including
        // null, loads neither.
        if("OPEN".equals(operate)){

            SYS_BUOpen_actionPerformed(null);
        }
        if("NEW".equals(operate)){

            SYS_BUNew_actionPerformed(null);
        }
    }

    /**
     * Returns false for null or for a value whose string form is empty or only whitespace, such as
     * "  ". Anything else, such as "0", is accepted.
     */
    public boolean checkInputObject(Object obj) {

        if (obj == null) {

            return false;
        }

        String str = String.valueOf(obj);

        if(str == null){

            return false;
        }

        if ("".equals(str.trim())) {

            return false;
        }

        return true;
    }

    /**
     * True only for an existing regular file; a blank path, a missing path or a directory all give
     * false.
     */
    public boolean isFileExists(String file) {

        if (!this.checkInputObject(file)) {

            return false;
        }

        File f = new File(file);

        //文件不存在
        if (!f.exists()) {

            return false;
        }

        //不是文件
        if (!f.isFile()) {

            return false;
        }
        return true;
    }

    /**
     * Compares the text from the last dot onward, ignoring case: "a.TIC" passes, while "a.tic.bak"
     * and "tic" fail. A null argument throws.
     */
    public boolean checkTicFile(String tmpTicFile) {

        if (tmpTicFile.lastIndexOf(".") < 0) {

            return false;
        }

        if (!".tic".equalsIgnoreCase(tmpTicFile.substring(tmpTicFile.lastIndexOf(".")))) {

            return false;
        }

        return true;
    }

    /**
     * Reads one serialized DrawingInfo and installs its drawing panel; the cast fails if the file
     * holds another kind of object. The size is forced to ticWidth by ticHeight whatever size was
     * saved. The file stream is closed in finally even when reading fails.
     */
    public void openTicFile(String tmpTicFile) throws Exception {

        FileInputStream fis = new FileInputStream(tmpTicFile);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            DrawingInfo di = (DrawingInfo) ois.readObject();
            di.setSize(new Dimension(ticWidth,ticHeight));
            paintingBoard1.setDrawingPanel(di.getDrawingPanel());
            ois.close();
        } finally {
            fis.close();
        }
        //加载背景图
        if (isFileExists(bgFile)) {
            paintingBoard1.getDrawingPanel().setSize(new Dimension(ticWidth,ticHeight));
            paintingBoard1.setImage(bgFile, 0, ticWidth,ticHeight);
        }

    }

    /**
     * Serializes the board's current DrawingInfo to the path, replacing any existing file;
     * openTicFile reads this format back.
     */
    public void writeTicFile(String tmpTicFile) throws Exception {

        FileOutputStream fos = new FileOutputStream(tmpTicFile);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            DrawingInfo di = paintingBoard1.getInfo();
            oos.writeObject(di);
            oos.close();
        } finally {
            fos.close();
        }
    }

    /**
     * Renders the drawing panel at its current size into an RGB image and writes it as JPEG. The
     * panel must have a positive width and height, or BufferedImage rejects the size.
     */
    public void writeJpgFile(String tmpJpgFile) throws IOException {

        DrawingPanel drawingPanel = paintingBoard1.getDrawingPanel();
        BufferedImage bi = new BufferedImage(drawingPanel.getWidth(),
                                             drawingPanel.getHeight(),
                                             BufferedImage.TYPE_INT_RGB);
        drawingPanel.paint(bi.getGraphics());
        ImageIO.write(bi, "jpg", new File(tmpJpgFile));
    }

    public void setTic(byte[] tmpTicFile) {

        tic = tmpTicFile;
    }

    public byte[] getTic() {

        return tic;
    }

    public void setJpg(byte[] tmpJpgFile) {

        jpg = tmpJpgFile;
    }

    public byte[] getJpg() {

        return jpg;
    }

    /**
     * Starts a blank DrawingImgInfo drawing at the board size, then adds the background the same
     * way openTicFile does. Failures are only printed.
     */
    void SYS_BUNew_actionPerformed(ActionEvent e) {

        try {
            DrawingInfo di = new DrawingImgInfo();
            di.setSize(new Dimension(ticWidth,ticHeight));
            paintingBoard1.setDrawingPanel(di.getDrawingPanel());

            //加载背景图
            if (isFileExists(bgFile)) {
                paintingBoard1.getDrawingPanel().setSize(new Dimension(ticWidth,ticHeight));
                paintingBoard1.setImage(bgFile, 0, ticWidth,ticHeight);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null event marks the call from jbInit: the configured ticFile is opened directly, with a
     * message if it is missing. A button event lets the user pick a file in defaultTicDir, does
     * nothing on cancel and rejects names not ending in .tic. Any exception while reading shows a
     * failure message.
     */
    void SYS_BUOpen_actionPerformed(ActionEvent e) {

        try {

            //读取文件
            if (e == null) {
                //检查原始图档是否存在
                if (!isFileExists(ticFile)) {

                    JOptionPane.showMessageDialog(this,
                                                  "图片不存在", "",
                                                  JOptionPane.
                                                  PLAIN_MESSAGE);
                    return;
                }

                openTicFile(ticFile);

                return;
            }

            //自行选择文件处理
            chooser.setCurrentDirectory(defaultTicDir);
            if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            String tmpTicPath = chooser.getSelectedFile().getAbsolutePath();

            if (!checkTicFile(tmpTicPath)) {

                JOptionPane.showMessageDialog(this,
                                              "文件类型不正确", "",
                                              JOptionPane.PLAIN_MESSAGE);
                return;
            }

            openTicFile(tmpTicPath);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "打开失败", "", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Order matters: both files must be written before they are read back into tic and jpg, and
     * the picture is updated from the new JPEG last. If a step throws, the later steps are skipped
     * and a failure message is shown, so tic and jpg may keep older values.
     */
    void SYS_BUSave_actionPerformed(ActionEvent e) {

        try {

            //生成图档
            writeTicFile(ticFile);

           //生成jpg合成图档
            writeJpgFile(jpgFile);

            setTic(TIOM_FileServer.readFile(ticFile));

            setJpg(TIOM_FileServer.readFile(jpgFile));

            // When a picture is given, tWord must also be given, because the editing area is
            // refreshed to show the new icon.
            if(pic != null){

                pic.setPictureName(jpgFile);

                byte[] finalImg = FileTool.getByte(jpgFile);
                Icon icon = new ImageIcon(finalImg);

                pic.setIcon(icon);

                tWord.update();
                tWord.updateUI();
            }

            JOptionPane.showMessageDialog(this, "保存成功", "", JOptionPane.PLAIN_MESSAGE);

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "保存失败", "", JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * Saves the drawing under a user-chosen name with its extension forced to .tic: "C:/d/a.png"
     * becomes "C:/d/a.tic", and "C:/d/a" gets ".tic" appended. The JPEG still goes to jpgFile, and
     * tic, jpg and the picture are left as they were.
     */
    void SYS_BUSaveAs_actionPerformed(ActionEvent e) {

        try {

            //自行选择标准存放路径
            chooser.setCurrentDirectory(defaultTicDir);
            if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {

                return;
            }


            String tmpTicFile = chooser.getSelectedFile().getAbsolutePath();

            if (tmpTicFile.lastIndexOf(".") < 0) {

                tmpTicFile += ".tic";
            } else {

                tmpTicFile = tmpTicFile.substring(0, tmpTicFile.lastIndexOf(".")) + ".tic";
            }

            //生成图档
            writeTicFile(tmpTicFile);

            //生成jpg合成图档
            writeJpgFile(jpgFile);

            JOptionPane.showMessageDialog(this, "保存成功", "", JOptionPane.PLAIN_MESSAGE);

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "保存失败", "", JOptionPane.PLAIN_MESSAGE);
        }

    }

    /**
     * Delete and clear only change the board; no file changes until the next save.
     */
    void SYS_BUDelete_actionPerformed(ActionEvent e) {

        paintingBoard1.delete();
    }

    void SYS_BUClear_actionPerformed(ActionEvent e) {

        paintingBoard1.clear();
    }

    /**
     * Refreshes the editing area when one was given, then disposes the frame without writing
     * unsaved changes.
     */
    void SYS_BUExit_actionPerformed(ActionEvent e) {

        if(this.checkInputObject(tWord)){

            tWord.update();
            tWord.updateUI();
        }

        mainFrame.dispose();
    }
}
