/*
 * Help panel of fixed 607x454 size that paints one image, help1.gif at first; setBackground swaps
 * it by file name and repaints immediately.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

@SuppressWarnings("serial")
class GameHelp extends JPanel {
	
	private Picture background;
	
    private final int width = 607;
    private final int height = 454;
    
	GameHelp() {
		background = new Picture("help1.gif", 0, 0, this);
	}
	
    @Override
    public void paintComponent (Graphics g) {
   	   background.paintMeTo(g);
   	}
   
	@Override
    public Dimension getPreferredSize() {
       return new Dimension(width, height);
    }

    public void setBackground(String s) {
        background = new Picture(s, 0, 0, this);
        repaint();
    }
}
