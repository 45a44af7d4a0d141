package com.valriro.printer;

import java.io.Serializable;

/**
 * 可打印对象交给打印的描述
 */
public class PObjInfo implements Serializable {
}
