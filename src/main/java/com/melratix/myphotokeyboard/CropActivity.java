/*
 * Lets the user position a chosen photo behind a keyboard-shaped window and saves the framed part
 * as the keyboard background. bindView loads the photo from ChooseImageActivity.mFileTemp into the
 * image view and, through mode, paints an overlay whose transparent band in the middle marks the
 * keyboard area in rect. The touch listener turns one-finger drags into translation and two-finger
 * gestures into scale and rotation of the shared matrix. The Crop menu item takes a snapshot of
 * the image view, cuts out rect and hands it to saveImage, which writes a PNG off the UI thread,
 * schedules a repeating notification alarm, stores flags and finishes with RESULT_OK.
 */
package com.melratix.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

@SuppressLint({
        "WrongConstant"
})
public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBG;
    RelativeLayout rlContent;

    // Keyboard window in overlay-bitmap pixels; it is set by mode and read again by the Crop
    // action to cut the snapshot, so mode must run before Crop can be used.
    RectF rect;


    // Three modes for the touch events :
    int DRAG = 6;
    int NONE = 5;
    int ZOOM = 7;
    float baseRotation = 0;

    // Set from the launch intent's flg extra in bindView; it decides which PNG files saveImage
    // writes and whether onPostExecute sets Utils.isPhotoSet.
    boolean ispotraitImage = true;
    // Holds both pointers' coordinates from the moment the second finger touches; only its null
    // check is read, to decide whether a rotation is applied.
    float[] lastEvent = null;
    // The live transform given to the image view; savedMatrix is its copy at gesture start, so
    // each move is recomputed from that base instead of adding up increments.
    Matrix matrix = new Matrix();
    PointF mid = new PointF();
    int mode = DRAG;
    float newRot = 0;
    // Finger distance when the second finger touched; the zoom factor is the current distance
    // divided by this.
    float oldDist = 1;
    Matrix savedMatrix = new Matrix();
    PointF start = new PointF();

    // Every event ends by pushing matrix to the view and returning true, so the view keeps
    // receiving the rest of the gesture.
    public View.OnTouchListener touch = new View.OnTouchListener() {
        @Override
        @SuppressLint({ "ClickableViewAccessibility" })
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Store the transform and the touch point; the drag offset is measured from
                    // both.
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    lastEvent = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Second finger down: record distance, midpoint and angle so that later moves
                    // scale about the midpoint and rotate by the change in angle.
                    oldDist = spacing(event);
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    baseRotation = rotation(event);
                    break;
                // Lifting either finger switches to NONE, so the finger still down does not pan
                // until a fresh ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    lastEvent = null;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    lastEvent = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only DRAG translates; ZOOM scales and turns below, and NONE, after a finger
                    // is lifted, leaves the matrix as it is.
                    if (mode != DRAG) {
                        try {
                            if (mode == ZOOM) {
                                // With three or more fingers down the matrix is left unchanged.
                                if (event.getPointerCount() == 2) {
                                    try {
                                        float newDist = spacing(event);
                                        matrix.set(savedMatrix);
                                        // Fingers 10 px apart or closer skip scaling, which avoids
                                        // huge or near-zero factors. Example: oldDist 200 and
                                        // newDist 300 give a scale of 1.5 about mid.
                                        if (newDist > 10f) {
                                            try {
                                                float scale = newDist / oldDist;
                                                matrix.postScale(scale, scale, mid.x, mid.y);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (lastEvent != null) {
                                            newRot = rotation(event);
                                            // Rotation turns about the view's centre, not the
                                            // finger midpoint; a start angle of 0° and a current
                                            // angle of 30° give a 30° turn.
                                            matrix.postRotate(newRot - baseRotation, view.getMeasuredWidth() / 2,
                                                    view.getMeasuredHeight() / 2);
                                            // rotation applied, skip the drag translation below
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mode == DRAG) {
                        matrix.set(savedMatrix);
                        // Offset from the touch-down point; down at (100,100) and a move to
                        // (150,80) shift the image by (50,-20) from savedMatrix.
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    }
                    break;
            }
            view.setImageMatrix(matrix);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.app_name);
        mTitle.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // bindView must follow setContentView because it looks up views and builds the overlay,
        // and addListner needs the ivBG that bindView assigns.
        bindView();
        addListner();
    }

    // Needs at least two pointers; it writes the average of pointers 0 and 1 into the given point
    // rather than creating a new one.
    public static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    // f is 2 for portrait, 3 for landscape
    private void mode(int f) {

        /* might be portrait or landscape both are fixed size width and height */
        int keybordHeight = (int) (f == 2 ?
                this.getResources().getDimension(R.dimen.keyboard_height) :
                this.getResources().getDimension(R.dimen.land_keyboard_height));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int yHeight = metrics.heightPixels;
        int xWidth = metrics.widthPixels;

        Bitmap bitmap;

        rect = null;

        // When Utils.w and Utils.h are both positive they size the overlay; otherwise, or if that
        // allocation throws, the screen size is used. The band spans the full width and is centred
        // vertically: a height of 1920 and a keyboard of 600 give a top of 660 and a bottom of
        // 1260.
        if (Utils.w > 0 && Utils.h > 0) {
            try {
                bitmap = Bitmap.createBitmap(Utils.w, Utils.h, Bitmap.Config.ARGB_8888);
                rect = new RectF(0, (Utils.h / 2) - (keybordHeight / 2), Utils.w,
                        (Utils.h / 2) + (keybordHeight / 2));
            } catch (Exception e) {
                bitmap = Bitmap.createBitmap(xWidth, yHeight, Bitmap.Config.ARGB_8888);
                rect = new RectF(0, (yHeight / 2) - (keybordHeight / 2), xWidth,
                        (yHeight / 2) + (keybordHeight / 2));
            }
        } else {
            bitmap = Bitmap.createBitmap(xWidth, yHeight, Bitmap.Config.ARGB_8888);
            rect = new RectF(0, (yHeight / 2) - (keybordHeight / 2), xWidth, (yHeight / 2) + (keybordHeight / 2));
        }

        Canvas c = new Canvas(bitmap);

        Bitmap bg = BitmapFactory.decodeResource(CropActivity.this.getResources(), R.drawable.main_bg);

        // The background is scaled to the screen size even when the canvas uses Utils.w and
        // Utils.h, so it may not match the canvas exactly.
        Bitmap bitmap_bg = Bitmap.createScaledBitmap(bg, xWidth, yHeight, false);

        c.drawBitmap(bitmap_bg, 0, 0, null);

        // draw rect
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        // CLEAR mode erases the filled pixels to transparent, cutting the window through which the
        // photo in the image view shows.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawRect(rect, p);
        c.drawRoundRect(rect, 3.0f, 3.0f, p);

        // Reset the transfer mode so the outline draws normally, giving a 2 px white border around
        // the window.
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(2.0f);
        c.drawRect(rect, p);

        rlContent = (RelativeLayout) this.findViewById(R.id.rlHeaderForActivityCrop);
        rlContent.setBackgroundDrawable(new BitmapDrawable(bitmap));

    }

    // Angle in degrees, between -180 and 180, of the vector from pointer 1 to pointer 0; pointer 0
    // at (200,100) and pointer 1 at (100,0) give atan2(100,100), which is 45°.
    public static float rotation(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // Straight-line distance between pointers 0 and 1; offsets of 3 and 4 px give 5.
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onClick(View v) {
    }

    private void bindView() {
        // The image is decoded before mode runs and set on the view afterwards; the temporary
        // source file is deleted once saving finishes.
        Bitmap bitmap = BitmapFactory.decodeFile(ChooseImageActivity.mFileTemp.getAbsolutePath());
        ivBG = (ImageView) findViewById(R.id.ivMainForActivityCrop);

        // A true flg extra selects the landscape keyboard height; the launching intent must carry
        // extras, or getExtras() returns null.
        if (getIntent().getExtras().getBoolean("flg")) {
            ispotraitImage = false;
            mode(3);
        } else {
            ispotraitImage = true;
            mode(2);
        }
        ivBG.setImageBitmap(bitmap);
    }

    private void addListner() {
        ivBG.setOnTouchListener(touch);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The drawing cache renders the view with its current matrix; it is copied before the
        // cache is disabled, because disabling it frees that bitmap.
        if (id == R.id.Crop) {
            ivBG.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(ivBG.getDrawingCache());
            ivBG.setDrawingCacheEnabled(false);
            // rect's coordinates are used directly as pixels of the snapshot; createBitmap throws
            // if the band reaches past the snapshot's edges.
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (int) rect.left, (int) rect.top,
                    (int) (rect.right - rect.left), (int) (rect.bottom - rect.top));
                // Saving runs on an AsyncTask, and its onPostExecute finishes the activity.
                new saveImage(croppedBitmap).execute();
        }
        return super.onOptionsItemSelected(item);
    }

    // Writes the cropped bitmap as PNG into app-private storage in the background, with a progress
    // dialog that cannot be cancelled, shown from onPreExecute until onPostExecute.
    class saveImage extends AsyncTask<Void, Void, Void> {

        Bitmap bmp = null;
        ProgressDialog pd;

        public saveImage(Bitmap bitmap) {
            this.bmp = bitmap;
        }

        @Override
        protected Void doInBackground(Void... param) {
            try {
                File file = new File(getFilesDir().getAbsolutePath()
                        + "/keyboard_image.png");
                File file_land = new File(getFilesDir().getAbsolutePath()
                        + "/keyboard_image_land.png");
                // Landscape: the width is stretched to Utils.h while the height is kept, then the
                // bitmap is written to keyboard_image_land.png; a zero Utils.h or a failed scale
                // leaves it unscaled.
                if (!ispotraitImage) {
                    try {
                        if (Utils.h != 0) {
                            bmp = Bitmap.createScaledBitmap(bmp, Utils.h, bmp.getHeight(),
                                    false);
                        }
                    } catch (Exception e) {

                    }
                    try (FileOutputStream out = new FileOutputStream(file_land)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                } else {
                    // Portrait: keyboard_image.png is always written; while no photo has been set
                    // yet, the same image also fills the landscape file so both orientations have
                    // a background.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    if (!Utils.isPhotoSet) {
                        try (FileOutputStream out = new FileOutputStream(file_land)) {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        return null;
                    }
                    try {
                        if (Utils.h != 0) {
                            bmp = Bitmap.createScaledBitmap(bmp, Utils.h, bmp.getHeight(),
                                    false);
                        }
                    } catch (Exception e) {

                    }
                }

            } catch (IOException e) {
                // An IOException is only logged; onPostExecute still runs and reports success.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Removes the temporary source so the next pick starts fresh.
            if (ChooseImageActivity.mFileTemp.exists())
                ChooseImageActivity.mFileTemp.delete();
            if (ispotraitImage)
                Utils.isPhotoSet = true;
            SharedPreferences shpre = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = shpre.edit();

            // FLAG_CANCEL_CURRENT and the cancel() call drop any earlier alarm for
            // ShowNotification before the new one is set.
            Intent notificationIntent = new Intent(getApplicationContext(), ShowNotification.class);
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Calendar calendar = Calendar.getInstance();
            // The first trigger is Utils.sevendayMillisecond from now, moved to the hour, minute
            // and second taken from Utils, and it repeats every day after that.
            calendar.setTimeInMillis(System.currentTimeMillis()
                    + Utils.sevendayMillisecond);
            // The time of this save is stored under CurrentMiliSeconds.
            editor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, Utils.HourNotification);
            calendar.set(Calendar.MINUTE, Utils.MinuteNotification);
            calendar.set(Calendar.SECOND, Utils.SecondNotification);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    pendingIntent);

            // commit() writes synchronously, so the flags are stored before the activity finishes.
            editor.putBoolean("isPhotoSet", true);
            editor.putBoolean("fiveMinNoti", true);
            editor.commit();
            pd.dismiss();
            // RESULT_OK tells the caller that the image was saved.
            setResult(RESULT_OK);
            finish();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(CropActivity.this);
            pd.setMessage("Saving...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }
    }
}
