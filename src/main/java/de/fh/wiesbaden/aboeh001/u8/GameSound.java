/*
 * Wraps one AudioClip loaded through a file URL relative to the working directory; the constructor
 * loads a default MIDI clip and setSound swaps in another.
 */
package de.fh.wiesbaden.aboeh001.u8;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

class GameSound {
	
	private AudioClip ac;
	
	GameSound() {
		try {
   	        ac = Applet.newAudioClip(new URL("file:xmen.mid"));
   	     } catch (Exception e) {
   	        System.out.println("Can't load the music file");
   	     }				
	}
	
    public void loop() {
        ac.loop();
    }
    
    public void stop() {
    	ac.stop();
    }
    
    public void play() {
    	ac.play();
    }
    
    public void setSound(String s) {
		try {
	        // If loading fails, the message is printed and the previous clip stays in place.
	        ac = Applet.newAudioClip(new URL("file:" + s));
	     } catch (Exception e) {
	        System.out.println("Can't load the music file");
	     }		
    }
}
