/*
 * Runs an asteroid-dodging game on a fixed 1024x768 panel. Clicking the shuttle starts play: the
 * shuttle then follows the mouse, and a Swing timer drives each tick. A tick checks the shuttle
 * against asteroids and the panel edges, splits touching large asteroids into small pieces, and
 * turns small-asteroid hits into explosions and queued blinked asteroids. It then promotes old
 * blinked asteroids back to large ones, bounces and moves everything, and repaints. Removal works
 * by copying survivors into fresh keep_ lists that replace the live lists after each pass. Game
 * over stops the timer and sound and removes every mouse listener.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.Timer;

@SuppressWarnings("serial")
class GameBoard extends JPanel {
	
	/**
	 * Large asteroids; entries flagged through setDelete stay here until the tick's filtering loop
	 * swaps in keep_asteroids.
	 */
	private List <MoveablePicture> asteroids = new ArrayList <MoveablePicture>();
	private List <MoveablePicture> asteroids_small = new ArrayList <MoveablePicture>();
	/**
	 * Scratch lists rebuilt at the start of every tick and installed as the new live lists after
	 * each filtering loop.
	 */
	private List <MoveablePicture> keep_asteroids = new ArrayList <MoveablePicture>();
	private List <MoveablePicture> keep_asteroids_small = new ArrayList <MoveablePicture>();
	private List <TemporaryPicture> explosion = new ArrayList <TemporaryPicture>();
	private List <TemporaryPicture> keep_explosion = new ArrayList <TemporaryPicture>();
	/**
	 * Queued large asteroids shown at a random spot, each stamped with the second it was created;
	 * once older than three seconds it becomes a moving asteroid at the same position.
	 */
	private List <TemporaryPicture> asteroids_blinked = new ArrayList <TemporaryPicture>();
	private List <TemporaryPicture> keep_asteroids_blinked = new ArrayList <TemporaryPicture>();
	
	/**
	 * Created with zero speed; only the mouse motion listener added on start repositions it.
	 */
	private final MoveablePicture schuttle;
	
	private Picture background;
	/**
	 * Non-null once the game has ended; only the pause image is drawn above it.
	 */
	private Picture gameover;
	private Picture pause;
	private GameSound sound;
	
	private Timer t;
    private final int width = 1024;
    private final int height = 768;
    
    /**
     * Second-of-minute stamps (0 to 59) used to age explosions and blinked asteroids; start is set
     * when one is created, end once per tick.
     */
    private int start, end, duration;
    
    private ImageObserver obs = this;
    
    private Random r = new Random();
   
    /**
     * Separate generator used only for the random spawn positions of blinked asteroids.
     */
    private Random r2 = new Random();
    
	/**
	 * Builds the opening scene of six large asteroids near the left, bottom and right edges;
	 * nothing moves until a start click starts the timer.
	 */
	public GameBoard() {
				
		background = new Picture("galaxy_0.gif", 0, 0, this.obs);
		sound = new GameSound();
		sound.setSound("arkanoid.mid");
				
		schuttle = new MoveablePicture("schuttle.gif", 512,334,0,0,obs);		
		
		// nextDouble() * 6 - 1 gives each speed component a value in [-1, 5), so drift leans
		// toward the right and down.
		asteroids.add(new MoveablePicture("meteorit_1.gif", 
		  		  							  10,  
		  									  10,
		  									  r.nextDouble() * 6 - 1,
		  									  r.nextDouble() * 6 - 1,
		  									  obs));
		  		
		asteroids.add(new MoveablePicture("meteorit_1.gif", 
											  10,
											  384,
											  r.nextDouble() * 6 - 1,
											  r.nextDouble() * 6 - 1,
											  obs));
			  	 	
		asteroids.add(new MoveablePicture("meteorit_2.gif", 
				  		  					  312,
				  						  728,
				  						  r.nextDouble() * 6 - 1,
				  						  r.nextDouble() * 6 - 1,
				  						  obs));						
		  		
		asteroids.add(new MoveablePicture("meteorit_2.gif", 
				  		  					  712,
				  						  728,
				  						  r.nextDouble() * 6 - 1,
				  						  r.nextDouble() * 6 - 1,
				  						  obs));
				  							
		asteroids.add(new MoveablePicture("meteorit_3.gif", 
		  		  							  964,  
		  									  10,
		  									  r.nextDouble() * 6 - 1,
		  									  r.nextDouble() * 6 - 1,
		  									  obs));
		  		
		asteroids.add(new MoveablePicture("meteorit_3.gif", 
				  		  					  964,
				  						  384,
				  						  r.nextDouble() * 6 - 1,
				  						  r.nextDouble() * 6 - 1,
				  						  obs));
		
		// Each 25 ms tick, about 40 per second, runs the full update. Pieces split off in the
		// large-asteroid pass are already tested in the small-asteroid pass of the same tick.
		t = new Timer(25, new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
								
				keep_asteroids = new ArrayList <MoveablePicture>();
				keep_asteroids_small = new ArrayList <MoveablePicture>();
				keep_explosion = new ArrayList <TemporaryPicture>();
				keep_asteroids_blinked = new ArrayList <TemporaryPicture>();
				
				// On game over these calls stop the timer, but the rest of this tick still runs,
				// so the final repaint shows the game-over image.
				collisionSchuttle(schuttle);
				collisionWindowSchuttle(schuttle);
								
				// Flagged asteroids stay in asteroids for the whole loop, so the partner of a
				// split asteroid can still find the contact and split too.
				for(int i=0; i < asteroids.size(); i++) {
					collisionAsteroids(asteroids.get(i));
					if(!asteroids.get(i).getDelete())
					   keep_asteroids.add(asteroids.get(i));					
				}
				asteroids = keep_asteroids;
											
				for(int i=0; i < asteroids_small.size(); i++) {
					collisionAsteroidsSmall(asteroids_small.get(i));
					if(!asteroids_small.get(i).getDelete())
					   keep_asteroids_small.add(asteroids_small.get(i));					
				}
				asteroids_small = keep_asteroids_small;
				
				// Explosion
				end = (new GregorianCalendar()).get(Calendar.SECOND);	
				for(TemporaryPicture p :explosion) {
					duration = end - p.getSec();
					// Undoes the minute wraparound: created at second 59 and checked at second 2
					// gives -57 + 60 = 3.
					if(duration < 0) 
						duration += 60;
					// An explosion is kept while it is at most one second old, so it shows for
					// roughly one to two seconds depending on where in its second it started.
					if(duration <= 1) 
						keep_explosion.add(p);			
				}				
				explosion = keep_explosion;
				
				// Asteroids_blinked
				for(TemporaryPicture p :asteroids_blinked) {
					duration = end - p.getSec();
					if(duration < 0) 
						duration += 60;
					// Kept while at most three seconds old; after that it is dropped and replaced
					// by the large asteroid matching its image file, with a fresh random speed.
					if(duration <= 3) 
						keep_asteroids_blinked.add(p);
					else {
						// Neue Asteroiden erzeugen
						if(p.getImgFile().equals("meteorit_1_blinked.gif"))
						   asteroids.add(new MoveablePicture("meteorit_1.gif", 
						  		  							  p.getX(),  
						  									  p.getY(),
						  									  r.nextDouble() * 6 - 1,
						  									  r.nextDouble() * 6 - 1,
						  									  obs));
						
						if(p.getImgFile().equals("meteorit_2_blinked.gif"))
						   asteroids.add(new MoveablePicture("meteorit_2.gif", 
				  		  							  		 p.getX(),  
				  									  		 p.getY(),
				  									  		 r.nextDouble() * 6 - 1,
				  									  		 r.nextDouble() * 6 - 1,
				  									  		 obs));
						
						if(p.getImgFile().equals("meteorit_3_blinked.gif"))
						   asteroids.add(new MoveablePicture("meteorit_3.gif", 
				  		  							  		 p.getX(),  
				  									  		 p.getY(),
				  									  		 r.nextDouble() * 6 - 1,
				  									  		 r.nextDouble() * 6 - 1,
				  									  		 obs));
					}
												
				}				
				asteroids_blinked = keep_asteroids_blinked;
				
				// The bounce runs before move, so a component pointing past an edge is reversed
				// before the step is taken.
				for(int i=0; i < asteroids.size(); i++) {
					collisionWindowAsteroids(asteroids.get(i));
					asteroids.get(i).move();
				}
				for(int i=0; i < asteroids_small.size(); i++) {
					collisionWindowAsteroids(asteroids_small.get(i));
					asteroids_small.get(i).move();
				}
		    	repaint();
		    }
		});
		
		// The cursor doubles as the state flag. The default cursor means idle or paused, and the
		// hidden game cursor means running.
		addMouseListener (new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
		       // Starting needs a click on the shuttle while idle, so play always resumes with the
		       // pointer over the ship.
		       if(schuttle.hasWithin(new Vertex(e.getX(), e.getY())) && getCursor().equals(Cursor.getDefaultCursor())) {

	            // A new motion listener is added on every start, and pausing removes the first
	            // registered one, so one stays active at a time.
	            addMouseMotionListener (new MouseMotionAdapter () {
	                public void mouseMoved (MouseEvent e) {
	                	schuttle.setX(e.getX());
	                	schuttle.setY(e.getY());
						repaint();
	                }
	            });
	            
	            pause = null;
	            setCursor(createGameCursor());
	            sound.loop();
	            t.start();
		       }
		       else {
		    	   // Any click while running pauses the game, including one on the shuttle,
		    	   // because the start branch needs the default cursor.
		    	   if(!getCursor().equals(Cursor.getDefaultCursor())) {
		    	      pause = new Picture("pause.png", getWidth()/2 - 250, getHeight()/2 - 50, obs);
		    	      repaint();
		    	      sound.stop();
					  t.stop();
					  removeMouseMotionListener(getMouseMotionListeners()[0]);
					  setCursor(Cursor.getDefaultCursor());
		    	   }
		       }
		    }
		});
	}
	
    /**
     * Sets the tick period in milliseconds. Each tick moves every asteroid one step, so a smaller
     * delay speeds up all motion.
     */
    public void setTimer(int n) {
        t.setDelay(n);
	}
        
    /**
     * Overloads JPanel.setBackground with a Picture; there is no repaint here, so the change shows
     * on the next tick or repaint.
     */
    public void setBackground(Picture p) {
        background = p;
    }
        
    @Override
    public void paintComponent (Graphics g) {
   	   super.paintComponent(g);
   	   background.paintMeTo(g);   	   
   	   
   	   schuttle.paintMeTo(g);
   
   	   for(TemporaryPicture p :explosion)
   		  p.paintMeTo(g);
   	   
   	   for(TemporaryPicture p :asteroids_blinked)
   		  p.paintMeTo(g);
   	   
	   for(MoveablePicture p :asteroids) 
		  p.paintMeTo(g);	
		  
   	   for(MoveablePicture p :asteroids_small) 
		  p.paintMeTo(g);	 
   		  
   	   if(gameover != null) {
   		  gameover.paintMeTo(g);
   		   
   	   }   	   
   	   if(pause != null) {
   		  pause.paintMeTo(g);
   		   
   	   }
   	   
	}
   
	@Override
    public Dimension getPreferredSize() {
       return new Dimension(width, height);
    }
	
    /**
     * Loads the cursor image by file name relative to the working directory; the hotspot sits at
     * (10, 10) inside it.
     */
    private static Cursor createGameCursor() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.getImage("unvisible.gif");
        return kit.createCustomCursor(img, new Point(10, 10), "unvisible");
    }
   
    /**
     * Ends the game as soon as any side of the shuttle image reaches or passes a panel border.
     * With all listeners removed, this board cannot be restarted by clicking.
     */
    private void collisionWindowSchuttle(MoveablePicture s) {
    	if(s.getX() <= 0 
    		|| s.getX() + s.getImg().getWidth(obs) >= getWidth()	
    		|| s.getY() + s.getImg().getHeight(obs) >= getHeight()
    		|| s.getY() <= 0) { 
    				sound.stop();
    	   			t.stop();
		   			
		   			asteroids_blinked = new ArrayList <TemporaryPicture>();	
		   			
		   			for(MouseListener a :getMouseListeners())
		   				removeMouseListener(a);
		   			for(MouseMotionListener a :getMouseMotionListeners())
		   				removeMouseMotionListener(a);
		   			
		   			gameover = new Picture("gameover.png", 0, 0, obs);  
		   			
		   			setCursor(Cursor.getDefaultCursor());
    	}
    		
    }
   
    /**
     * Ends the game on contact with any asteroid: a large one shows gameover.png, a small one
     * gameover1.png. The loops continue after a hit, so a later small-asteroid hit overwrites the
     * image.
     */
    private void collisionSchuttle(MoveablePicture schuttle) {
		for(int i=0; i < asteroids.size(); i++) 
			if(schuttle.touches(asteroids.get(i))) {
				sound.stop();
	   			t.stop();
				
				asteroids_blinked = new ArrayList <TemporaryPicture>();		
	   			
	   			for(MouseListener a :getMouseListeners())
	   				removeMouseListener(a);
	   			for(MouseMotionListener a :getMouseMotionListeners())
	   				removeMouseMotionListener(a);
	   			
	   			gameover = new Picture("gameover.png", 0, 0, obs);  
	   			
	   			setCursor(Cursor.getDefaultCursor());
			}
		
    	for(int i=0; i < asteroids_small.size(); i++) 
			if(schuttle.touches(asteroids_small.get(i))) {
				sound.stop();
	   			t.stop();
				
				asteroids_blinked = new ArrayList <TemporaryPicture>();		
	   			
	   			for(MouseListener a :getMouseListeners())
	   				removeMouseListener(a);
	   			for(MouseMotionListener a :getMouseMotionListeners())
	   				removeMouseMotionListener(a);
	   			
	   			gameover = new Picture("gameover1.png", 0, 0, obs);   
	   			
	   			setCursor(Cursor.getDefaultCursor());
			}
    }
    
    /**
     * A velocity component is reflected only when it points toward the edge that was crossed, so
     * an asteroid past a border is not flipped back and forth. Example: dx = -2 at x = -1 becomes
     * 2, and on the next tick the left test no longer applies.
     */
    private void collisionWindowAsteroids(MoveablePicture s) {	
    	if(s.getDX() < 0
    		&& s.getX() <= 0)
    		s.setDX(-1.0 * s.getDX());

    	if(s.getDX() > 0
    		&& s.getX() + s.getImg().getWidth(this) >= getWidth())
    		s.setDX(-1.0 * s.getDX());

    	if(s.getDY() > 0
    		&& s.getY() + s.getImg().getHeight(this) >= getHeight())
    		s.setDY(-1.0 * s.getDY());

    	if(s.getDY() < 0
    		&& s.getY() <= 0)
    		s.setDY(-1.0 * s.getDY());    
    }
    
    /**
     * On s's first contact with another large asteroid, adds two small pieces of the same image
     * family and flags s for deletion. The pieces start a quarter width in, one at s's top and one
     * half a height lower.
     */
    private void collisionAsteroids(MoveablePicture s) {
		for(int i=0; i < asteroids.size(); i++) 
			if(s != asteroids.get(i))
			if(s.touches(asteroids.get(i))) {
				// The negative factors send both pieces back against s's motion. With dx = 2 and
				// dy = 3 they get (-1, -4.5) and (-2.5, -2.25); when dy < 0, each piece's x and y
				// factors swap.
				double x1 = -0.5, y1 = -1.5, x2 = -1.25, y2 = -0.75;
				if(s.getDY() < 0) {
					x1 = -1.5; y1 = -0.5; x2 = -0.75; y2 = -1.25;
				}
				if(s.getImgFile().equals("meteorit_1.gif")) {				
					asteroids_small.add(new MoveablePicture("meteorit_1_small.gif", 
		  												  s.getX() + (s.getImg().getWidth(obs) / 4),  
		  											      s.getY(),
		  											      x1 * s.getDX(),
		  											      y1 * s.getDY(),
		  											      obs));
					
					asteroids_small.add(new MoveablePicture("meteorit_1_small.gif", 
		  										  	  s.getX() + (s.getImg().getWidth(obs) / 4),  
		  										      s.getY() + (s.getImg().getHeight(obs) / 2),
		  										      x2 * s.getDX(),
		  										      y2 * s.getDY(),
		  									   		  obs));	
				}
				if(s.getImgFile().equals("meteorit_2.gif")) {				
					asteroids_small.add(new MoveablePicture("meteorit_2_small.gif", 
		  												  s.getX() + (s.getImg().getWidth(obs) / 4),  
		  											      s.getY(),
		  											      x1 * s.getDX(),
		  											      y1 * s.getDY(),
		  											      obs));
					
					asteroids_small.add(new MoveablePicture("meteorit_2_small.gif", 
		  										  	  s.getX() + (s.getImg().getWidth(obs) / 4),  
		  										      s.getY() + (s.getImg().getHeight(obs) / 2),
		  										      x2 * s.getDX(),
		  										      y2 * s.getDY(),
		  									   		  obs));	
				}
				if(s.getImgFile().equals("meteorit_3.gif")) {				
					asteroids_small.add(new MoveablePicture("meteorit_3_small.gif", 
		  												  s.getX() + (s.getImg().getWidth(obs) / 4),  
		  											      s.getY(),
		  											      x1 * s.getDX(),
		  											      y1 * s.getDY(),
		  											      obs));
					
					asteroids_small.add(new MoveablePicture("meteorit_3_small.gif", 
		  										  	  s.getX() + (s.getImg().getWidth(obs) / 4),  
		  										      s.getY() + (s.getImg().getHeight(obs) / 2),
		  										      x2 * s.getDX(),
		  										      y2 * s.getDY(),
		  									   		  obs));	
				}
		 										
				s.setDelete(true);		
				// Stops after the first contact, so s splits at most once per tick.
				return;
			}
    }
    
    /**
     * Hitting a large asteroid, or another small one, makes an explosion at s's position and flags
     * s. While fewer than 10 large asteroids exist, a blinked asteroid of the same family is also
     * queued.
     */
    private void collisionAsteroidsSmall(MoveablePicture s) {
		for(int i=0; i < asteroids.size(); i++) 
			if(s.touches(asteroids.get(i))) {
				// The same stamp ages both the explosion and any blinked asteroid created with it.
				start = (new GregorianCalendar()).get(Calendar.SECOND);				
				explosion.add(new TemporaryPicture("explosion.gif", s.getX(), s.getY(), start, obs));
				
				if(asteroids.size() < 10) {
					// nextInt(1024 - 60) + 10 puts x in 10 to 973, and nextInt(768 - 60) + 10 puts
					// y in 10 to 717.
					if(s.getImgFile().equals("meteorit_1_small.gif"))
					   asteroids_blinked.add(new TemporaryPicture("meteorit_1_blinked.gif", 
														  	   r2.nextInt(width - 60) + 10,  
												  			   r2.nextInt(height - 60) + 10,
												  			   start,
												  			   obs));
					
					if(s.getImgFile().equals("meteorit_2_small.gif"))
						   asteroids_blinked.add(new TemporaryPicture("meteorit_2_blinked.gif", 
																   r2.nextInt(width - 60) + 10,  
														  		   r2.nextInt(height - 60) + 10,
														          start,
														  		   obs));
					
					if(s.getImgFile().equals("meteorit_3_small.gif"))
						   asteroids_blinked.add(new TemporaryPicture("meteorit_3_blinked.gif", 
																   r2.nextInt(width - 60) + 10,  
														  		   r2.nextInt(height - 60) + 10,
														          start,
														  		   obs));					
				}			 				
				s.setDelete(true);
				return;
			}
    	for(int i=0; i < asteroids_small.size(); i++) 
    		if(s != asteroids_small.get(i)) 
			if(s.touches(asteroids_small.get(i))) {	
				start = (new GregorianCalendar()).get(Calendar.SECOND);
				explosion.add(new TemporaryPicture("explosion.gif", s.getX(), s.getY(), start, obs));	
				
				// Only the first of two touching small asteroids queues a blinked one. It sets its
				// own flag, so its partner, processed later, sees the flag and only explodes.
				if(!asteroids_small.get(i).getTouches())
					 if(asteroids.size() < 10) {
					    if(s.getImgFile().equals("meteorit_1_small.gif"))
						   asteroids_blinked.add(new TemporaryPicture("meteorit_1_blinked.gif", 
															   r2.nextInt(width - 60) + 10,  
															   r2.nextInt(height - 60) + 10,
															   start,
															   obs));
						   
						   // This check and the next sit directly inside the size test, not under
						   // the preceding if, whatever the indentation suggests.
						   if(s.getImgFile().equals("meteorit_2_small.gif"))
						      asteroids_blinked.add(new TemporaryPicture("meteorit_2_blinked.gif", 
																	  r2.nextInt(width - 60) + 10,  
																	  r2.nextInt(height - 60) + 10,
																  	  start,
																  	  obs));
						   
						   if(s.getImgFile().equals("meteorit_3_small.gif"))
							  asteroids_blinked.add(new TemporaryPicture("meteorit_3_blinked.gif", 
																	  r2.nextInt(width - 60) + 10,  
																      r2.nextInt(height - 60) + 10,
																  	  start,
																  	  obs));	 
					 }               
				s.setDelete(true);
				s.setTouches(true);
				return;				
			}
    }    
}
