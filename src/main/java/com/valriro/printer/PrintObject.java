/*
 * Contract for printable objects: each supplies its own PObjInfo for printing.
 */
package com.valriro.printer;

/**
 * 可打印的对象: 把自己的打印信息交给打印
 */
public interface PrintObject {
  public PObjInfo getPObjInfo();
}
