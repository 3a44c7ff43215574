/*
 * Draws four values over a background image each frame and lets six screen regions step them while
 * the mouse is held. Changing inHg or hPa recomputes the other by conversion, and the
 * elevation-adjusted value is rebuilt every frame from flt_HPA and int_El. A shared timer
 * throttles repeats, and mouseReleased zeroes it so a new press acts at once.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class qnh extends PApplet {

	// SCREEN SETTINGS
	PFont font;
	PImage bg;

	// VARIABLE DEFAULTS
	String str_InHG = "29.92";
	String str_HPA = "1013.2";
	String str_El = "0";
	String str_QFE = "1013.2";
	float flt_HPA = 1013.2f;
	int int_El = 0;
	float flt_InHG = 29.92f;
	int timer = 0;

	public void setup() {

		// SCREEN SETTINGS
		
		frameRate(40);
		bg = loadImage("qnh.jpg");
		noStroke();
		font = createFont("boston.ttf",50);
		textFont(font);
		
	}

	public void draw() {

		// DRAW SCREEN
				
		background(bg);
		fill(210);
		textAlign(RIGHT);
		text(str_InHG, 32, 60,130,100);
		text(str_HPA, 260, 60,150,100);
		text(str_QFE, 260, 196,150,100);
		text(str_El, 40, 196,130,100);

		if (mousePressed) {
			
			int button = getButton();
			
			// A step runs only when timer is 0 and then sets it to 5 or 2, so at 40 frames per
			// second a held button repeats every 6 frames (about 6.7 per second) or every 3 frames
			// (about 13.3 per second).
			if (timer==0) {
											
				if (button==1) {
					// Rounds to five decimals so float error from repeated steps can't leave the value
					// just under the hundredth that the display truncates to.
					flt_InHG = round((flt_InHG + 0.01f) * 100000) / 100000f;
					str_InHG = format(str(flt_InHG),5);
					// Example: 29.93 × 33.863 × 10 = 10135.2, which rounds to 10135, giving
					// 1013.5.
					flt_HPA = round(flt_InHG * 33.863f * 10) * 0.1f;
					str_HPA = format(str(flt_HPA), 6);
					timer = 5;
				}
				
				if (button==2) {
					flt_InHG = round((flt_InHG - 0.01f) * 100000) / 100000f;
					str_InHG = format(str(flt_InHG),5);
					flt_HPA = round(flt_InHG * 33.863f * 10) * 0.1f;
					str_HPA = format(str(flt_HPA), 6);
					timer = 5;
				}
				
				if (button==3) { 
					int_El ++;
					str_El = str(int_El);
					timer = 5;
				}
				
				if (button==4) {
					int_El --;
					str_El = str(int_El);
					timer = 5;
				}
				
				if (button==5) {
					flt_HPA += 0.1f;
					str_HPA = format(str(round(flt_HPA * 10) * 0.1f), 6);
					// The result is left unrounded and then truncated, so 1013.3 × 0.029536 =
					// 29.9288 shows as "29.92".
					flt_InHG = flt_HPA * 0.029536f;
					str_InHG = format(str(flt_InHG), 5);
					timer = 2;
				}
				
				if (button==6) {
					flt_HPA -= 0.1f;
					str_HPA = format(str(round(flt_HPA * 10) * 0.1f), 6);
					flt_InHG = flt_HPA * 0.029536f;
					str_InHG = format(str(flt_InHG), 5);
					timer = 2;
				}

			} else {
				timer--;
			}
			
		}
		
		// Example: 1013.2 − 100 × 0.036084 = 1009.59, which is shown as 1009.6 after rounding to
		// tenths.
		str_QFE = format(str(round((flt_HPA - int_El * 0.036084f) * 10) * 0.1f), 6);
		
	}
	
	
	// RESET TIMER
	
	public void mouseReleased() {
		timer = 0;
	}
	

	// TEXT FORMAT FUNCTION: truncate to at most size characters
	
	public String format(String input, int size) {
		// Truncates without rounding, and min keeps strings shorter than size whole.
		return input.substring(0, min(size, input.length()));
	}
	
	
	
	// CHECK PRESSED BUTTON
	public int getButton() {
		// The regions do not overlap, and 0 means no region was hit, which matches no branch in
		// draw.
		int Button = 0;
		if (mouseX>188 && mouseX<223) {
			if (mouseY>49 && mouseY<81) { Button = 1; }
			if (mouseY>87 && mouseY<121) Button = 2;
			if (mouseY>187 && mouseY<219) Button = 3;
			if (mouseY>224 && mouseY<257) Button = 4;
		}
		if (mouseX>434 && mouseX<467) {
			if (mouseY>49 && mouseY<81) { Button = 5; }
			if (mouseY>87 && mouseY<121) Button = 6;
		}
		return Button;
	}
	
	public void settings() {  size(480, 272); } 	
	
	static public void main(String[] passedArgs) {
		String[] appletArgs = new String[] { "qnh" };
		if (passedArgs != null) {
		  PApplet.main(concat(appletArgs, passedArgs));
		} else {
		  PApplet.main(appletArgs);
		}
	}
	
	
}
