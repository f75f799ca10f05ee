/*
 * Start screen panel, 1024x768, that paints a galaxy background and plays its sound's default clip
 * once on construction; the sound field has package access.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

@SuppressWarnings("serial")
class GameStart extends JPanel {
	
	private Picture background;
    GameSound sound;

	final int width = 1024;
    final int height = 768;
    
	GameStart() {	
		background = new Picture("galaxy.gif", 0, 0, this);
		sound = new GameSound();
		sound.play();
	}
	
    @Override
    public void paintComponent (Graphics g) {
   	   background.paintMeTo(g);
   	}
   
	@Override
    public Dimension getPreferredSize() {
       return new Dimension(width, height);
    }
}
