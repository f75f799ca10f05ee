/*
 * Drives a bare GameBoard one tick at a time, calling its timer's listener on the event thread,
 * and checks the asteroid, small asteroid, marker and explosion lists it reaches by reflection.
 * Tests with a second case call setUp again for a fresh board.
 */
package de.fh.wiesbaden.aboeh001.u8;

import static de.fh.wiesbaden.aboeh001.u8.TestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of a board's tick, on a board of the window's size with asteroids placed by hand.
 */
public class GameBoardTest {
	
	private GameBoard board;
	
	@Before
	public void setUp() throws Exception {
		board = new GameBoard();
		// The edge tests rely on this 1024 by 768 size, since no window lays the board out.
		board.setSize(1024, 768);
		loaded((Picture) get(board, "schuttle"));
		set(board, "asteroids", list());
	}
	
	@Test
	public void asteroidsBounceOnlyOffTheEdgeTheyMoveTowards() throws Exception {
		// left and leaving both sit on x 0, but only left moves towards that edge, so only left
		// must turn.
		MoveablePicture left = rock("meteorit_1.gif", 0, 300, -2, 0, board);
		MoveablePicture leaving = rock("meteorit_1.gif", 0, 500, 2, 0, board);
		MoveablePicture right = rock("meteorit_1.gif", 984, 100, 2, 0, board);
		MoveablePicture top = rock("meteorit_1.gif", 300, 0, 0, -2, board);
		MoveablePicture bottom = rock("meteorit_1.gif", 300, 728, 0, 2, board);
		set(board, "asteroids", list(left, leaving, right, top, bottom));
		tick(board);
		assertEquals(2, left.getDX(), 0);
		// x 2 means the velocity flips before the step is taken: 0 + 2.
		assertEquals(2, left.getX(), 0);
		assertEquals(2, leaving.getDX(), 0);
		assertEquals(-2, right.getDX(), 0);
		assertEquals(2, top.getDY(), 0);
		assertEquals(-2, bottom.getDY(), 0);
	}
	
	@Test
	public void largeAsteroidsSplitWithReversedScaledVelocities() throws Exception {
		set(board, "asteroids", list(rock("meteorit_1.gif", 100, 100, 2, 2, board),
				rock("meteorit_3.gif", 140, 100, 2, -2, board)));
		tick(board);
		List<MoveablePicture> small = list("asteroids_small", board);
		assertEquals(4, small.size());
		// Rows 0-1 come from the (2,2) meteorit_1 rock and rows 2-3 from the (2,-2) meteorit_3
		// rock; for example, (2,2) reversed gives (-1,-3) and (-2.5,-1.5).
		double[][] expected = {{-1, -3}, {-2.5, -1.5}, {-3, 1}, {-1.5, 2.5}};
		for (int i = 0; i < 4; i++) {
			assertEquals(i < 2 ? "meteorit_1_small.gif" : "meteorit_3_small.gif", small.get(i).getImgFile());
			assertEquals(expected[i][0], small.get(i).getDX(), 0);
			assertEquals(expected[i][1], small.get(i).getDY(), 0);
		}
		// Each expected place is a spawn point plus one step of that piece's velocity: 110 + (-1)
		// and 120 + (-1.5).
		assertEquals(110 - 1, small.get(0).getX(), 0);
		assertEquals(120 - 1.5, small.get(1).getY(), 0);
	}
	
	@Test
	public void smallAsteroidsExplodeLeavingOneMarkerPerCollisionWhileFewerThanTenLarge() throws Exception {
		set(board, "asteroids_small", list(rock("meteorit_2_small.gif", 200, 200, 0, 0, board),
				rock("meteorit_2_small.gif", 216, 200, 0, 0, board)));
		tick(board);
		assertTrue(list("asteroids_small", board).isEmpty());
		// There are two explosions but only one marker, because the colliding pair leaves a single
		// blinked picture.
		assertEquals(2, list("explosion", board).size());
		List<TemporaryPicture> markers = list("asteroids_blinked", board);
		assertEquals(1, markers.size());
		assertEquals("meteorit_2_blinked.gif", markers.get(0).getImgFile());
		
		setUp();
		List<Object> ten = new ArrayList<Object>();
		// With ten large rocks on the board, the small rock still explodes, but no marker is left.
		for (int i = 0; i < 10; i++)
			ten.add(rock("meteorit_1.gif", 100 * i, 600, 0, 0, board));
		set(board, "asteroids", ten);
		set(board, "asteroids_small", list(rock("meteorit_1_small.gif", 110, 640, 0, 0, board)));
		tick(board);
		assertTrue(list("asteroids_small", board).isEmpty());
		assertEquals(1, list("explosion", board).size());
		assertTrue(list("asteroids_blinked", board).isEmpty());
	}
	
	@Test
	public void youngMarkersStayAndExplosionsVanishAfterAboutASecond() throws Exception {
		// The 2-second marker must stay without respawning, the 0-second explosion must stay, and
		// the 3-second one must go.
		TemporaryPicture young = new TemporaryPicture("meteorit_1_blinked.gif", 100, 100, secondsAgo(2), board);
		set(board, "asteroids_blinked", list(young));
		TemporaryPicture fresh = new TemporaryPicture("explosion.gif", 500, 500, secondsAgo(0), board);
		set(board, "explosion", list(fresh, new TemporaryPicture("explosion.gif", 600, 600, secondsAgo(3), board)));
		tick(board);
		assertEquals(list(young), list("asteroids_blinked", board));
		assertEquals(list(fresh), list("explosion", board));
		assertTrue(list("asteroids", board).isEmpty());
	}
	
	@Test
	public void shipHitByALargeOrSmallAsteroidShowsItsGameOver() throws Exception {
		set(board, "asteroids", list(rock("meteorit_1.gif", 530, 350, 0, 0, board)));
		// The still rock at (530,350) overlaps the ship as a new board places it; a large hit
		// shows gameover.png, and a small one shows gameover1.png and drops the mouse listeners.
		tick(board);
		assertEquals("gameover.png", ((Picture) get(board, "gameover")).getImgFile());
		
		setUp();
		set(board, "asteroids_small", list(rock("meteorit_1_small.gif", 530, 350, 0, 0, board)));
		tick(board);
		assertEquals("gameover1.png", ((Picture) get(board, "gameover")).getImgFile());
		assertEquals(0, board.getMouseListeners().length);
	}
}
