/*
 * Robolectric tests for the photo path. An image picked in ChooseImageActivity flows into
 * CropActivity, whose Crop menu item writes the keyboard image files, schedules the daily reminder
 * and finishes. Other cases drive the crop view's drag and pinch with synthetic touch events, and
 * check the reminder service. AsyncTasks run on the calling thread and the main looper is idled
 * after each step, so work the activities post has finished before the asserts.
 */
package com.melratix.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Puts the shared static photo flag back to false so each test starts from the same state.
     * Also makes AsyncTasks run inline on the thread that executes them.
     */
    @Before
    public void runTasksInPlace() {
        Utils.isPhotoSet = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Resolves a name inside the app's private files folder, where the crop writes its images.
     */
    private File saved(String name) {
        return new File(app.getFilesDir(), name);
    }

    // Picks a 400 by 600 PNG in ChooseImageActivity and returns the CropActivity it starts.
    private CropActivity pickAndOpenCrop(boolean landscape) throws Exception {
        // An all-black 400 by 600 PNG encoded with the JVM's ImageIO, since no gallery exists
        // here.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/photo/1");
        // The shadow resolver hands these bytes to ChooseImageActivity's openInputStream for this
        // URI. A new stream is registered on each call, so every pick reads from the start.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Intent start = new Intent(app, ChooseImageActivity.class).putExtra("flg", landscape);
        // setup runs onCreate with no saved state, so the activity launches the picker at once.
        ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class, start).setup().get();
        Intent pick = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers a successful pick carrying the URI. The activity then copies the bytes and
        // starts CropActivity.
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent crop = shadowOf(choose).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // Runs whatever CropActivity posted to the main thread during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void crop(CropActivity activity) {
        // Clicking the Crop menu item starts the save, and idling runs the work it posts.
        shadowOf(activity).clickMenuItem(R.id.Crop);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedPhotoIsCroppedSavedAndReminded() throws Exception {
        CropActivity activity = pickAndOpenCrop(false);
        ImageView image = activity.findViewById(R.id.ivMainForActivityCrop);
        // The view shows the picked bitmap at its full width of 400 pixels.
        assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        crop(activity);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved("keyboard_image.png").getPath(), size);
        // The saved image is sized for the keyboard, screen width by the keyboard_height
        // dimension, whatever the 400 by 600 source was.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, size.outWidth);
        assertEquals((int) app.getResources().getDimension(R.dimen.keyboard_height), size.outHeight);

        // The reminder repeats once a day and starts the ShowNotification service.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ShowNotification.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isPhotoSet", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The temporary copy is gone after a successful save.
        assertFalse(ChooseImageActivity.mFileTemp.exists());
    }

    /**
     * A portrait crop writes keyboard_image.png, and the first one also writes
     * keyboard_image_land.png. A landscape crop writes only the landscape file. Files are deleted
     * between steps, so each one exists only if the latest step wrote it.
     */
    @Test
    public void onlyTheFirstPortraitSaveWritesTheLandscapeFileToo() throws Exception {
        crop(pickAndOpenCrop(false));
        // delete returns true only if the file existed, so this asserts that the first portrait
        // save wrote it.
        assertTrue(saved("keyboard_image_land.png").delete());
        crop(pickAndOpenCrop(false));
        assertTrue(saved("keyboard_image.png").delete());
        // The second portrait save wrote the portrait file but not the landscape one.
        assertFalse(saved("keyboard_image_land.png").exists());

        crop(pickAndOpenCrop(true));
        // Landscape mode writes the landscape file and leaves the portrait file, deleted above,
        // absent.
        assertTrue(saved("keyboard_image_land.png").exists());
        assertFalse(saved("keyboard_image.png").exists());
    }

    /**
     * Builds a MotionEvent from x,y pairs, giving pointer i the id i. For example, (100, 100, 200,
     * 100) makes two pointers on one line at x 100 and x 200.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero, with
        // precision 1 on both axes.
        return MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Reads one entry of the image's 3 by 3 matrix, indexed by Matrix constants such as MTRANS_X.
     */
    private static float value(ImageView image, int index) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[index];
    }

    /**
     * One finger moving from (100,100) to (140,130) translates the image by 40 and 30. Two fingers
     * 100 apart then spread to 200 apart, which doubles the scale. After the second finger lifts,
     * a one-finger move must leave the scale at 2.
     */
    @Test
    public void dragMovesAndPinchScalesThroughALiftedFinger() throws Exception {
        CropActivity activity = pickAndOpenCrop(false);
        ImageView image = activity.findViewById(R.id.ivMainForActivityCrop);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 130));
        assertEquals(40, value(image, Matrix.MTRANS_X), 0.01);
        assertEquals(30, value(image, Matrix.MTRANS_Y), 0.01);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 130));

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // ACTION_POINTER_DOWN with pointer index 1 packed above the shift, as Android encodes
        // which pointer went down.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        image.dispatchTouchEvent(touch(second, 100, 100, 200, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        // The gap grows from 200 − 100 = 100 to 250 − 50 = 200, so the scale is 200 / 100 = 2.
        assertEquals(2, value(image, Matrix.MSCALE_X), 0.01);
        int lift = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The lift event still carries both pointers, as Android includes the leaving pointer in
        // it.
        image.dispatchTouchEvent(touch(lift, 50, 100, 250, 100));
        // Only the remaining finger moves and no new ACTION_DOWN comes first. The scale must stay
        // at 2, showing that the lift ended the pinch.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 120));
        assertEquals(2, value(image, Matrix.MSCALE_X), 0.01);
    }

    @Test
    public void reminderPostsANotification() {
        // setupService runs onCreate. onStartCommand is then called directly, as a start from the
        // alarm would call it.
        ShowNotification service = Robolectric.setupService(ShowNotification.class);
        service.onStartCommand(new Intent(app, ShowNotification.class), 0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertNotNull(posted.contentIntent);
        // The service stops itself once it has posted.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
