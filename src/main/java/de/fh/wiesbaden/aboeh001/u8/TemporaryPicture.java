package de.fh.wiesbaden.aboeh001.u8;

import java.awt.image.ImageObserver;

/**
 * A picture that remembers the second of the minute in which it appeared; the board removes it
 * once enough seconds have passed.
 */
class TemporaryPicture extends Picture{
	// Sekunde, in der es erschienen ist
	private int sec;
	
	TemporaryPicture(String imgFile, double x, double y, int sec, ImageObserver observer) {
		super(imgFile, x, y, observer);
		this.sec = sec;
	}
	public int getSec(){
		return sec;
	}
}
