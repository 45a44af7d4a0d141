/*
 * Draws a triangle that fills the object's box, with its apex centred on the top edge. paintDetail
 * uses box-relative points with the border colour and border size, and startPaintDraging draws the
 * same shape from startX, startY at the current drag size.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class TriangleObject extends GraphicObject
{
	public TriangleObject()
	{
	}

	protected void paintDetail(Graphics2D g2d)
	{
		Stroke strokeBasic = new BasicStroke(getBoderSize(),
				BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		g2d.setStroke(strokeBasic);

		// Points are offset by half the alignment margins; e.g. alignmentX 10 and width 100 give
		// left 5, right 105 and apex 5 + 100 / 2 = 55.
		int topY = alignmentY / 2;// 三角形最高的点

		int bottomY = alignmentY / 2 + (int) getBounds().getHeight();// 下边点Y
		int bottomXRight = alignmentX / 2 + (int) getBounds().getWidth();// 下边点X
		int bottomXLeft = alignmentX / 2;// 下边点X
		int[] xPoints =
		{ bottomXRight, bottomXLeft,
				bottomXLeft + (bottomXRight - bottomXLeft) / 2 }; // X轴点的位置
		int[] yPoints =
		{ bottomY, bottomY, topY }; // Y轴点的位置 
		g2d.setColor(boderColor);
		g2d.drawPolygon(xPoints, yPoints, 3);// 画三角形
		// Resets the stroke to width 1 so later drawing on this Graphics2D does not use the border
		// width.
		g2d.setStroke(new BasicStroke(1));
	}

	protected void startPaintDraging(Graphics2D g2d)
	{
		int topY = startY + alignmentY / 2;// 三角形最高的点

		int bottomY = startY + alignmentY / 2 + (endHeight - alignmentY);// 下边点Y
		int bottomXRight = startX + alignmentX / 2 + (endWidth - alignmentX);// 下边点X
		int bottomXLeft = startX + alignmentX / 2;// 下边点X
		int[] xPoints =
		{ bottomXRight, bottomXLeft,
				bottomXLeft + (bottomXRight - bottomXLeft) / 2 }; // X轴点的位置
		int[] yPoints =
		{ bottomY, bottomY, topY }; // Y轴点的位置 
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);// 画三角形 
	}
}
