/*
 * Shows an Image_PaintingBoard in the centre of a frame, passing the editing area, file locations,
 * board size, operation and picture through unchanged. The frame also exposes the board's saved
 * TIC and JPEG bytes. The board does all loading, saving and closing. main launches a sample: a
 * new 800 by 600 drawing in a 1024 by 768 window, with no editing area or picture.
 */
package painting;

import com.dongyang.tui.text.div.VPic;
import com.dongyang.ui.TWord;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class Image_Paint extends JFrame {
    private Image_PaintingBoard paintingBoard;

    /**
     * tWord 文件编辑区
     * ticFilePath 图片路径
     * ticFileName 图片文件名称
     * ticWidth 显示画板宽度
     * ticHeight 显示画板高度
     * bgFilePath 背景路径
     * bgFileName 背景文件名称
     * jpgFilePath jpg图片路径
     * jpgFileName jpg图片文件名称
     * operate 操作:OPEN:打开已有的TIC文件 NEW:创建新的TIC文件
     */
    public Image_Paint(TWord tWord,String ticFilePath,String ticFileName,int ticWidth,int ticHeight,String bgFilePath,String bgFileName,String jpgFilePath,String jpgFileName,String operate ,VPic pic) {

        try {
            jbInit(tWord,ticFilePath,ticFileName,ticWidth,ticHeight,bgFilePath,bgFileName,jpgFilePath,jpgFileName, operate ,pic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit(TWord tWord,String ticFilePath,String ticFileName,int ticWidth,int ticHeight,String bgFilePath,String bgFileName,String jpgFilePath,String jpgFileName,String operate ,VPic pic) throws Exception {
        paintingBoard = new Image_PaintingBoard(this,tWord,ticFilePath,ticFileName,ticWidth,ticHeight,bgFilePath,bgFileName,jpgFilePath,jpgFileName, operate ,pic);
        this.getContentPane().add(paintingBoard, BorderLayout.CENTER);
    }

    /**
     * Delegates to the board, which fills these bytes only in its save handler, so both are null
     * until a save has succeeded.
     */
    public byte[] getTic(){

        return paintingBoard.getTic();
    }

    public byte[] getJpg(){

        return paintingBoard.getJpg();
    }

    public static void main(String[] args) {

        String directory = "C:/JavaHisFile/EmrFileData/EmrData/JHW/11/06/000000001003/110627000007_完整入院记录_17/";
        Image_Paint frame = new Image_Paint(null,directory,"pic-0_1311571241296_FG.TIC",800,600,directory,"pic-0_1311571241296_BG.gif",directory,"pic-0_1311571241296_FINAL.jpg","NEW" ,null);
        frame.setSize(1024,768);
        frame.setVisible(true);
        frame.setTitle("图片编辑");
    }
}
