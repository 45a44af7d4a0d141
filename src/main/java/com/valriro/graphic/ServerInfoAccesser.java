/*
 * Implements InfoAccesser by sending each request to a remote service through ServiceCaller. Each
 * call builds a Vector message holding the operation code, a name or payload, the current
 * classify, the storage type and, for panel calls, a key, with the user id last. A reply counts as
 * successful only when it has at least two entries and its last one is the string "0"; the payload
 * is then its first entry, and any other reply throws. classify and infoType are shared state
 * carried by every request, so set them before calling.
 */
package com.valriro.graphic;

import com.valriro.tiservice.ServiceCaller;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import publics.Comm_Operator;

public class ServerInfoAccesser implements InfoAccesser {
  File tic;
  BufferedWriter writer;
  ObjectOutputStream objOut;
  ObjectInputStream objIn;
  FileOutputStream fOut;
  FileInputStream fIn;
  String rootDir = "TIIS_DATA";
  String graphicsFile = "GraphicsComponent.tic",
      commonFile = "ServerComponent.tic";
  TreeMap tempData;
  String classify = "";
  /**
   * The user id is read once, when the accesser is created, so later changes to
   * Comm_Operator.user_Id are not seen.
   */
  String userID=Comm_Operator.user_Id;
  ServiceCaller caller;
  /**
   * Defaults to storing each kind of component separately.
   */
  int infoType=INDIVIDUAL_INFO;
  public ServerInfoAccesser() {
    caller=new ServiceCaller("psy.PSY_ServerInfoAccess");
  }

  /**
   * 保存一组件信息
   * @param info GraphicInfo
   */
  public void saveInfo(GraphicInfo info)throws Exception {
    // A null info is ignored without a message.
    if (info == null)
      return;
    Vector inMessage=new Vector();
    String name="";
    // Loops until a non-blank, unused name is entered; a null result from the classify input ends
    // the save without sending anything. The result holds the name at index 0 and the classify at
    // index 1.
    while("".equals(name.trim())){
      Vector data=ClassifyInput.getClassify("存入共用元件库",readClassify());
      if(data==null)return;
      // The chosen classify replaces the shared one, so containsName and every later request use
      // it.
      classify=data.get(1).toString();
      name=data.get(0).toString();
      // A name the service already knows is rejected with a message and asked for again.
      if(containsName(name)){
        JOptionPane.showMessageDialog(null, "元件名称已存在,请重新输入","",JOptionPane.PLAIN_MESSAGE);
        name="";
      }
    }
    info.setName(name);
    inMessage.add(new Integer(SAVE_INFO));
    inMessage.add(info);
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    // Success shows a confirmation; any other reply throws.
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      JOptionPane.showMessageDialog(null, "元件存入成功","",JOptionPane.PLAIN_MESSAGE);
    else throw new Exception("元件库存入失败");
    
  }

  /**
   * 由组件名称删除组件
   * @param name String
   * @return Vector
   */
  public Vector removeInfo(String name)throws Exception  {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(REMOVE_INFO));
    inMessage.add(name);
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (Vector)result.get(0);
    else throw new Exception("元件库删除失败");
    
  }
  /**
   * The argument fills the name slot while the shared classify is still sent beside it.
   */
  public Vector removeClassify(String name)throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(REMOVE_CLASSIFY));
    inMessage.add(name);
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (Vector)result.get(0);
    else throw new Exception("元件分类删除失败");
     
  }

  /**
   * 读取组件信息
   * @return Vector
   */
  public Vector readInfo()throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(READ_INFO));
    // An empty string fills the name slot so every message keeps the same layout.
    inMessage.add("");
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (Vector)result.get(0);
    else throw new Exception("元件读取失败");
    
  }
  public Vector readClassify()throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(READ_CLASSIFY));
    inMessage.add("");
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (Vector)result.get(0);
    else throw new Exception("元件分类读取失败");
    
  }

  /**
   * 判断组件名称是否已存在
   * @param name String
   * @return boolean
   */
  public boolean containsName(String name)throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(CONTAINS_NAME));
    inMessage.add(name);
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (Boolean)result.get(0);
    else throw new Exception("元件读取失败");
    
  }
  public void savePanel(DrawingInfo pInfo, Object key)throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(SAVE_PANEL));
    inMessage.add(pInfo);
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    // Panel messages carry the key before the user id, one entry more than element messages.
    inMessage.add(key);
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return ;
    else throw new Exception("保存失败");
    
  }

  

  /**
   * The name fills both the name and the key slots, and the reply is not checked.
   */
  public void removePanel(String name) {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(REMOVE_PANEL));
    inMessage.add(name);
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(name);
    inMessage.add(userID);
    caller.doService(inMessage);
  }
  
  public boolean containsPanel(Object key)throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(CONTAINS_PANEL));
    inMessage.add("");
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(key);
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (Boolean)result.get(0);
    else throw new Exception("读取失败");
  }
  
  /**
   * The first reply entry is cast to DrawingInfo.
   */
  public DrawingInfo readPanelInfo(Object key)throws Exception {
    Vector inMessage=new Vector();
    inMessage.add(new Integer(READ_PANEL));
    inMessage.add("");
    inMessage.add(classify);
    inMessage.add(new Integer(infoType));
    inMessage.add(key);
    inMessage.add(userID);
    Vector result=caller.doService(inMessage);
    if(result.size()>=2 && "0".equals(result.get(result.size()-1)))
      return (DrawingInfo)result.get(0);
    else throw new Exception("开档失败");
  }

  public String getClassify() {
    return classify;
  }

  public void setClassify(String classify) {
    this.classify = classify;
  }

  public String getGraphicsFile() {
    return graphicsFile;
  }

  public void setGraphicsFile(String graphicsFile) {
    this.graphicsFile = graphicsFile;
  }
  public int getInfoType(){
    return infoType;
  }
  public void setInfoType(int infoType){
    this.infoType=infoType;
  }
}
