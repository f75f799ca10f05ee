package de.fh.wiesbaden.aboeh001.u8;

import java.awt.image.ImageObserver;

/**
 * A picture with a display time in seconds; this class only stores the value, it does not remove
 * the picture.
 */
class TemporaryPicture extends Picture{
	// wie viele Sec sollte es angezeigt bleiben
	private int sec;
	
	TemporaryPicture(String imgFile, double x, double y, int sec, ImageObserver observer) {
		super(imgFile, x, y, observer);
		this.sec = sec;
	}
	public int getSec(){
		return sec;
	}
}
