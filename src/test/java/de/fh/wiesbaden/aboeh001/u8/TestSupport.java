package de.fh.wiesbaden.aboeh001.u8;

import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Helpers for the tests: private fields, the event thread, loaded pictures, painted pixels and a
 * clip that remembers its last call.
 */
@SuppressWarnings("deprecation")
class TestSupport {
	
	static Object get(Object owner, String name) throws Exception {
		// With a Class as owner, this reads a static field.
		return field(owner, name).get(owner instanceof Class ? null : owner);
	}
	
	static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner instanceof Class ? null : owner, value);
	}
	
	private static Field field(Object owner, String name) throws Exception {
		// Only fields declared in the owner's own class are found, not inherited ones.
		Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
	
	/**
	 * The element type is not checked, so a wrong T fails only when an element is used.
	 */
	@SuppressWarnings("unchecked")
	static <T> List<T> list(String name, GameBoard board) throws Exception {
		return (List<T>) get(board, name);
	}
	
	static List<Object> list(Object... items) {
		// Returns a mutable copy, so the board can add to and remove from it.
		return new ArrayList<Object>(Arrays.asList(items));
	}
	
	static void edt(Runnable r) throws Exception {
		// Waits for the runnable to finish. It must not be called on the event thread itself,
		// where invokeAndWait throws.
		SwingUtilities.invokeAndWait(r);
	}
	
	static Timer timer(GameBoard board) throws Exception {
		return (Timer) get(board, "t");
	}
	
	/**
	 * Runs one tick of the board's own timer on the event thread.
	 */
	static void tick(GameBoard board) throws Exception {
		Timer t = timer(board);
		// Calls the first listener with a null event, so the listener must not read its event.
		edt(() -> t.getActionListeners()[0].actionPerformed(null));
	}
	
	static MouseEvent mouse(Component c, int id, int x, int y) {
		// A single button-1 click with no modifiers and time 0.
		return new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}
	
	/**
	 * Blocks until the image is fully loaded and returns the same picture.
	 */
	static <T extends Picture> T loaded(T p) throws InterruptedException {
		MediaTracker tracker = new MediaTracker(new Canvas());
		tracker.addImage(p.getImg(), 0);
		tracker.waitForAll();
		return p;
	}
	
	static MoveablePicture rock(String imgFile, double x, double y, double dx, double dy, GameBoard board)
			throws InterruptedException {
		return loaded(new MoveablePicture(imgFile, x, y, dx, dy, board));
	}
	
	/**
	 * The value of Calendar.SECOND n seconds ago, as the board stores it in its temporary pictures.
	 */
	static int secondsAgo(int n) {
		// Wraps within one minute, e.g. at second 1, n = 2 gives (1 - 2 + 60) % 60 = 59. The
		// result is always 0 to 59.
		return ((new GregorianCalendar()).get(Calendar.SECOND) - n + 60) % 60;
	}
	
	static int pixel(JComponent c, int x, int y) throws Exception {
		// Needs a component with non-zero width and height, since BufferedImage rejects a size of
		// zero.
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> c.paint(img.getGraphics()));
		return img.getRGB(x, y) & 0xFFFFFF;
	}
	
	/**
	 * True when the action, run on the event thread, asks for a repaint of every given component.
	 */
	static boolean repaintAsked(Runnable action, JComponent... components) throws Exception {
		// Starts true, so with no components the result is true.
		boolean[] asked = {true};
		edt(() -> {
			for (JComponent c : components)
				RepaintManager.currentManager(c).markCompletelyClean(c);
			action.run();
			for (JComponent c : components)
				asked[0] &= !RepaintManager.currentManager(c).getDirtyRegion(c).isEmpty();
		});
		return asked[0];
	}
	
	static class Clip implements AudioClip {
		/**
		 * Stays empty until the first call and then holds only the most recent one.
		 */
		String last = "";
		
		public void play() {
			last = "play";
		}
		
		public void loop() {
			last = "loop";
		}
		
		public void stop() {
			last = "stop";
		}
	}
}
