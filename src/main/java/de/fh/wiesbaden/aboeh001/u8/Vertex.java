package de.fh.wiesbaden.aboeh001.u8;

/**
 * A point on the board, e.g. a corner of a picture or the position of a mouse click.
 */
class Vertex {
	private double x, y;
	
	/**
	 * Takes any doubles with no range check, so points off the board are allowed.
	 */
	Vertex(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
