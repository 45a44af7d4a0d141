/*
 * Stores graphic components and saved drawings as serialized TreeMaps in files under a directory
 * at the filesystem root. Component data maps each classification to a TreeMap from name to
 * GraphicInfo, kept either in one shared file or in a per-user file chosen by infoType. Every
 * component operation first calls setTempData, which creates the directory and an empty file when
 * needed and loads the map into tempData; mutating calls then rewrite the whole file. Drawings
 * live in a separate map from key to DrawingInfo in panelFile. The classification set through
 * setClassify scopes reading, removal and name checks.
 */
package com.valriro.graphic;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import publics.Comm_Operator;

public class FileInfoAccesser implements InfoAccesser
{
  /**
   * File behind the component map, set by setTempData according to infoType.
   */
  File tic;
  BufferedWriter writer;
  ObjectOutputStream objOut;
  ObjectInputStream objIn;
  FileOutputStream fOut;
  FileInputStream fIn;
  String rootDir = "TIIS_DATA";
  String graphicsFile = "GraphicsComponent.tic";
  String commonFile = "ServerComponent.tic";
  /**
   * The leading separator makes this resolve at the filesystem root, not under rootDir.
   */
  String panelFile = "/PanelInfos.tic";
  /**
   * Shared scratch map holding whatever setTempData or a panel method loaded last; each call
   * overwrites it.
   */
  TreeMap tempData;
  String classify = "";
  int infoType = INDIVIDUAL_INFO; //0表示元件，1表示服务
  String userID = Comm_Operator.user_Id;
  
  public FileInfoAccesser()
  {
  }
  /**
   * Repeats the dialog until the user gives a non-blank name not already used in the chosen
   * classification; cancel returns without saving. The dialog's classification is stored in the
   * classify field, so later calls use it too.
   */
  public void saveInfo(GraphicInfo info) throws Exception
  {
    if(info == null)
      return;
    String name = "";
    Vector data;
    while("".equals(name.trim()))
    {
      // The combo box is filled with the existing classification names; readClassify also reloads
      // tempData.
      data = ClassifyInput.getClassify("存入本端元件库",this.readClassify());
      if(data == null)
        return;
      classify = data.get(1).toString();
      name = data.get(0).toString();
      // The name is checked against the classification the user just picked.
      if(containsName(name))
      {
        JOptionPane.showMessageDialog(null,
	            "元件名称已存在,请重新输入","",JOptionPane.PLAIN_MESSAGE);
        name = "";
      }
    }
    info.setName(name);
    try
    {
      synchronized(this)
      {
        // Ensures the file exists and tic points at it; the map read again from tic below is the
        // one updated and written.
        this.setTempData();
        fIn = new FileInputStream(tic);
        objIn = new ObjectInputStream(fIn);
        tempData = (TreeMap)objIn.readObject();
        // A new classification gets an empty name map first. An existing entry with the same name
        // would be replaced by put.
        if(!tempData.containsKey(classify))
          tempData.put(classify,new TreeMap());
        ((TreeMap)tempData.get(classify)).put(info.getName(),info);
        if(infoType == COMMON_INFO)
        {
          // Opened with append false, so the file is replaced by the whole updated map.
          fOut = 
            new FileOutputStream(
              File.separator+rootDir+
              File.separator+
              commonFile,false);
        }
        else
        {
          fOut = 
            new FileOutputStream(
              File.separator+rootDir+
              File.separator+
              userID+
              File.separator+
              graphicsFile,false);
        }
        objOut = new ObjectOutputStream(fOut);
        objOut.writeObject(tempData);
        objIn.close();
        objOut.close();
      }
      JOptionPane.showMessageDialog(null,
	      "元件存入成功","",JOptionPane.PLAIN_MESSAGE);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  /**
   * Removes name from the current classification and rewrites the file only if it was present.
   * Returns the remaining infos of that classification, or an empty Vector when the classification
   * is absent.
   */
  public Vector removeInfo(String name) throws Exception
  {
    Vector vc = new Vector();
    try
    {
      synchronized(this)
      {
        this.setTempData();
        if(tempData.containsKey(classify))
        {
          if(((TreeMap)tempData.get(classify)).containsKey(name))
          {
            ((TreeMap)tempData.get(classify)).remove(name);
            //重新存盘
            if(infoType == COMMON_INFO)
            {
              fOut = 
                new FileOutputStream(
                  File.separator+rootDir+
                  File.separator+
                  commonFile,false);
            }
            else
            {
              fOut = 
                new FileOutputStream(
                  File.separator+rootDir+
                  File.separator+
                  userID+
                  File.separator+
                  graphicsFile,false);
            }
            objOut = new ObjectOutputStream(fOut);
            objOut.writeObject(tempData);
            objOut.close();
          }
          Iterator iter = ((TreeMap)tempData.get(classify)).values().iterator();
          while(iter.hasNext())
            vc.add(iter.next());
        }
      }
      return vc;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  /**
   * Rewrites the file after removing the key given by name and returns the remaining
   * classification names. Returns an empty Vector without writing when the current classify field
   * is not a key of the map.
   */
  public Vector removeClassify(String name) throws Exception
  {
    Vector vc = new Vector();
    try
    {
      synchronized(this)
      {
        this.setTempData();
        if(tempData.containsKey(classify))
        {
          tempData.remove(name);
          //重新存盘
          if(infoType == COMMON_INFO)
          {
            fOut = 
              new FileOutputStream(
                File.separator+rootDir+
                File.separator+
                commonFile,false);
          }
          else
          {
            fOut = 
              new FileOutputStream(
                File.separator+rootDir+
                File.separator+
                userID+
                File.separator+
                graphicsFile,false);
          }
          objOut = new ObjectOutputStream(fOut);
          objOut.writeObject(tempData);
          objOut.close();
          
          Iterator iter = tempData.keySet().iterator();
          while(iter.hasNext())
            vc.add(iter.next());
        }
      }
      return vc;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  /**
   * Returns the current classification's infos in name order, because TreeMap values follow key
   * order; empty when the classification is absent.
   */
  public Vector readInfo() throws Exception
  {
    Vector vc = new Vector();
    try
    { 
      this.setTempData();
      if(tempData.containsKey(classify))
      {
        Iterator iter = ((TreeMap)tempData.get(classify)).values().iterator();
        while(iter.hasNext())
          vc.add(iter.next());
      }
      return vc;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  /**
   * Returns every classification key in sorted order; a newly created file yields an empty Vector.
   */
  public Vector readClassify() throws Exception
  {
    Vector vc = new Vector();
    try
    {
      this.setTempData();
      Iterator iter = tempData.keySet().iterator();
      while(iter.hasNext())
        vc.add(iter.next());
      return vc;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  /**
   * False when either the current classification or the name under it is missing.
   */
  public boolean containsName(String name) throws Exception
  {
    boolean result = false;
    try
    {
      this.setTempData();
      result = tempData.containsKey(classify)&&
        ((TreeMap)tempData.get(classify)).containsKey(name);
      return result;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }
  
  /**
   * Both branches point tic at the file for the current infoType. A missing file is created and
   * immediately filled with an empty serialized TreeMap, so later readObject calls find a valid
   * stream.
   */
  void setTempData() throws Exception
  {
    synchronized(this)
    {
    try
      {
        File path;
        File root = new File(File.separator+rootDir);
        if(!root.exists())
          root.mkdir(); 
        String outString = "";
        
        if(infoType == COMMON_INFO)
        { 
          tic = new File(root,commonFile);
          outString = 
            File.separator+
            rootDir+
            File.separator+
            commonFile;
        }
        else
        {
          path = new File(root,userID);
          tic = new File(path,graphicsFile);
          if(!path.exists())
            path.mkdir();
        
          outString = 
            File.separator+
            rootDir+
            File.separator+
            userID+
            File.separator+
            graphicsFile;
        }
       
        if(!tic.exists())//创建
        {
          tic.createNewFile();
          tempData = new TreeMap();
          // Append mode writes onto a file that createNewFile has just made empty, so the map is
          // its only content.
          fOut = new FileOutputStream(outString,true);
          objOut = new ObjectOutputStream(fOut);
          objOut.writeObject(tempData);
          objOut.close();
        }
        else
        {
          fIn = new FileInputStream(tic);
          objIn = new ObjectInputStream(fIn); 
          tempData = (TreeMap)objIn.readObject();
          objIn.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        throw ex;
      }
    }
  }
  
  public String getGraphicsFile()
  {
    return graphicsFile;
  }
  
  public void setGraphicsFile(String graphicsFile)
  {
    this.graphicsFile = graphicsFile;
  }
  
  /**
   * Loads the panel map, or starts an empty one, stores pInfo under key.toString() and rewrites
   * the whole file. An existing entry with the same key is replaced.
   */
  public void savePanel(DrawingInfo pInfo,Object key) throws Exception
  {
  File pFile = new File(panelFile);
      try
      {
        if(!pFile.exists())
        {
          pFile.createNewFile();
          tempData = new TreeMap();
        }
        else
        {
          fIn = new FileInputStream(pFile);
          objIn = new ObjectInputStream(fIn);
          tempData = (TreeMap)objIn.readObject();
          objIn.close();
        }
        tempData.put(key.toString(),pInfo);
        fOut = new FileOutputStream(panelFile,false);
        objOut = new ObjectOutputStream(fOut);
        objOut.writeObject(tempData);
        objOut.close();
      }
      catch(Exception ex)
      {
        throw ex;
      }
  }
  
  public void removePanel(String name) throws Exception
  {
    tempData = readPanels();
    // The file is rewritten only when an entry was actually removed.
    if(tempData.remove(name) != null)
    {
      fOut = new FileOutputStream(panelFile,false);
      objOut = new ObjectOutputStream(fOut);
      objOut.writeObject(tempData);
      objOut.close();
    }
  }
  
  public boolean containsPanel(Object key) throws Exception
  {
    return readPanels().containsKey(key.toString());
  }
  
  /**
   * Returns a fresh empty map when the file does not exist, so containsPanel and removePanel work
   * before any panel has been saved.
   */
  TreeMap readPanels() throws Exception
  {
    File pFile = new File(panelFile);
    if(!pFile.exists())
      return new TreeMap();
    objIn = new ObjectInputStream(new FileInputStream(pFile));
    TreeMap panels = (TreeMap)objIn.readObject();
    objIn.close();
    return panels;
  }
  
  /**
   * Falls back to an empty DrawingInfo sized 800x600 when the file or the key is absent, so
   * callers always receive a result.
   */
  public DrawingInfo readPanelInfo(Object key) throws Exception
  {
    String name = key.toString();
    File pFile = new File(panelFile);
    DrawingInfo result = new DrawingInfo();
    result.size = new Dimension(800,600);
    try
    {
      if(pFile.exists())
      {
        fIn = new FileInputStream(pFile);
        objIn = new ObjectInputStream(fIn);
        tempData = (TreeMap)objIn.readObject();
        objIn.close();
        if(tempData.containsKey(name))
        {
          result = (DrawingInfo)tempData.get(name);
        }
      }
      return result;
    }
    catch(Exception ex)
    {
      throw ex;
    }
  }
  
  public String getClassify()
  {
    return classify;
  }
  
  public void setClassify(String classify)
  {
    this.classify = classify;
  }
  
  public int getInfoType()
  {
    return infoType;
  }
  
  public void setInfoType(int infoType)
  {
    this.infoType = infoType;
  }
}
