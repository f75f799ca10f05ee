/*
 * Holds an image loaded from the class path with its top-left position, and answers geometry
 * queries from the image's current size: point containment, corner vertices and overlap with
 * another picture.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

class Picture {
	// Koordinaten vom Bild
	private double x, y; 
	// Name von Bilddatei
	private String imgFile; 
	// Image Objekt
	private Image img; 
	
	private ImageObserver observer;
	
	Picture(String imgFile, double x, double y, ImageObserver observer) {
		this.observer = observer;
		this.x = x;
		this.y = y;
		this.imgFile = imgFile;
		// Toolkit.createImage loads lazily, so width and height read through the observer can be
		// -1 until the image is ready.
		img = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource(imgFile));
	}
	
	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getImgFile() {
		return imgFile;
	}
	
	
	public Image getImg() {
		return img;
	}
	
	public boolean hasWithin(Vertex v) {
		if (v.getX() >= x && v.getX() <= x + img.getWidth(observer) &&
				v.getY() >= y && v.getY() <= y + img.getHeight(observer)) {
			return true;
		} else return false;
	}
	
	/**
	 * Overlap test of the two boxes, with shared edges counting: this at (0,0) sized 10x10 and p2
	 * at x = 10 touch, since 10 > 10 is false.
	 */
	public boolean touches(Picture p2) {
		Vertex rd2 = p2.getRightDown();
		Vertex lu2 = p2.getLeftUp();
		if (!(rd2.getX() < this.getLeftDown().getX()) && !(rd2.getY() < this.getRightUp().getY()) &&
				!(lu2.getX() > this.getRightUp().getX()) && !(lu2.getY() > this.getLeftDown().getY())) {
			return true;
		}
		return false;
	}
	
	public Vertex getLeftUp() {
		return new Vertex(x, y);
	}
	
	/**
	 * In AWT y grows downward, so the lower corners add the height.
	 */
	public Vertex getLeftDown() {
		return new Vertex(x, y + img.getHeight(observer));
	}
	
	public Vertex getRightUp() {
		return new Vertex(x + img.getWidth(observer), y);
	}
	
	public Vertex getRightDown() {
		return new Vertex(x + img.getWidth(observer), y + img.getHeight(observer));
	}
	
	void paintMeTo(Graphics g) {
		g.drawImage(img, (int) x, (int) y, observer);
	}
}
