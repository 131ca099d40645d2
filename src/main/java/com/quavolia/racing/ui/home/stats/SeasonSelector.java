/*
 * Season picker: a label showing "Season N" between left and right arrows that step a zero-based
 * index from 0 up to the current season minus one, starting at the latest season. After each step
 * onTouch runs, and getSeason returns the index. The arrows only take touches after
 * setVisible(true) registers them with the scene.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.racing.ui.home.Arrow;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.race.GameActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SeasonSelector extends Entity {
    private LabelButton mLabel;
    private Arrow mLeftArrow;
    private Arrow mRightArrow;
    private int mIndex;
    private GameActivity mGA;
    private Scene mScene;
    public SeasonSelector(GameActivity ga, Scene s) {
        mIndex = 0;
        mGA = ga;
        mScene = s;
        VertexBufferObjectManager v = mGA.getVertexBufferObjectManager();
        
        mLabel = new LabelButton("                ", 0, 0, 400, 100, v);
        attachChild(mLabel);
        
        // The left arrow stops at index 0; releases at the limit are still consumed but change
        // nothing.
        mLeftArrow = new Arrow(Arrow.LEFT, -30, 50, v) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()) {
                    if(mIndex > 0) {
                        set(--mIndex);
                        onTouch();
                    }
                    return true;
                }
                return false;
            }
        };
        mLeftArrow.setScale(1.0f);
        mLeftArrow.setColor(0f, 0f, 0f);
        attachChild(mLeftArrow);
        mLeftArrow.setGrowingStarted(true);
        mRightArrow = new Arrow(Arrow.RIGHT, 430, 50, v) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()) {
                    // The upper limit is read from the game model on each touch, so it follows the
                    // current season count.
                    if(mIndex < mGA.getGameModel().getSeason() - 1) {
                        set(++mIndex);
                        onTouch();
                    }
                    return true;
                }
                return false;
            }
        };
        mRightArrow.setScale(1.0f);
        mRightArrow.setColor(0f, 0f, 0f);
        attachChild(mRightArrow);
        mRightArrow.setGrowingStarted(true);
       
        set(mGA.getGameModel().getSeason() - 1);
    }
    
    /**
     * Does nothing here; it runs after each arrow step, once the label already shows the new
     * season.
     */
    public void onTouch() {
        
    }
        
    private void set(int index) {
        mIndex = index;
        // Index 0 is labelled Season 1.
        mLabel.setLabel("Season " + (index+1));
    }
    
    @Override
    public void setVisible(boolean pVisible) {
        // Arrow touch areas are registered and unregistered with visibility, so a hidden selector
        // ignores taps.
        super.setVisible(pVisible);
        if(pVisible) {
            mScene.registerTouchArea(mRightArrow.getTouchSprite());
            mScene.registerTouchArea(mLeftArrow.getTouchSprite());
        }
        else {
            mScene.unregisterTouchArea(mRightArrow.getTouchSprite());
            mScene.unregisterTouchArea(mLeftArrow.getTouchSprite());
        }
    }
    
    public int getSeason() {
        return mIndex;
    }

}
