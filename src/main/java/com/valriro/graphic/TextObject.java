/*
 * A GraphicObject with preset text and a settable border size that paints no detail of its own
 * and, while dragged, outlines its box inset by half the alignment offsets.
 */
package com.valriro.graphic;

import java.awt.Graphics2D;

public class TextObject extends GraphicObject {

	public TextObject() {

		super.setText("文字");
	}

	public void setBoderSize(int boderSize) {

		this.boderSize = boderSize;
	}

	protected void paintDetail(Graphics2D g2d) {

	}

	protected void startPaintDraging(Graphics2D g2d) {

		g2d.drawRect(startX + alignmentX / 2, startY + alignmentY / 2,
				(endWidth - alignmentX), endHeight - alignmentY);

	}

}
