/*
 * Builds the game frame in main: it fills the menu bar, shows a start screen and, on "Start game",
 * swaps in a fresh board set up from the selected background and difficulty. The static fields are
 * shared by main and every menu listener, and the board field is reassigned on each start, so
 * listeners always act on the current board.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

class GameWindow {
	
	private static JFrame window = new JFrame("Space Adventure");
	private static GameBoard board = new GameBoard();
	private static GameStart startscreen = new GameStart();
	private static GameHelp help = new GameHelp();
	private static Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	
	public static void main(String[] args) {
		// Setzt die Menuzeile
		GameMenuBar menubar = new GameMenuBar();
		createMenu(menubar);
		window.setJMenuBar(menubar);
		
		// Macht die Maus funktional
		for (MouseListener listener : board.getMouseListeners()) {
			// Copies the listeners the board registered so that clicks on the frame reach them.
			window.addMouseListener(listener);
		}
		
		// Methoden die dieses Fenster betreffen
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Needed because a JFrame only hides on close by default, which would leave the
				// process running.
				System.exit(0);
			}
		});
		
		window.add(startscreen);
		
		// pack must come before centring, since the window size is unknown until then; e.g. a
		// 1920-wide screen and an 800-wide window give x = 960 - 400 = 560.
		window.pack();
		// Positioniert das Fenster mittig vom Bildschirm
		window.setLocation((int) (screen.getWidth() / 2 - window.getWidth() / 2),
				(int) (screen.getHeight() / 2 - window.getHeight() / 2));
		
		window.setVisible(true);
	}
	
	private static void createMenu(GameMenuBar menubar) {
		JMenuItem about = new JMenuItem("About...");
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFrame help_window = new JFrame("Help");
				// Closing help disposes only this frame; the game keeps running.
				help_window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				// The single shared help panel can have only one parent, so adding it here moves
				// it out of any earlier help window.
				help_window.add(help);
				
				help_window.pack();
				// Positioniert den Hilfsbildschirm mittig vom Bildschirm
				help_window.setLocation((int) (screen.getWidth() / 2 - help_window.getWidth() / 2),
						(int) (screen.getHeight() / 2 - help_window.getHeight() / 2));
				
				help_window.setVisible(true);
			}
		});
		menubar.addToHelp(about);
		
		JMenu backgroundchoice = new JMenu("Set background");
		JMenuItem galaxy1 = new JRadioButtonMenuItem("galaxy 1");
		galaxy1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				board.setBackground(new Picture("galaxy_1.gif", 0.0, 0.0, board));
				board.repaint();
				// Keeps the help panel's background matched to the chosen galaxy.
				help.setBackground("help1.gif");
			}
		});
		JMenuItem galaxy2 = new JRadioButtonMenuItem("galaxy 2");
		galaxy2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				board.setBackground(new Picture("galaxy_2.gif", 0.0, 0.0, board));
				board.repaint();
				help.setBackground("help2.gif");
			}
		});
		JMenuItem galaxy3 = new JRadioButtonMenuItem("galaxy 3");
		galaxy3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				board.setBackground(new Picture("galaxy_3.gif", 0.0, 0.0, board));
				board.repaint();
				help.setBackground("help3.gif");
			}
		});
		// With one item preselected, the button group keeps exactly one galaxy selected, so
		// exactly one branch in the start handler applies.
		galaxy1.setSelected(true);
		
		ButtonGroup group = new ButtonGroup();
		group.add(galaxy1);
		group.add(galaxy2);
		group.add(galaxy3);
		
		backgroundchoice.add(galaxy1);
		backgroundchoice.add(galaxy2);
		backgroundchoice.add(galaxy3);
		menubar.addToView(backgroundchoice);

		JMenuItem easy = new JRadioButtonMenuItem("Easy");
		easy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Easy, Normal and Hard pass 50, 25 and 0 to the board; the start handler repeats
				// the same mapping for a new board.
				board.setTimer(50);
			}
		});
		JMenuItem hard = new JRadioButtonMenuItem("Hard");
		hard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				board.setTimer(0);
			}
		});
		JMenuItem normal = new JRadioButtonMenuItem("Normal");
		normal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				board.setTimer(25);
			}
		});
		normal.setSelected(true);
		
		ButtonGroup difficultygroup = new ButtonGroup();
		difficultygroup.add(easy);
		difficultygroup.add(normal);
		difficultygroup.add(hard);
		
		menubar.addToDifficulty(easy);
		menubar.addToDifficulty(normal);
		menubar.addToDifficulty(hard);
		
		JMenuItem startgame = new JMenuItem("Start game");
		startgame.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// neues Spielfeld mit den gewählten Einstellungen für einen Neubeginn
				window.remove(startscreen);
				startscreen.sound.stop();
				// Removing both panels first lets this run again mid-game, because removing a
				// component that is not in the frame does nothing; the old board is dropped and a
				// new one built.
				window.remove(board);
				board = new GameBoard();
				// The new board gets the selected background and difficulty copied from the menu
				// state, since the earlier listeners set them only on the old board.
				if (galaxy1.isSelected()) {
					board.setBackground(new Picture("galaxy_1.gif", 0.0, 0.0, board));
				} 
				if (galaxy2.isSelected()) {
					board.setBackground(new Picture("galaxy_2.gif", 0.0, 0.0, board));
				} 
				if (galaxy3.isSelected()) {
					board.setBackground(new Picture("galaxy_3.gif", 0.0, 0.0, board));
				}
				if (easy.isSelected()) {
					board.setTimer(50);
				} 
				if (normal.isSelected()) {
					board.setTimer(25);
				} 
				if (hard.isSelected()) {
					board.setTimer(0);
				} 
				window.add(board);
				// Re-pack and re-centre because the board may differ in size from the start
				// screen.
				window.pack();
				window.setLocation((int) (screen.getWidth() / 2 - window.getWidth() / 2),
						(int) (screen.getHeight() / 2 - window.getHeight() / 2));
			}
		});
		
		JMenuItem exit = new JMenuItem("Exit game");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		
		menubar.addToFile(startgame);
		menubar.addToFile(exit);
	}
}
