/*
 * The launcher screen. It first fills shared static state that later screens read: the font
 * Typeface in Helper.txtface, and the screen size in Utils.w and Utils.h. It then routes each of
 * its four buttons to a screen. Both photo buttons open ChooseImageActivity and differ only in the
 * "flg" extra.
 */
package com.melratix.myphotokeyboard;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The launcher: opens the language, font and keyboard photo screens.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Helper.txtface = Typeface.createFromAsset(getAssets(), Helper.FontStylsh);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Min and max make w the short side and h the long side whichever way the device is held.
        // For example, 1920 by 1080 in landscape still gives w 1080 and h 1920.
        Utils.w = Math.min(metrics.widthPixels, metrics.heightPixels);
        Utils.h = Math.max(metrics.widthPixels, metrics.heightPixels);
        findViewById(R.id.btnLangForActivityStart).setOnClickListener(this);
        findViewById(R.id.btnFontForActivityStart).setOnClickListener(this);
        findViewById(R.id.btnPhotoForActivityStart).setOnClickListener(this);
        findViewById(R.id.btnLandPhotoForActivityStart).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLangForActivityStart) {
            startActivity(new Intent(this, LangActivity.class));
        } else if (id == R.id.btnFontForActivityStart) {
            // With fontflg false, back in FontActivity just finishes and returns here rather than
            // starting a new StartActivity, as FontActivityTest checks.
            startActivity(new Intent(this, FontActivity.class).putExtra("fontflg", false));
        } else {
            startActivity(new Intent(this, ChooseImageActivity.class)
                    .putExtra("flg", id == R.id.btnLandPhotoForActivityStart));
        }
    }
}
