/*
 * Shows one email of the user team at a time: a subject panel, a body panel and an "n of m"
 * counter with two arrows. The arrows step an index through the email list taken from the team
 * when the view is built. setEmail is the single path that changes what is shown. It marks the
 * email read, rewrites all three texts and refreshes the home menu. The arrow sprites are
 * registered as touch areas on the home scene here in the constructor.
 */
package com.quavolia.racing.ui.home.email;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.Email;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.Arrow;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EmailView extends Entity {

	private Text mEmailSubject;
	private Text mEmailBody;
	
	private Rectangle mEmailSubjectBack;
	private Rectangle mEmailBodyBack;

	private CenteredText mNumber;

	private Vector<Email> mEmails;
	private GameModel mGM;
	private Email mCurrentEmail;
	private Arrow mUpArrow;
	private Arrow mDownArrow;
	private int mIndex;
	private HomeScene mS;
	private GameActivity mGA;
	
	public EmailView(final GameActivity ga, HomeScene homeScene, GameModel gm) {
		
		VertexBufferObjectManager vertexBufferManager = ga.getVertexBufferObjectManager();
		
		mGA = ga;
		mS=homeScene;
		mGM = gm;
		// The view keeps the list reference, so the arrows and the counter use the team's current
		// list contents, not a snapshot.
		mEmails = mGM.getUserTeam().getEmails();
		
		
		// TOP backing
		mEmailSubjectBack = new Rectangle(
				150,
				50,
				1000,
				100,
				vertexBufferManager);
		mEmailSubjectBack.setColor(0,0,0);
		mEmailSubjectBack.setAlpha(0.35f);
		
		attachChild(mEmailSubjectBack);
		
		// TEXT
		mEmailSubject = new Text(
				180,
				60,
				GameManager.getFont(Fonts.WHITE60_BOLD),
				"                                                               ",
				vertexBufferManager
				);
		attachChild(mEmailSubject);

		// BODY backing
		mEmailBodyBack = new Rectangle(
				150,
				175,
				1600,
				600,
				vertexBufferManager);
		mEmailBodyBack.setColor(0,0,0);
		mEmailBodyBack.setAlpha(0.35f);
		
		attachChild(mEmailBodyBack);
		
		
		mEmailBody = new Text(
				180,
				190,
				GameManager.getFont(Fonts.WHITE40),
				"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          ",
				vertexBufferManager
				);
		attachChild(mEmailBody);
		
		
		// NUMBER TEXT
		mNumber = new CenteredText(
				1440,
				85,
				GameManager.getFont(Fonts.WHITE40),
				"              ",
				vertexBufferManager
				);
		attachChild(mNumber);
		
		// UP ARROW
		mUpArrow = new Arrow(Arrow.UP, mNumber.getX()-80f, 100, vertexBufferManager) {
	        @Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            if (pSceneTouchEvent.isActionUp()) {
	                // If no email has been set yet, indexOf returns -1, and up moves to index 0.
	                // With 3 emails and index 2, the test 2 < 2 fails and nothing changes.
	                final int index = mEmails.indexOf(mCurrentEmail);
	                if (index < mEmails.size() - 1) {
	                    setEmail(mEmails.get(index + 1));	
	                }
	                return true;
	            }
	            return false;
	        }

		};
		mS.registerTouchArea(mUpArrow.getTouchSprite());
		attachChild(mUpArrow);
		
		// DOWN ARROW
		mDownArrow = new Arrow(Arrow.DOWN, 220+mNumber.getX(), 100, vertexBufferManager) {
	        @Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            if (pSceneTouchEvent.isActionUp()) {
	                final int index = mEmails.indexOf(mCurrentEmail);
	                // Down stops at index 0. With no current email, index is -1 and nothing
	                // happens.
	                if (index > 0) {
	                    setEmail(mEmails.get(index - 1));
	                }

	                return true;
	            }
	            return false;
	        }

		};
		mS.registerTouchArea(mDownArrow.getTouchSprite());
		attachChild(mDownArrow);
	}
	
	/**
	 * e must be non-null, because it is marked read before anything else.
	 */
	public void setEmail(Email e) {
		
		mCurrentEmail = e;
		mCurrentEmail.setRead(true);
		
		// The counter is 1-based: the first of 4 emails reads "1 of 4". The position is set again
		// after every text change.
		mNumber.setText((mEmails.indexOf(e)+1)+" of "+mEmails.size());
		mNumber.setPosition(1440, 85);
		// The widths 900 and 1500 sit inside the 1000-wide and 1600-wide backings drawn from x
		// 150, given that the texts start 30 pixels further in.
		mEmailSubject.setText(GameActivity.getNormalizedText(GameManager.getFont(Fonts.WHITE60_BOLD),e.getSubject(),900));
		mEmailBody.setText(GameActivity.getNormalizedText(GameManager.getFont(Fonts.WHITE40),e.getBody(),1500));
		// The menu refresh runs after the email is marked read, so it sees the new read state.
		mS.getHomeMenu().refresh();
	}

	public ITouchArea getUpArrow() {return mUpArrow.getTouchSprite();}
	public ITouchArea getDownArrow() {return mDownArrow.getTouchSprite();}

	
}
