package com.valriro.graphic;

import java.util.Vector;

/**
 * Storage operations for components and drawing panels. The constants are operation codes, 0 to 5
 * for components and 10 to 13 for panels.
 */
public interface InfoAccesser {
  public final static int SAVE_INFO=0;
  public final static int REMOVE_INFO=1;
  public final static int READ_INFO=2;
  public final static int CONTAINS_NAME=3;
  public final static int REMOVE_CLASSIFY=4;
  public final static int READ_CLASSIFY=5;
  
  public final static int SAVE_PANEL=10;
  public final static int REMOVE_PANEL=11;
  public final static int READ_PANEL=12;
  public final static int CONTAINS_PANEL=13;
  
  //各类组件分别存储，
  public final static int INDIVIDUAL_INFO=0;
  //与信息系统中其它组件共同存储
  public final static int COMMON_INFO=1;
  /**
   * 保存一组件信息
   * @param info GraphicInfo
   */
  public void saveInfo(GraphicInfo info)throws Exception ;
  /**
   * 由组件名称删除组件
   * @param name String
   * @return Vector
   */
  public Vector removeInfo(String name)throws Exception ;
  /**
   * Removes a whole classification by name.
   */
  public Vector removeClassify(String classify)throws Exception ;
  
  /**
   * 读取组件信息
   * @return Vector
   */
  public Vector readInfo()throws Exception ;
  /**
    * 读取组件分类
    * @return Vector
    */
   public Vector readClassify()throws Exception ;
  /**
   * 判断组件名称是否已存在
   * @param name String
   * @return boolean
   */
  public boolean containsName(String name)throws Exception ;

  /**
   * 保存工作面板信息
   * @param pInfo DrawingInfo
   * @param key Object
   */
  public void savePanel(DrawingInfo pInfo,Object key)throws Exception ;
  public void removePanel(String name)throws Exception ;
  /**
   * Panels are looked up by an arbitrary key object, but removed by name.
   */
  public boolean containsPanel(Object key)throws Exception ;
  public DrawingInfo readPanelInfo(Object key)throws Exception ; 

  public String getClassify() ;
  public void setClassify(String classify);
  
  //取得与设置组件存储方式

  public int getInfoType();
  /**
   * Expects INDIVIDUAL_INFO or COMMON_INFO.
   */
  public void setInfoType(int infoType);
}
