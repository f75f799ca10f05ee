/*
 * A picture with a per-step offset (dx, dy) and two flags, delete and touches, that it stores only
 * for callers.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.awt.image.ImageObserver;

class MoveablePicture extends Picture {
	private double dx, dy;
	private boolean delete, touches;
	
	MoveablePicture(String imgFile, double x, double y, double dx, double dy, ImageObserver observer) {
		super(imgFile, x, y, observer);
		this.dx = dx;
		this.dy = dy;
		delete = false;
		touches = false;
	}
	
	
	public double getDX() {
		return dx;
	}
	
	public void setDX(double dx) {
		this.dx = dx;
	}

	public double getDY() {
		return dy;
	}

	public void setDY(double dy) {
		this.dy = dy;
	}
	
	public boolean getTouches() {
		return touches;
	}

	public void setTouches(boolean touches) {
		this.touches = touches;
	}
	
	public boolean getDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}
	
	/**
	 * Advances one step: an x of 10 with a dx of -2.5 becomes 7.5, and y changes the same way.
	 */
	void move() {
		setX(getX() + dx);
		setY(getY() + dy);
	}
}
