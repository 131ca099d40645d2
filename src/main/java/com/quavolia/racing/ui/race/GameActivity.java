/*
 * Runs the game on AndEngine as a fixed 1920 by 1080 landscape view, loads every texture atlas and
 * font the scenes look up through GameManager keys, and switches between the menu, management
 * home, qualifying and race scenes. AndEngine calls onCreateEngineOptions, then onCreateResources,
 * then onCreateScene, so the engine and the quality flag exist before any scene is built. setScene
 * records the current scene type in mScene, and onKeyDown reads it to decide what the Back key
 * does. The activity holds the current GameModel, created or loaded through it, and saves it by
 * Java serialization to a private file named after the model's slot.
 */
package com.quavolia.racing.ui.race;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.menu.MenuScene;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;
import com.quavolia.racing.util.SceneEnum;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity {
	private Camera mCamera;
	public static final boolean NO_DEATH = false;

	private boolean mHQ;
	private GameModel mGM;
	private boolean mSound;
	public static final int ARCADE = 0, HARDCORE = 1;
	private int mGameType;
	public static final int CAMERA_WIDTH = 1920, CAMERA_HEIGHT = 1080;
	
	public static final boolean WIPE_DATABASE = false;
	private SceneEnum mScene;

	/**
	 * Opens the store listing for the paid package through an ACTION_VIEW intent with a market:
	 * URI; upgradeToLite does the same for the free package.
	 */
	public void upgradeToPro() {
		final String appPackageName = "com.quavolia.flracing2016.pro";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + appPackageName));
		startActivity(intent);
	}

	public void upgradeToLite() {
		final String appPackageName = "com.quavolia.flracing2016.lite";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + appPackageName));
		startActivity(intent);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {

		// Camera size is fixed in world units, and FillResolutionPolicy stretches it to the whole
		// screen, so scene layout can use 1920 by 1080 coordinates on any device.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		// The engine is built from these same options and stored in the inherited mEngine field,
		// which setScene and getScene use later.
		this.mEngine = new Engine(engineOptions);
		// Reads the game type from the launching intent, and falls back to ARCADE when the "Type"
		// extra is absent.
		mGameType = getIntent().getIntExtra("Type", ARCADE);

		return engineOptions;
	}

	/**
	 * Takes the first line of /proc/meminfo, strips every character that is not a digit or a dot,
	 * and parses what remains. For a line such as "MemTotal: 2048000 kB" the result is 2048000. If
	 * the file can't be opened or read, the result stays at the default of 512000.
	 */
	public int getAvailableRAM() {
		int availableRam = 512000;
		RandomAccessFile reader = null;

		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			String load = reader.readLine();
			String value = load.replaceAll("[^0-9.]", "");
			availableRam = Integer.parseInt(value);
			reader.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return availableRam;
	}

	/**
	 * Reports whether onCreateResources chose the high-quality texture set; it is false until that
	 * method has run.
	 */
	public boolean getHQ() {
		return mHQ;
	}

	@Override
	protected void onCreateResources() {
		// Converts the meminfo figure to thousands. For example, 2048000 becomes 2048.0 and leaves
		// high quality on, while 900000 becomes 900.0 and the default 512000 becomes 512.0, and
		// both of those turn it off.
		float ram = (getAvailableRAM()) / 1000f;
		mHQ = true;

		if (ram <= 1024)
			mHQ = false;
		Log.i("RAM", ram + "");

		// Every asset path below is resolved relative to the gfx/ folder of the app's assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The two numbers after each GameManager key are the image's position within this 2048 by
		// 2048 atlas. Any new image must be given a free area that stays inside those bounds.
		BitmapTextureAtlas bitmapTextureAtlasGO = new BitmapTextureAtlas(this.getTextureManager(), 2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/circle.png", GameManager.CIRCLE, 0, 0);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/square.png", GameManager.SQUARE, 256, 0);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/block.png", GameManager.BLOCK, 512, 0);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/ring.png", GameManager.RING, 768, 0);

		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/carback.png", GameManager.CAR_BACK, 1100, 0);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/cartop.png", GameManager.CAR_TOP, 1400, 0);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "car/cartopshiny.png", GameManager.CAR_TOP_SHINY, 1700, 0);

		GameManager.createTexture(this, bitmapTextureAtlasGO, "menu/happy.png", GameManager.HAPPY, 0, 400);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "menu/content.png", GameManager.CONTENT, 200, 400);
		GameManager.createTexture(this, bitmapTextureAtlasGO, "menu/sad.png", GameManager.SAD, 400, 400);

		// Tiled regions take two more arguments after the position, the tile grid counts used to
		// cut the sheet into frames.
		GameManager.createTiledTexture(this, bitmapTextureAtlasGO, "car/traits.png", GameManager.TRAITS, 600, 400, 4, 2);

		// Low-memory devices get a smaller road texture
		if (mHQ) {
			// Both branches register their image under the same ROAD key, so scenes use one key
			// whatever quality was chosen; only the file and the atlas size differ.
			BitmapTextureAtlas bitmapTextureAtlasRO = new BitmapTextureAtlas(getTextureManager(), 2048, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			GameManager.createTexture(this, bitmapTextureAtlasRO, "car/road.png", GameManager.ROAD, 0, 0);
		} else {
			BitmapTextureAtlas bitmapTextureAtlasRO = new BitmapTextureAtlas(getTextureManager(), 512, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			GameManager.createTexture(this, bitmapTextureAtlasRO, "car/roadlq.png", GameManager.ROAD, 0, 0);
		}

		BitmapTextureAtlas bitmapTextureAtlasMenu = new BitmapTextureAtlas(getTextureManager(), 2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/up.png", GameManager.ARROW_UP, 0, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/down.png", GameManager.ARROW_DOWN, 0, 100);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/left.png", GameManager.ARROW_LEFT, 0, 200);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/right.png", GameManager.ARROW_RIGHT, 0, 300);

		GameManager.createTiledTexture(this, bitmapTextureAtlasMenu, "races/racebutton.png", GameManager.RACE_BUTTON, 0, 400, 2, 1);
		GameManager.createTiledTexture(this, bitmapTextureAtlasMenu, "menu/gamebutton.png", GameManager.GAME_BUTTON, 0, 800, 2, 1);
		GameManager.createTiledTexture(this, bitmapTextureAtlasMenu, "races/scroll.png", GameManager.SCROLL, 0, 1200, 2, 1);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "races/tyres.png", GameManager.TYRES, 0, 1400);

		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/home.png", GameManager.HOME, 100, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/email.png", GameManager.EMAIL, 300, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/standings.png", GameManager.STANDINGS, 500, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/nextrace.png", GameManager.NEXT_RACE, 700, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "races/flag.png", GameManager.FLAG, 900, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/nextseason.png", GameManager.NEXT_SEASON, 1100, 0);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/logo.png", GameManager.LOGO, 1400, 0);

		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/delete.png", GameManager.DELETE, 400, 400);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/fb.png", GameManager.FB, 800, 400);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "races/sliderbutton.png", GameManager.SLIDER_BUTTON, 1312, 400);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/champsbutton.png", GameManager.CHAMPS_BUTTON, 1512, 400);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/matrixbutton.png", GameManager.MATRIX_BUTTON, 1712, 400);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/star.png", GameManager.STAR, 1912, 400);

		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/historybutton.png", GameManager.HISTORY_BUTTON, 0, 1600);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/gamebuttonselected.png", GameManager.GAME_BUTTON_SELECTED, 200, 1600);
		GameManager.createTexture(this, bitmapTextureAtlasMenu, "menu/negbutton.png", GameManager.NEG_BUTTON, 400, 1600);

		BitmapTextureAtlas bitmapTextureAtlasTrack = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameManager.createTexture(this, bitmapTextureAtlasTrack, "races/rain.png", GameManager.RAIN, 0, 0);
		GameManager.createTiledTexture(this, bitmapTextureAtlasTrack, "races/weather.jpg", GameManager.WEATHER, 0, 401, 3, 2);

		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/aus.png", GameManager.AUS, 0, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/may.png", GameManager.MAY, 200, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/bah.png", GameManager.BAH, 400, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/chi.png", GameManager.CHI, 600, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/spa.png", GameManager.SPA, 800, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/mon.png", GameManager.MON, 1000, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/can.png", GameManager.CAN, 1200, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/aust.png", GameManager.AUST, 1400, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/uk.png", GameManager.UK, 1600, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/ger.png", GameManager.GER, 1800, 0);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/hun.png", GameManager.HUN, 0, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/bel.png", GameManager.BEL, 200, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/ita.png", GameManager.ITA, 400, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/sin.png", GameManager.SIN, 600, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/jap.png", GameManager.JAP, 800, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/rus.png", GameManager.RUS, 1000, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/us.png", GameManager.US, 1200, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/bra.png", GameManager.BRA, 1400, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/abu.png", GameManager.ABU, 1600, 200);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/fra.png", GameManager.FRA, 1800, 200);

		GameManager.createTexture(this, bitmapTextureAtlas, "flags/swe.png", GameManager.SWE, 0, 400);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/fin.png", GameManager.FIN, 200, 400);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/mex.png", GameManager.MEX, 400, 400);

		GameManager.createTexture(this, bitmapTextureAtlas, "flags/ven.png", GameManager.VEN, 600, 400);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/den.png", GameManager.DEN, 800, 400);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/ind.png", GameManager.IND, 1000, 400);
		GameManager.createTexture(this, bitmapTextureAtlas, "flags/swi.png", GameManager.SWI, 1200, 400);

		// The three full-screen backgrounds are created only in high-quality mode. On low-memory
		// devices the BACKGROUND, MENU_BACKGROUND and CREATE_BACKGROUND keys get no texture here,
		// so any scene that draws them has to cope with their absence.
		if (mHQ) {
			BitmapTextureAtlas bitmapTextureAtlasBG = new BitmapTextureAtlas(getTextureManager(), 2048, 2048,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			GameManager.createTexture(this, bitmapTextureAtlasBG, "menu/background.jpg", GameManager.BACKGROUND, 0, 0);

			BitmapTextureAtlas bitmapTextureAtlasMBG = new BitmapTextureAtlas(getTextureManager(), 2048, 2048,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			GameManager.createTexture(this, bitmapTextureAtlasMBG, "menu/menubackground.jpg", GameManager.MENU_BACKGROUND, 0, 0);

			BitmapTextureAtlas bitmapTextureAtlasCBG = new BitmapTextureAtlas(getTextureManager(), 2048, 2048,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			GameManager.createTexture(this, bitmapTextureAtlasCBG, "menu/createbackground.jpg", GameManager.CREATE_BACKGROUND, 0, 0);
		}

		// Each font gets its own 1024 by 1024 atlas with plain BILINEAR filtering rather than the
		// premultiplied-alpha option used for the images above.
		BitmapTextureAtlas bitmapTextureAtlasFont = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont, Fonts.WHITE40);
		BitmapTextureAtlas bitmapTextureAtlasFont2 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont2, Fonts.WHITE40_BOLD);
		BitmapTextureAtlas bitmapTextureAtlasFont3 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont3, Fonts.WHITE50);
		BitmapTextureAtlas bitmapTextureAtlasFont4 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont4, Fonts.WHITE60);
		BitmapTextureAtlas bitmapTextureAtlasFont5 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont5, Fonts.WHITE60_BOLD);
		BitmapTextureAtlas bitmapTextureAtlasFont6 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont6, Fonts.HEAVY_FONT);
		BitmapTextureAtlas bitmapTextureAtlasFont7 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont7, Fonts.TABLE_FONT);
		BitmapTextureAtlas bitmapTextureAtlasFont8 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont8, Fonts.TRAIT_FONT);
		BitmapTextureAtlas bitmapTextureAtlasFont9 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		GameManager.createFont(this, bitmapTextureAtlasFont9, Fonts.NEWS);
	}

	@Override
	protected Scene onCreateScene() {
		// Installs a new MenuScene on the engine; the value returned at the end is read back from
		// the engine, so it is this menu scene.
		setScene(SceneEnum.MENU);

		// Android dialogs have to be created on the UI thread, so the upgrade notice is posted
		// there. It can appear after this method has already returned the scene.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this).setTitle("FLRM 2016 Released!").setMessage(
						"A brand new version of Fastest Lap Racing Manager has been released, featuring Finances, Research and Development, Classic Seasons, Driver-Team Relationships, Safety Cars, Sponsors and much more!  Click below to Upgrade today! ");

						builder.setPositiveButton("Upgrade to Pro (Paid)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								upgradeToPro();
							}
						});

						builder.setNeutralButton("Upgrade to Lite (Free)", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								upgradeToLite();
							}
						});

						// Choosing "Later" only dismisses the notice, and nothing records that
						// choice, so the notice is built again each time onCreateScene runs.
						builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
								dialog.cancel();
							}
						});

						final AlertDialog dialog = builder.create();
						dialog.show();
		}
				});

		// The sound setting comes from the private "prefs" store and defaults to on when the
		// "sound" key has never been written.
		SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
	    mSound = settings.getBoolean("sound", true);
		
		return mEngine.getScene();
	}

	/**
	 * The new model is saved at once, so its slot file exists before the player reaches the home
	 * scene; that save overwrites whatever game was in the same slot.
	 */
	public void createNewGame(int diff, int slot, int startYear, int length) {
		mGM = new GameModel(diff, slot, this, startYear, length);
		saveGame(mGM);
		setScene(SceneEnum.MANAGE_HOME);
	}

	/**
	 * Positions are refreshed and the model is linked back to this activity before setScene builds
	 * HomeScene, so that scene sees an up-to-date model.
	 */
	public void loadGame(GameModel gm) {
		mGM = gm;
		RacingUtils.refreshPositions(gm);
		gm.setGameActivity(this);
		setScene(SceneEnum.MANAGE_HOME);
	}

	/**
	 * Writes the whole model to a private file named by the slot number in decimal, so slot 2 goes
	 * to file "2". MODE_PRIVATE replaces any earlier contents of that file.
	 */
	public void saveGame(GameModel gm) {
		FileOutputStream fOut = null;
		ObjectOutputStream oos;
		try {
			fOut = openFileOutput(String.valueOf(gm.getSlot()), MODE_PRIVATE);
			oos = new ObjectOutputStream(fOut);
			oos.writeObject(gm);
			// Closing the object stream also closes the file stream beneath it, so the following
			// close has nothing left to release.
			oos.close();
			fOut.close();
		} catch (Exception e) {
			// A write that failed part way skipped the closes above; the file is released here.
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException e2) {
			}
			// The log shows only the innermost cause's message; a failed save is not reported to
			// the caller or the player.
			Log.e("ERROR SAVING GAME", getRootCause(e).getMessage());
		}
	}

	/**
	 * Follows getCause links until one returns null. If A was caused by B and B by C, the result
	 * is C, and an exception with no cause is returned as it is.
	 */
	public static Throwable getRootCause(final Throwable throwable) {
		return throwable.getCause() != null ? getRootCause(throwable.getCause()) : throwable;
	}

	/**
	 * Every call builds a fresh scene instance rather than reusing one. RACE and QUALIFYING share
	 * RaceScene and differ only in the mode passed in.
	 */
	public void setScene(SceneEnum type) {
		switch (type) {
		case RACE:
			mEngine.setScene(new RaceScene(this, SceneEnum.RACE));
			break;
		case MANAGE_HOME:
			mEngine.setScene(new HomeScene(this));
			break;
		case QUALIFYING:
			mEngine.setScene(new RaceScene(this, SceneEnum.QUALIFYING));
			break;
		case MENU:
			mEngine.setScene(new MenuScene(this));
			break;
		default:
			break;
		}
		// mScene is updated even in the default case, where the engine keeps showing its previous
		// scene.
		mScene = type;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only a Back press is handled here; every other key returns false so that the default
		// handling still runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (mScene == SceneEnum.MENU) {
				// On the main menu, Back ends the whole process right away without asking for
				// confirmation.
				System.exit(0);
			} else if (mScene == SceneEnum.MANAGE_HOME) {
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Are you sure you want to quit this game?")
						.setMessage("Note progress is auto saved into your chosen game slot after every race")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						    	// Confirming quit returns to the menu without saving. Any progress
						    	// since the last save in the slot is kept only in mGM, which is
						    	// replaced when the next game is created or loaded.
						    	setScene(SceneEnum.MENU);
						    }
						})
						.setNegativeButton("No", null).show();
				
			} else if (mScene == SceneEnum.QUALIFYING || mScene == SceneEnum.RACE) {
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Are you sure you want to quit this race?")
						.setMessage("Note progress is auto saved into your chosen game slot after every race, so you will lose all progress in this race")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						    	setScene(SceneEnum.MENU);
						    }
						})
						.setNegativeButton("No", null).show();
			}
			// Back is reported as consumed in every scene, including any with no branch above. As
			// a result the system's default Back action, which would finish the activity, never
			// runs.
			handled = true;
		}
		return handled;
	}

	public GameModel getGameModel() {
		return mGM;
	}
	
	public boolean getSound() {
		return mSound;
	}

	public Scene getScene() {
		return mEngine.getScene();
	}

	/**
	 * Wraps text so that each output line measures no wider than width in the given font, while
	 * keeping the existing line breaks. Words are split on single spaces, and a word is never
	 * broken, so one word wider than width still ends up on a line of its own.
	 */
	public static String getNormalizedText(final IFont font, final String pText, final float width) {
		// The limit of -1 keeps trailing empty strings, so "a\n\n" still gives three lines and its
		// blank lines are preserved.
		final String[] lines = pText.split("\n", -1);

		final String[][] lineWords = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			lineWords[i] = lines[i].split(" ");
		}

		final StringBuilder normalizedText = new StringBuilder();

		for (int i = 0; i < lines.length; i++) {
			StringBuilder lineNormalizedText = new StringBuilder();

			for (int j = 0; j < lineWords[i].length; j++) {
				// Measures the current line with the next word added. Suppose "the quick" fits but
				// "the quick brown" does not: the current line is flushed with a newline and
				// "brown" starts a new one.
				if (FontUtils.measureText(font, (lineNormalizedText.length() == 0 ? "" : lineNormalizedText + " ") + lineWords[i][j]) > width) {
					normalizedText.append(lineNormalizedText).append('\n');
					lineNormalizedText = new StringBuilder();
				}

				if (lineNormalizedText.length() == 0) {
					lineNormalizedText.append(lineWords[i][j]);
				} else {
					lineNormalizedText.append(' ').append(lineWords[i][j]);
				}
				// The pending line is flushed only after the last word. An empty input line splits
				// into one empty word, so it still passes through here and yields an empty output
				// line.
				if (j == lineWords[i].length - 1) {
					normalizedText.append(lineNormalizedText);
				}
			}
			// A newline is put back between input lines but not after the last one, so the number
			// of original line breaks is kept.
			if (i != lineWords.length - 1) {
				normalizedText.append('\n');
			}
		}

		return normalizedText.toString();
	}
}
