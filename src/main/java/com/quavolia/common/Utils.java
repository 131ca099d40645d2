/*
 * Static helpers for wrapping text to a font width, angle arithmetic in radians and degrees,
 * distances, random jitter, and formatting times and scores. Angles from getAngle grow clockwise
 * from straight up in screen coordinates. fastestRoute, invertAngle and cleanAngle work on that
 * same 0 to 2π scale, and fastestRoute answers with the three int direction constants. The two
 * DecimalFormat instances are shared statics.
 */
package com.quavolia.common;

import android.util.FloatMath;

import java.text.DecimalFormat;

import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;

public class Utils {
	
    public final static int CLOCKWISE = 0;
    public final static int ANTI_CLOCKWISE = 1;
    public final static int NONE = -1;
    private static DecimalFormat mTimeFormat = new DecimalFormat("#0.0");
    private static DecimalFormat mNumberFormat = new DecimalFormat("###,###,###,###,###,###");

	/**
	 * Index of occurrence number n, counting from 0, or -1 if there are fewer; for example "," in
	 * "a,b,c" with n 1 gives 3. Each search restarts one past the last hit, so overlapping matches
	 * count.
	 */
	public static int ordinalIndexOf(String str, String substr, int n) {
	    int pos = str.indexOf(substr, 0);
	    while (n-- > 0 && pos != -1)
	        pos = str.indexOf(substr, pos+1);
	    return pos;
	}
  
	// Wraps each passage so that no line is wider than maxWidth
	public static String getNormalizedText(IFont font, String originalText, float maxWidth) {
		// A split limit of -1 keeps trailing empty passages, so blank lines survive. Each passage
		// is then split on single spaces.
		String[] passages = originalText.split("\n", -1);
		String[][] words = new String[passages.length][];
		for (int i = 0; i < passages.length; i++) {
			words[i] = passages[i].split(" ");
		}
		StringBuilder normalizedText = new StringBuilder();
		
		for (int i = 0; i < passages.length; i += 1) {
		    StringBuilder line = new StringBuilder();
		    for (int j = 0; j < words[i].length; j += 1) {
		        // If appending the next word would pass maxWidth, the current line is emitted with
		        // a newline and a new line is started with that word.
		        if (FontUtils.measureText(font, (line.length() == 0 ? "" : line + " ") + words[i][j]) > maxWidth) {
		            normalizedText.append(line).append('\n');
		            line = new StringBuilder();			            
		        } 
		        if (line.length() == 0) {
		        	line.append(words[i][j]);
		        } else {
		        	line.append(' ').append(words[i][j]);
		        }
		        // The last word of a passage flushes whatever remains of the line.
		        if (j == words[i].length - 1) {
		        	normalizedText.append(line);
		        }
		    }
			// Passages are rejoined with newlines, with none after the last.
			if (i != words.length - 1) {
				normalizedText.append('\n');
			}
		}
	  
	    return normalizedText.toString();
	}
	
	/**
	 * Angle in radians from point 1 to point 2, with 0 straight up and values growing clockwise
	 * while y points down. atan(x/y) covers only a half turn, so the branches shift by quadrant: x
	 * 1, y -1 gives atan(-1) + π = 3π/4, and x -1, y 1 gives -π/4 + 2π = 7π/4.
	 */
	public static float getAngle(float x1, float x2, float y1, float y2) {
		float x = x2 - x1;
		float y = y1 - y2;
		float angle = (float) Math.atan(x/y);
		
		if (x > 0 && y < 0) {
			angle += Math.PI;
		} else if (x < 0 && y > 0) {
			angle += 2 * Math.PI;
		} else if (x < 0) {
			angle += Math.PI;
		}
		return angle;
	}
	
	/**
	 * Opposite direction: subtracts π and wraps negative results, so π/2 becomes 3π/2.
	 */
	public static float invertAngle(float a) {
		float invertedAngle = (float) (a - Math.PI);
		if (invertedAngle < 0) {
			invertedAngle += 2*Math.PI;
		}
		return invertedAngle;
	}

	/**
	 * Turn direction from the current angle to the target, both on the getAngle scale; within π/45
	 * (4 degrees) the answer is NONE. A positive diff under π turns anticlockwise and a negative
	 * one above -π turns clockwise. Beyond a half turn the choice flips to go the short way round:
	 * current 0.5 and target 6.0 give diff -5.5, so ANTI_CLOCKWISE.
	 */
	public static int fastestRoute(float current, float target) {
		int direction = NONE; // 0 -> clockwise, 1 -> anti-clockwise
		
		float diff = current - target;
		
		if (Math.abs(diff) < Math.PI/45) {
			direction = Utils.NONE;
		} else {
			if (diff > 0) {
				if (diff < Math.PI) {
					direction = Utils.ANTI_CLOCKWISE;
				} else {
					direction = Utils.CLOCKWISE;
				}
			}
					
			if (diff < 0) {
				if (diff > -Math.PI) {
					direction = Utils.CLOCKWISE;
				} else {
					direction = Utils.ANTI_CLOCKWISE;
				}
			}
		}		
		return direction;
	}

	/**
	 * Wraps into 0 to 2π by whole turns; exactly 2π is left as it is.
	 */
	public static float cleanAngle(float a) {
		float cleanAngle = a;
		while (cleanAngle > 2*Math.PI) {
			cleanAngle -= 2*Math.PI;
		}
		while (cleanAngle < 0) {
			cleanAngle += 2*Math.PI;
		}
		return cleanAngle;
	}
	
	/**
	 * The same wrap in degrees, into 0 to 360 inclusive.
	 */
	public static float cleanAngleDegrees(float a) {		
		float cleanAngle = a;
		while (cleanAngle > 360) {
			cleanAngle -= 360;
		}
		while (cleanAngle < 0) {
			cleanAngle += 360;
		}
		return cleanAngle;
	}
	
	public static float distance(float x1, float y1, float x2, float y2) {
		return FloatMath.sqrt((float) (Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)));
	}
	
	/**
	 * Ticks are sixtieths of a second, shown to one decimal: 125 ticks is 2.083 s, rendered
	 * "2.1s". Zero ticks gives "-".
	 */
	public static String renderTime(int ticks) {
		if (ticks == 0) {
			return "-";
		} else {
			double seconds = (double) ticks / 60;
			StringBuilder str = new StringBuilder(String.valueOf(mTimeFormat.format(seconds)));
			str.append("s");
			return str.toString();
		}
	}
	
	/**
	 * Digits grouped in threes with the locale's grouping separator.
	 */
	public static String renderScore(int score) {
		return mNumberFormat.format(score);
	}
	
    /**
     * atan2 yields -180 to 180 degrees, and adding 180 gives 0 to 360: the direction from point 2
     * back to point 1.
     */
    public static float getDegrees(float x1, float y1, float x2, float y2) {
    	return (float) (Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)) + 180.0);
    }
    
    /**
     * Uniform jitter in [f - fuzz/2, f + fuzz/2).
     */
    public static float fuzz(float f, float fuzz) {
    	return (float) (f + (Math.random() * fuzz - (fuzz / 2)));
    }
    
    /**
     * Drawing uniformly up to fuzz^(1/scale) and then raising the draw to scale keeps the
     * magnitude under fuzz, while a scale above 1 favours small offsets. For example, fuzz 4 with
     * scale 2 draws a value under 2 and squares it. The sign is then flipped with even odds.
     */
    public static float scaledFuzz(float f, float fuzz, float scale) {
    	float r = (float) (Math.random() * Math.pow(fuzz, 1/scale));
    	r = (float) (Math.pow(r, scale));
    	if (Math.round(Math.random()) != 0) {
    		r *= -1;
    	}
    	
    	return f + r;
    }
    
    public static float scaledFuzz(float fuzz, float scale) {
    	return scaledFuzz(0f, fuzz, scale);
    }

}
