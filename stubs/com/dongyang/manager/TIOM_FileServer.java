/*
 * Stand-in for the host word processor's file server (com.dongyang.manager.TIOM_FileServer),
 * which is not this module's and can't be had here: it reads the file from this machine.
 */
package com.dongyang.manager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TIOM_FileServer {
  public static byte[] readFile(String file) throws IOException {
    return Files.readAllBytes(Paths.get(file));
  }
}
