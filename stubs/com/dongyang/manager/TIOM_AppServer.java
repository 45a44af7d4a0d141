/*
 * Stand-in for the host word processor's app server connection (com.dongyang.manager.TIOM_AppServer),
 * which is not this module's and can't be had here. Its web root is the folder stubs/webroot,
 * which the build puts on the classpath, so the URLs work from the jar and from the tests.
 */
package com.dongyang.manager;

import java.net.URL;

public class TIOM_AppServer {
  public static final TIOM_AppServer SOCKET = new TIOM_AppServer();

  /**
   * @param path String path under the app server's web root
   * @return String the URL of the web root followed by path
   */
  public String getServletPath(String path) {
    URL root = TIOM_AppServer.class.getResource("/webroot/");
    return root + path;
  }
}
