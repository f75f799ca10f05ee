/*
 * Checks Picture's hit tests on loaded ship images and one move step of MoveablePicture.
 */
package de.fh.wiesbaden.aboeh001.u8;

import static de.fh.wiesbaden.aboeh001.u8.TestSupport.loaded;
import static org.junit.Assert.*;

import javax.swing.JPanel;

import org.junit.Test;

public class PictureTest {
	
	private final JPanel observer = new JPanel();
	
	private Picture ship(double x, double y) throws InterruptedException {
		return loaded(new Picture("schuttle.gif", x, y, observer));
	}
	
	@Test
	public void edgesCountButOnePixelApartDoesNot() throws Exception {
		// A ship at (10,10) covers 10 to 50 on each axis, edges included: touching at one corner
		// or edge counts, but one pixel apart does not.
		Picture p = ship(10, 10);
		assertTrue(p.hasWithin(new Vertex(10, 10)));
		assertTrue(p.hasWithin(new Vertex(50, 50)));
		assertFalse(p.hasWithin(new Vertex(51, 30)));
		assertFalse(p.hasWithin(new Vertex(30, 9)));
		
		assertTrue(p.touches(ship(50, 50)));
		assertTrue(p.touches(ship(-30, 10)));
		assertFalse(p.touches(ship(51, 10)));
		assertFalse(p.touches(ship(10, -31)));
	}
	
	@Test
	public void moveAddsOneStep() throws Exception {
		MoveablePicture p = new MoveablePicture("schuttle.gif", 10, 20, 2.5, -1, observer);
		// One move adds (2.5,-1): 10 + 2.5 = 12.5 and 20 - 1 = 19.
		p.move();
		assertEquals(12.5, p.getX(), 0);
		assertEquals(19, p.getY(), 0);
	}
}
