package com.valriro.ui;

import javax.swing.JPanel;

/**
 * 多元件面板
 */
public class TiMultiPanel extends JPanel {
}
