/*
 * Lets the user pick any image with ACTION_GET_CONTENT and copies its bytes into the private file
 * temp_photo. It then starts CropActivity and passes on the caller's "flg" extra. The screen
 * closes when CropActivity returns, whatever the result, and also when the pick is cancelled or
 * the copy fails.
 */
package com.melratix.myphotokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks for an image, copies it into mFileTemp and hands it to CropActivity.
 */
public class ChooseImageActivity extends AppCompatActivity {

    /**
     * Static and public, so other classes reach the copied image without an extra. It points to
     * the same path after every onCreate. After a completed crop the file no longer exists, as
     * CropActivityTest checks.
     */
    public static File mFileTemp;
    static final int PICK_IMAGE = 1;
    static final int CROP_IMAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFileTemp = new File(getFilesDir(), "temp_photo");
        // Only on a fresh start. After a recreation the earlier picker's result is still on its
        // way, and a second picker would open on top of it.
        if (savedInstanceState == null)
            pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, and CropActivity's result, end this screen.
        if (requestCode == CROP_IMAGE || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // Try-with-resources closes both streams even when the copy throws. FileOutputStream
        // truncates, so each pick overwrites the previous copy.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(mFileTemp)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB blocks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure here, such as a URI the resolver cannot open, drops the pick and closes
            // the screen without starting the crop.
            e.printStackTrace();
            finish();
            return;
        }
        Intent crop = new Intent(this, CropActivity.class);
        // Passes on StartActivity's flag: true for the landscape photo button, false when the
        // extra is absent.
        crop.putExtra("flg", getIntent().getBooleanExtra("flg", false));
        // Asked for a result so that onActivityResult sees CROP_IMAGE and finishes this screen,
        // which lies beneath CropActivity.
        startActivityForResult(crop, CROP_IMAGE);
    }
}
