/*
 * A Keyboard that stretches its XML layout to a requested total height. The constructor divides
 * that height into rows and keeps a small vertical gap. setKeyHeight then resizes every key and
 * moves each later row down by one row pitch. getHeight reports the requested height rather than
 * one summed from the keys.
 */
package com.melratix.myphotokeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

public class MyKeyBoard extends Keyboard {
    /**
     * Zero makes the row count depend on Utils.CurrentLang; any other value always uses four rows.
     */
    int set=0;
    int keyboardHeight;
    int mKeyHeight,mVerticleGap;
    /**
     * margin holds the y offset of the current row; it starts at 0 and grows in setKeyHeight.
     */
    int margin,lastHeight;
    public MyKeyBoard(Context context, int xmlLayoutResId, int keyboardHeight, int set) {
        super(context, xmlLayoutResId);
        this.set=set;
        this.keyboardHeight=keyboardHeight;
        if(this.set==0) {
            try {
                // these languages use a layout with five rows
                if(Utils.CurrentLang==21||Utils.CurrentLang==37||Utils.CurrentLang==44) {
                    mKeyHeight = this.keyboardHeight / 5;

                }else
                    mKeyHeight = this.keyboardHeight / 4;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        else
        {
            try {
                mKeyHeight = this.keyboardHeight / 4;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // The gap is one eleventh of a row, and the key loses two thirds of the gap. For
        // keyboardHeight 800 with four rows: the row is 200, the gap is 18, and the key is 200 -
        // 12 = 188.
        mVerticleGap = mKeyHeight/11;
        mKeyHeight=mKeyHeight-(int)(mVerticleGap/1.5);
        // Records the XML layout's key height plus gap before they are overridden.
        lastHeight =getKeyHeight()+getVerticalGap();
        // Must run after mKeyHeight and mVerticleGap are set, since setKeyHeight uses them for row
        // spacing.
        setKeyHeight(mKeyHeight);
    }
    @Override
    public int getHeight() {
        return keyboardHeight;
    }
    @Override
    protected void setKeyHeight(int height) {
        // Keys are visited in layout order, and keys at y 0 stay on the top row. lastY keeps the
        // XML y of the last row seen, so only the first key of each new row advances margin. With
        // rows at XML y 0, 60 and 120 and the 188/18 example, the rows land at 0, 206 and 412.
        int lastY=0;
        for (Keyboard.Key k:getKeys()) {
            try {
                k.height=height;
                if(k.y!=0) {
                    try {

                        // a new row starts: advance the offset by one row
                        if (k.y - lastY > 0) {
                            try {
                                Log.d("main", "k.y: " + k.y);
                                margin += mKeyHeight + mVerticleGap;
                                lastY = k.y;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                        }

                        }
                        k.y = margin;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // The superclass then stores height as the keyboard's default key height.
        super.setKeyHeight(height);

    }

}
