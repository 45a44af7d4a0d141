/*
 * Stand-in for the host word processor's file utility (com.dongyang.util.FileTool),
 * which is not this module's and can't be had here.
 */
package com.dongyang.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileTool {
  public static byte[] getByte(String file) throws IOException {
    return Files.readAllBytes(Paths.get(file));
  }
}
