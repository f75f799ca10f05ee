/*
 * Menu bar holding four menus, File, View, Difficulty and Help, in that left-to-right order; each
 * addTo method appends an item to its one menu.
 */
package de.fh.wiesbaden.aboeh001.u8;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

@SuppressWarnings("serial")
class GameMenuBar extends JMenuBar {
	
	private JMenu file = new JMenu("File"); 
	private JMenu view = new JMenu("View");
	private JMenu difficulty = new JMenu("Difficulty");
	private JMenu help = new JMenu("Help");
	
	GameMenuBar() {
		super();
		add(file);
		add(view);
		add(difficulty);
		add(help);
	}
	
	public void addToFile(JMenuItem i) {
		file.add(i);
	}
	
	public void addToView(JMenuItem i) {
		view.add(i);	
	}
	
	public void addToDifficulty(JMenuItem i) {
		difficulty.add(i);
	}
	
	public void addToHelp(JMenuItem i) {
		help.add(i);
	}	
}
