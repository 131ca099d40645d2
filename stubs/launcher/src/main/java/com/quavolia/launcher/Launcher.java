// Stand-in for the device: it runs GameActivity in Robolectric on a 1920x1080 landscape screen and
// lets a person play it from a terminal. Commands, one a line on standard input:
//   tap X Y | down X Y | move X Y | up X Y   touches in screen coordinates
//   wait N                                    runs N frames (N x 16 ms of the main looper's clock)
//   back                                      the back key
//   press LABEL                               presses that button of the dialog that is showing
//   show                                      prints what the screen holds
//   quit                                      ends the run (so does the end of input)
package com.quavolia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.quavolia.racing.ui.race.GameActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Request.method(Launcher.class, "play"));
		for (Failure f : result.getFailures())
			System.out.println("crash: " + f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private GameActivity mActivity;

	/** Drives an activity that a test has started; run(..) takes the same commands as the terminal. */
	public static Launcher of(GameActivity activity) {
		Launcher launcher = new Launcher();
		launcher.mActivity = activity;
		return launcher;
	}

	@Test
	public void play() throws Exception {
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			if (line.equals("quit"))
				break;
			try {
				for (String out : run(line))
					System.out.println(out);
			} catch (IllegalArgumentException e) {
				System.out.println("error: " + e.getMessage());
			}
		}
	}

	/** Runs one command and returns what it prints: the screen for show, then the intents sent. */
	public List<String> run(String line) {
		List<String> out = new ArrayList<String>();
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, arg);
			touch(MotionEvent.ACTION_UP, arg);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, arg);
			break;
		case "move":
			touch(MotionEvent.ACTION_MOVE, arg);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, arg);
			break;
		case "wait":
			frames(number(arg));
			break;
		case "back":
			mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			idle();
			break;
		case "press":
			press(arg);
			break;
		case "show":
			show(out);
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
		Intent i;
		while ((i = shadowOf(mActivity).getNextStartedActivity()) != null)
			out.add("intent " + i.getAction() + " " + i.getData());
		return out;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + s);
		}
	}

	private void touch(int action, String arg) {
		String[] xy = arg.trim().split("\\s+");
		if (xy.length != 2)
			throw new IllegalArgumentException("expected X Y: " + arg);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, number(xy[0]), number(xy[1]), 0);
		mActivity.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n * Engine.FRAME_MILLIS));
	}

	private static AlertDialog showingDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	private void press(String label) {
		AlertDialog d = showingDialog();
		if (d == null)
			throw new IllegalArgumentException("no dialog is showing");
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
			Button b = d.getButton(which);
			if (b != null && b.getVisibility() == android.view.View.VISIBLE && b.getText().toString().equals(label)) {
				b.performClick();
				idle();
				return;
			}
		}
		throw new IllegalArgumentException("no button '" + label + "' in the dialog");
	}

	private void show(List<String> out) {
		Scene scene = mActivity.getEngine().getScene();
		out.add("scene " + scene.getClass().getSimpleName());
		walk(scene, out);
		AlertDialog d = showingDialog();
		if (d != null) {
			StringBuilder b = new StringBuilder();
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = d.getButton(which);
				if (button != null && button.getVisibility() == android.view.View.VISIBLE)
					b.append(" [").append(button.getText()).append(']');
			}
			out.add("dialog \"" + shadowOf(d).getTitle() + "\": " + shadowOf(d).getMessage() + b);
		}
	}

	private static void walk(IEntity e, List<String> out) {
		if (!e.isVisible())
			return;
		if (e.getAlpha() > 0 && e instanceof RectangularShape) {
			RectangularShape s = (RectangularShape) e;
			float[] a = s.convertLocalToSceneCoordinates(0, 0);
			float[] b = s.convertLocalToSceneCoordinates(s.getWidth(), s.getHeight());
			float l = Math.min(a[0], b[0]), t = Math.min(a[1], b[1]), r = Math.max(a[0], b[0]), btm = Math.max(a[1], b[1]);
			if (r >= 0 && btm >= 0 && l <= GameActivity.CAMERA_WIDTH && t <= GameActivity.CAMERA_HEIGHT) {
				String where = String.format(Locale.US, "at (%.0f,%.0f) size %.0fx%.0f", l, t, r - l, btm - t);
				if (s instanceof Text)
					out.add("text \"" + ((Text) s).getText().toString().replace("\n", "\\n") + "\" " + where);
				else if (s instanceof Sprite)
					out.add("sprite " + ((Sprite) s).getTextureRegion().getAssetPath()
							+ (s instanceof TiledSprite ? " tile " + ((TiledSprite) s).getCurrentTileIndex() : "") + " " + where);
				else if (s instanceof Rectangle)
					out.add(String.format(Locale.US, "rect #%02x%02x%02x ", (int) (s.getRed() * 255), (int) (s.getGreen() * 255),
							(int) (s.getBlue() * 255)) + where);
			}
		}
		for (int i = 0; i < e.getChildCount(); i++)
			walk(e.getChildByIndex(i), out);
	}
}
