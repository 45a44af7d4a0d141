/*
 * Stand-in for the client of the remote component service (com.valriro.tiservice.ServiceCaller)
 * and for the server service "psy.PSY_ServerInfoAccess" behind it; neither can be had here, so
 * this class does the service's work itself, in this process.
 *
 * It keeps component libraries as FileInfoAccesser does: infoType 1 (InfoAccesser.COMMON_INFO) is
 * the common library that all users share, infoType 0 the calling user's own. A library holds
 * classify -> (component name -> GraphicInfo), and drawings (DrawingInfo) by key. All of it lives
 * in one file, PSY_ServerInfoAccess.tic, in the folder that the system property
 * com.valriro.tiservice.dir names (the user's home by default): read at each request, written
 * after each change.
 */
package com.valriro.tiservice;

import com.valriro.graphic.GraphicInfo;
import com.valriro.graphic.InfoAccesser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class ServiceCaller {
  public static final String DIR_PROPERTY = "com.valriro.tiservice.dir";
  static final String SERVICE = "psy.PSY_ServerInfoAccess";
  static final String STORE_FILE = "PSY_ServerInfoAccess.tic";

  String service;

  public ServiceCaller(String service) {
    this.service = service;
  }

  /**
   * @param in Vector [Integer op, arg, String classify, Integer infoType, (key,) String userId]
   * @return Vector [result, "0"] on success; the last element is not "0" on failure
   */
  public Vector doService(Vector in) {
    if (!SERVICE.equals(service)) {
      return answer("no service " + service, "-1");
    }
    synchronized (ServiceCaller.class) {
      try {
        int op = ((Integer) in.get(0)).intValue();
        Object arg = in.get(1);
        Object classify = in.get(2);
        boolean common = ((Integer) in.get(3)).intValue() == InfoAccesser.COMMON_INFO;
        Object key = in.size() > 5 ? in.get(4) : null;
        String userId = (String) in.get(in.size() - 1);

        Map store = load();
        Map library = child(store, common ? "common" : "user " + userId, new HashMap());
        Map classifies = child(library, "classifies", new TreeMap());
        Map panels = child(library, "panels", new HashMap());
        Map infos = (Map) classifies.get(classify);
        Object result;
        switch (op) {
          case InfoAccesser.SAVE_INFO:
            GraphicInfo info = (GraphicInfo) arg;
            child(classifies, classify, new TreeMap()).put(info.getName(), info);
            result = info.getName();
            break;
          case InfoAccesser.REMOVE_INFO:
            if (infos != null) {
              infos.remove(arg);
            }
            result = values(infos);
            break;
          case InfoAccesser.READ_INFO:
            result = values(infos);
            break;
          case InfoAccesser.CONTAINS_NAME:
            result = Boolean.valueOf(infos != null && infos.containsKey(arg));
            break;
          case InfoAccesser.REMOVE_CLASSIFY:
            classifies.remove(arg);
            result = new Vector(classifies.keySet());
            break;
          case InfoAccesser.READ_CLASSIFY:
            result = new Vector(classifies.keySet());
            break;
          case InfoAccesser.SAVE_PANEL:
            panels.put(key, arg);
            result = key;
            break;
          case InfoAccesser.REMOVE_PANEL:
            result = Boolean.valueOf(panels.remove(key) != null);
            break;
          case InfoAccesser.READ_PANEL:
            if (!panels.containsKey(key)) {
              return answer("no drawing " + key, "-1");
            }
            result = panels.get(key);
            break;
          case InfoAccesser.CONTAINS_PANEL:
            result = Boolean.valueOf(panels.containsKey(key));
            break;
          default:
            return answer("unknown op " + op, "-1");
        }
        if (op == InfoAccesser.SAVE_INFO || op == InfoAccesser.REMOVE_INFO || op == InfoAccesser.REMOVE_CLASSIFY
            || op == InfoAccesser.SAVE_PANEL || op == InfoAccesser.REMOVE_PANEL) {
          save(store);
        }
        return answer(result, "0");
      }
      catch (Exception ex) {
        ex.printStackTrace();
        return answer(ex.toString(), "-1");
      }
    }
  }

  static Vector answer(Object result, String code) {
    Vector out = new Vector();
    out.add(result);
    out.add(code);
    return out;
  }

  static Map child(Map parent, Object key, Map empty) {
    if (!parent.containsKey(key)) {
      parent.put(key, empty);
    }
    return (Map) parent.get(key);
  }

  static Vector values(Map infos) {
    return infos == null ? new Vector() : new Vector(infos.values());
  }

  static File storeFile() {
    return new File(System.getProperty(DIR_PROPERTY, System.getProperty("user.home")), STORE_FILE);
  }

  static Map load() throws Exception {
    File file = storeFile();
    if (!file.exists()) {
      return new HashMap();
    }
    ObjectInputStream objIn = new ObjectInputStream(new FileInputStream(file));
    try {
      return (Map) objIn.readObject();
    }
    finally {
      objIn.close();
    }
  }

  static void save(Map store) throws Exception {
    File file = storeFile();
    file.getParentFile().mkdirs();
    ObjectOutputStream objOut = new ObjectOutputStream(new FileOutputStream(file, false));
    try {
      objOut.writeObject(store);
    }
    finally {
      objOut.close();
    }
  }
}
