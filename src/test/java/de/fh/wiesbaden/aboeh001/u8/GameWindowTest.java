/*
 * Starts the real game once through GameWindow.main and plays it through its menus and mouse
 * events, reading private state by reflection, painting components into images and sampling the
 * screen. The JFrame and GameWindow's statics are shared by every test, so name order fixes the
 * run order: job1 sees the untouched start screen, and galaxy and difficulty picks carry into
 * later tests.
 */
package de.fh.wiesbaden.aboeh001.u8;

import static de.fh.wiesbaden.aboeh001.u8.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the game, driven through GameWindow.main and its menus as a player would.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameWindowTest {
	
	/**
	 * Set once in start and kept for all tests; the menu bar and content pane are read from it.
	 */
	private static JFrame window;
	
	@BeforeClass
	public static void start() throws Exception {
		GameWindow.main(new String[0]);
		window = (JFrame) get(GameWindow.class, "window");
	}
	
	/**
	 * Depth-first search of the menu tree for the first element with this text, or null if there
	 * is none; JMenus count as items too, and a menu's popup is one of its sub-elements.
	 */
	private static JMenuItem item(MenuElement e, String text) {
		for (MenuElement sub : e.getSubElements()) {
			if (sub instanceof JMenuItem && ((JMenuItem) sub).getText().equals(text))
				return (JMenuItem) sub;
			JMenuItem found = item(sub, text);
			if (found != null)
				return found;
		}
		return null;
	}
	
	private static void click(String text) throws Exception {
		JMenuItem i = item(window.getJMenuBar(), text);
		edt(() -> i.doClick(0));
	}
	
	private static GameBoard board() throws Exception {
		return (GameBoard) get(GameWindow.class, "board");
	}
	
	private static GameBoard newGame() throws Exception {
		// Start game replaces the board, so the new one is read from GameWindow only after the
		// click.
		click("Start game");
		GameBoard board = board();
		// Loaded pictures are drawn at once, so no late image update repaints the board.
		loaded((Picture) get(board, "background"));
		loaded((Picture) get(board, "schuttle"));
		for (Picture p : TestSupport.<Picture>list("asteroids", board))
			loaded(p);
		return board;
	}
	
	private static void send(GameBoard board, int id, int x, int y) throws Exception {
		edt(() -> board.dispatchEvent(mouse(board, id, x, y)));
	}
	
	/**
	 * Clicks the ship where a new board puts it, with a clip in place of the board's music.
	 */
	private static Clip play(GameBoard board) throws Exception {
		Clip clip = new Clip();
		set(get(board, "sound"), "ac", clip);
		// (520,340) lands on the ship where a new board places it, and this click starts play.
		send(board, MouseEvent.MOUSE_CLICKED, 520, 340);
		return clip;
	}
	
	private static int onScreen(int x, int y) throws Exception {
		return new Robot().getPixelColor(x, y).getRGB() & 0xFFFFFF;
	}
	
	/**
	 * Reads the screen, since Java may keep a stale location for a window shown without a window
	 * manager: the bottom corners of the centred window show rgb, the pixels just beside them do not.
	 */
	private static void assertCentred(Window w, int rgb) throws Exception {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// The expected location is centred; for example, a 1920-wide screen and a 1040-wide window
		// give left 440 and right 1479.
		int left = (int) (screen.getWidth() / 2 - w.getWidth() / 2);
		int bottom = (int) (screen.getHeight() / 2 - w.getHeight() / 2) + w.getHeight() - 1;
		int right = left + w.getWidth() - 1;
		// Polls up to 50 times, 20 ms apart (about a second), until the window shows at its
		// corner.
		for (int i = 0; i < 50 && onScreen(right, bottom) != rgb; i++)
			Thread.sleep(20);
		assertEquals(rgb, onScreen(left, bottom));
		assertEquals(rgb, onScreen(right, bottom));
		// The pixels beside and below the corners must differ, or a larger or shifted window could
		// also pass.
		assertNotEquals(rgb, onScreen(left - 1, bottom));
		assertNotEquals(rgb, onScreen(right, bottom + 1));
	}
	
	@Test
	public void job1StartShowsTheStartScreen() throws Exception {
		// Runs first by name and before any menu click, so the start screen is still the only
		// content.
		assertTrue(window.isShowing());
		assertEquals("Space Adventure", window.getTitle());
		JMenuBar bar = window.getJMenuBar();
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus += bar.getMenu(i).getText() + " ";
		assertEquals("File View Difficulty Help ", menus);
		GameStart startscreen = (GameStart) get(GameWindow.class, "startscreen");
		assertArrayEquals(new Component[] {startscreen}, window.getContentPane().getComponents());
		assertCentred(window, 0x000040);
	}
	
	@Test
	public void job2StartGamePutsAFreshBoardWithTheChosenSettings() throws Exception {
		Clip startMusic = new Clip();
		set(((GameStart) get(GameWindow.class, "startscreen")).sound, "ac", startMusic);
		GameBoard before = board();
		// Settings chosen before Start game must reach the new board: Easy shows as a 50 ms delay
		// and galaxy 3 as the colour at (5,5).
		click("galaxy 3");
		click("Easy");
		
		GameBoard board = newGame();
		assertNotSame(before, board);
		assertEquals("stop", startMusic.last);
		assertArrayEquals(new Component[] {board}, window.getContentPane().getComponents());
		assertEquals(50, timer(board).getDelay());
		loaded((Picture) get(board, "background"));
		assertEquals(0x400000, pixel(board, 5, 5));
	}
	
	@Test
	public void job3ClickOnTheShipStartsPlay() throws Exception {
		GameBoard board = newGame();
		Clip clip = play(board);
		assertEquals("loop", clip.last);
		assertEquals("unvisible", board.getCursor().getName());
		assertTrue(timer(board).isRunning());
		
		send(board, MouseEvent.MOUSE_MOVED, 300, 200);
		MoveablePicture ship = (MoveablePicture) get(board, "schuttle");
		assertEquals(300, ship.getX(), 0);
		assertEquals(200, ship.getY(), 0);
		
		MoveablePicture rock = TestSupport.<MoveablePicture>list("asteroids", board).get(0);
		double x = rock.getX(), y = rock.getY();
		tick(board);
		assertTrue(rock.getX() != x || rock.getY() != y);
	}
	
	@Test
	public void job4SmallAsteroidExplodesAndItsMarkerRespawns() throws Exception {
		GameBoard board = newGame();
		set(board, "asteroids", list(rock("meteorit_1.gif", 100, 100, 0, 0, board)));
		set(board, "asteroids_small", list(rock("meteorit_3_small.gif", 140, 100, 0, 0, board)));
		tick(board);
		assertTrue(list("asteroids_small", board).isEmpty());
		List<TemporaryPicture> explosions = list("explosion", board);
		assertEquals(1, explosions.size());
		assertEquals("explosion.gif", explosions.get(0).getImgFile());
		List<TemporaryPicture> markers = list("asteroids_blinked", board);
		assertEquals(1, markers.size());
		TemporaryPicture marker = markers.get(0);
		assertEquals("meteorit_3_blinked.gif", marker.getImgFile());
		
		set(board, "asteroids_blinked", list(new TemporaryPicture(marker.getImgFile(), marker.getX(), marker.getY(),
				secondsAgo(5), board)));
		// The marker is replaced by a copy stamped 5 seconds back, old enough that this tick turns
		// it into a large meteorit_3.gif appended after the first rock, within 5 pixels of the
		// marker.
		tick(board);
		assertTrue(list("asteroids_blinked", board).isEmpty());
		List<MoveablePicture> large = list("asteroids", board);
		assertEquals(2, large.size());
		assertEquals("meteorit_3.gif", large.get(1).getImgFile());
		assertEquals(marker.getX(), large.get(1).getX(), 5);
		assertEquals(marker.getY(), large.get(1).getY(), 5);
	}
	
	@Test
	public void job5ClickOffTheShipPausesAndOnItResumes() throws Exception {
		GameBoard board = newGame();
		Clip clip = play(board);
		// A click off the ship must at least request a repaint; this is checked before the pause
		// picture is painted into an image.
		assertTrue(repaintAsked(() -> board.dispatchEvent(mouse(board, MouseEvent.MOUSE_CLICKED, 100, 100)), board));
		assertFalse(timer(board).isRunning());
		assertEquals("stop", clip.last);
		assertEquals(Cursor.getDefaultCursor(), board.getCursor());
		loaded((Picture) get(board, "pause"));
		assertEquals(0x00C000, pixel(board, 512, 384));
		
		send(board, MouseEvent.MOUSE_CLICKED, 520, 340);
		assertTrue(timer(board).isRunning());
		assertEquals("loop", clip.last);
		assertNull(get(board, "pause"));
	}
	
	@Test
	public void job6ShipOnTheEdgeEndsTheGame() throws Exception {
		GameBoard board = newGame();
		Clip clip = play(board);
		// Moving the ship to x 0 puts it on the left edge, so the next tick ends the game.
		send(board, MouseEvent.MOUSE_MOVED, 0, 300);
		tick(board);
		assertFalse(timer(board).isRunning());
		assertEquals("stop", clip.last);
		assertEquals(0, board.getMouseListeners().length);
		loaded((Picture) get(board, "gameover"));
		assertEquals(0x800000, pixel(board, 5, 5));
		
		assertEquals(1, newGame().getMouseListeners().length);
	}
	
	@Test
	public void job7BackgroundChangesBoardAndOpenHelpAtOnce() throws Exception {
		GameBoard board = newGame();
		GameHelp help = (GameHelp) get(GameWindow.class, "help");
		loaded((Picture) get(help, "background"));
		click("About...");
		JMenuItem galaxy2 = item(window.getJMenuBar(), "galaxy 2");
		// Galaxy 2 must mark both the board and the open help for repaint, and each then paints
		// its new background once the new image has loaded.
		assertTrue(repaintAsked(() -> galaxy2.doClick(0), board, help));
		loaded((Picture) get(board, "background"));
		assertEquals(0x004000, pixel(board, 5, 5));
		loaded((Picture) get(help, "background"));
		assertEquals(0x606090, pixel(help, 5, 5));
	}
	
	@Test
	public void job8DifficultySetsTheRunningBoardsDelay() throws Exception {
		// The Timer is fetched once, so the menus must change the delay of this same running
		// timer: Hard 0, Easy 50, Normal 25 ms.
		Timer t = timer(newGame());
		click("Hard");
		assertEquals(0, t.getDelay());
		click("Easy");
		assertEquals(50, t.getDelay());
		click("Normal");
		assertEquals(25, t.getDelay());
	}
	
	@Test
	public void job9AboutOpensTheHelpWindow() throws Exception {
		// galaxy 1 is chosen first because job7 left galaxy 2 set; the centred help then shows
		// 0x606060 at its corners.
		click("galaxy 1");
		click("About...");
		GameHelp help = (GameHelp) get(GameWindow.class, "help");
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(help);
		assertTrue(frame.isShowing());
		assertEquals("Help", frame.getTitle());
		assertCentred(frame, 0x606060);
	}
}
