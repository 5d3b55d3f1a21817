/*
 * Robolectric tests for the camera screen. Each test starts a fresh process, opens the home
 * screen, clicks its Camera button and builds cameraview from the intent that click started. The
 * JpegCamera shadow stands in for the device camera: it can refuse to open, and its takePicture
 * stops the preview and hands back a small JPEG built once per test. Gallery thumbnails are found
 * by their file-name tags, and saved photos are checked under the photos folder given by
 * Host.file. Host.run steps time wherever the screen waits.
 */
package com.selsazo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen (cameraview), opened from the home screen's Camera button. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a", shadows = CameraViewTest.JpegCamera.class)
public class CameraViewTest {
	/**
	 * A 60 by 40 JPEG encoded in newProcess; takePicture hands out a clone, so the screen can't
	 * change the bytes the tests compare against.
	 */
	static byte[] jpeg;

	/** Robolectric's camera, handing a JPEG to takePicture's callback and stopping its preview, as a device does. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Makes every open throw, as for a camera another app holds; static, so newProcess clears
		 * it.
		 */
		static boolean busy;

		/**
		 * The no-argument open goes through open(int), so the busy check covers both.
		 */
		@Implementation
		protected static Camera open() {
			return open(0);
		}

		@Implementation
		protected static Camera open(int id) {
			if (busy)
				throw new RuntimeException("Fail to connect to camera service");
			return ShadowCamera.open(id);
		}

		/**
		 * Stopping the preview here puts the screen in the state a device leaves it in after a
		 * shot, which the screen must undo.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback j) {
			stopPreview();
			j.onPictureTaken(jpeg.clone(), null);
		}
	}

	private ActivityController<cameraview> screen;

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
		JpegCamera.busy = false;
		// ShadowCamera keeps parameters in a static map, so values set by device() in one test are
		// cleared before the next.
		ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowCamera.class, "cameraParameters").clear();
		// Id 0 is a default back camera and id 1 a front one, the two that flip moves between.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		jpeg = out.toByteArray();
	}

	/** Opens the screen as the home screen's Camera button does. */
	private cameraview open(boolean granted) {
		// The permission is set before the home screen starts, so the screen opens under it.
		if (granted)
			shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
		else
			shadowOf(Host.app()).denyPermissions(Manifest.permission.CAMERA);
		main home = Host.startMain().get();
		// Matching the end of the text lets a label with anything before the word still match.
		for (TextView t : Host.texts(home))
			if (t.getText().toString().endsWith("מצלמה"))
				Host.click(t);
		// The click only records an intent; the screen is built from that intent once it is
		// checked to name cameraview.
		Intent i = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(cameraview.class.getName(), i.getComponent().getClassName());
		screen = Robolectric.buildActivity(cameraview.class, i).setup();
		Host.run(100);
		return screen.get();
	}

	private static ShadowCamera cam(cameraview c) {
		// Null while the screen holds no camera, as in the gallery or after a failed open.
		return c._cam.camera == null ? null : shadowOf(c._cam.camera);
	}

	/** Sets parameters (key, value, ...) of the device's camera id, as its driver reports them. */
	private static void device(int id, String... kv) {
		// Setting parameters on an opened camera stands for what its driver reports; they outlive
		// release in the static map.
		Camera c = Camera.open(id);
		for (int i = 0; i < kv.length; i += 2)
			c.getParameters().set(kv[i], kv[i + 1]);
		c.release();
	}

	private static void photo(String name) throws Exception {
		Host.file("photos").mkdirs();
		Files.write(Host.file("photos/" + name).toPath(), jpeg);
	}

	/** The gallery's thumbnails (panels tagged with a file name), in the order shown. */
	private static ArrayList<View> thumbs(View v, ArrayList<View> out) {
		// A non-text view with an IMG_ tag is a thumbnail, so a text view carrying the same tag is
		// skipped; the depth-first walk gives the order shown.
		if (v.getTag() instanceof String && ((String) v.getTag()).startsWith("IMG_") && !(v instanceof TextView))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				thumbs(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	private static ArrayList<View> thumbs(cameraview c) {
		return thumbs(c.getWindow().getDecorView(), new ArrayList<View>());
	}

	private static void back(cameraview c) {
		// The back key goes straight to onKeyDown, then a short run lets any posted step finish.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.run(10);
	}

	@Test
	public void withoutPermissionOpensAppSettingsAndNoPreview() throws Exception {
		cameraview c = open(false);
		assertEquals("צריך הרשאת מצלמה - אנא אשר", ShadowToast.getTextOfLatestToast());
		Intent settings = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.selsazo.app", settings.getDataString());
		assertNull(cam(c));
		assertNull(Host.find(c, "צלם"));
	}

	@Test
	public void withPermissionPreviewRunsOnPanelWithFourButtons() throws Exception {
		// The driver offers continuous-picture focus and four sizes; the test expects 4000x3000,
		// not 3000x4000 with the same pixel count.
		device(0, "focus-mode-values", "auto,continuous-picture", "picture-size-values",
				"640x480,4000x3000,3000x4000,1920x1080");
		cameraview c = open(true);
		ShadowCamera cam = cam(c);
		assertTrue(cam.isPreviewing());
		// Back camera: 90 degrees for the preview and the saved picture, against 270 for the front
		// camera's picture in flipReopensOnFrontThenBack.
		assertEquals(90, cam.getDisplayOrientation());
		Camera.Parameters p = c._cam.camera.getParameters();
		assertEquals(90, shadowOf(p).getRotation());
		assertEquals("continuous-picture", p.getFocusMode());
		assertEquals(4000, p.getPictureSize().width);
		assertEquals(3000, p.getPictureSize().height);
		assertEquals(95, p.getJpegQuality());
		SurfaceView preview = (SurfaceView) c._pnlpreview.getObject().getChildAt(0);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric's fake holder doesn't create the surface itself, so the callbacks are fired
		// by hand to make the screen attach its preview display.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(holder);
		assertEquals(holder, cam.getPreviewDisplay());
		for (String b : new String[] {"צלם", "הפוך", "תמונות", "חזרה"})
			assertNotNull(b, Host.find(c, b));
	}

	@Test
	public void captureFocusesWaitsClicksAndSavesJpeg() throws Exception {
		// A fixed wall clock, read back as t, makes the saved file's name predictable.
		SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
		cameraview c = open(true);
		ShadowCamera cam = cam(c);
		long t = ShadowSystem.currentTimeMillis();
		Host.find(c, "צלם").performClick();
		assertTrue(cam.hasRequestedAutoFocus());
		// The shot comes 400 ms after the click. At 399 the photos folder doesn't exist yet, so
		// list returns null; one more ms plays the shutter once and writes IMG_(t+400).jpg, here
		// IMG_1800000000400.jpg.
		Host.run(399);
		assertNull(Host.file("photos").list());
		Host.run(1);
		assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
		assertArrayEquals(jpeg, Files.readAllBytes(Host.file("photos/IMG_" + (t + 400) + ".jpg").toPath()));
		assertEquals("תמונה נשמרה!", ShadowToast.getTextOfLatestToast());
		// takePicture stopped the preview, so a running preview means the screen restarted it
		// after saving.
		assertTrue(cam.isPreviewing());
	}

	@Test
	public void flipReopensOnFrontThenBack() throws Exception {
		// The front camera reports fixed focus but also offers auto; once flipped to it, auto is
		// expected.
		device(1, "focus-mode", "fixed", "focus-mode-values", "fixed,auto");
		cameraview c = open(true);
		Host.click(Host.find(c, "הפוך"));
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(270, shadowOf(c._cam.camera.getParameters()).getRotation());
		assertEquals("auto", c._cam.camera.getParameters().getFocusMode());
		assertTrue(cam(c).isPreviewing());
		Host.click(Host.find(c, "הפוך"));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(90, shadowOf(c._cam.camera.getParameters()).getRotation());
	}

	@Test
	public void galleryShowsThumbsThreeARowNewestFirst() throws Exception {
		// Written out of order, so the test shows the gallery sorts the files itself.
		for (String n : new String[] {"IMG_1700000000002.jpg", "IMG_1700000000004.jpg", "IMG_1700000000001.jpg",
				"IMG_1700000000003.jpg"})
			photo(n);
		cameraview c = open(true);
		ShadowCamera cam = cam(c);
		Host.click(Host.find(c, "תמונות"));
		// Opening the gallery releases the camera and clears the screen's field.
		assertTrue(cam.isReleased());
		assertNull(c._cam.camera);
		ArrayList<View> t = thumbs(c);
		assertEquals(4, t.size());
		int[] lefts = new int[4], tops = new int[4];
		for (int i = 0; i < 4; i++) {
			// For i from 0 to 3 the expected names end in 4, 3, 2, 1: newest first by the number
			// in the name.
			assertEquals("IMG_170000000000" + (4 - i) + ".jpg", t.get(i).getTag());
			BALayout.LayoutParams lp = (BALayout.LayoutParams) t.get(i).getLayoutParams();
			lefts[i] = lp.left;
			tops[i] = lp.top;
			assertNotNull(((ImageView) ((ViewGroup) t.get(i)).getChildAt(0)).getDrawable());
		}
		// Three in a row: the first three step right on one top, and the fourth wraps to the first
		// column on a lower row.
		assertTrue(lefts[0] < lefts[1] && lefts[1] < lefts[2] && tops[0] == tops[2]);
		assertTrue(lefts[3] == lefts[0] && tops[3] > tops[0]);
		// This gallery button returns to the camera: the preview runs again and the flip button is
		// found.
		Host.click(Host.find(c, "צלם תמונה"));
		assertTrue(cam(c).isPreviewing());
		assertNotNull(Host.find(c, "הפוך"));
	}

	@Test
	public void galleryWithoutPhotosSaysSo() throws Exception {
		cameraview c = open(true);
		Host.click(Host.find(c, "תמונות"));
		assertNotNull(Host.find(c, "אין תמונות"));
		assertTrue(thumbs(c).isEmpty());
	}

	@Test
	public void viewerShowsPhotoAndDeletesIt() throws Exception {
		photo("IMG_1700000000001.jpg");
		photo("IMG_1700000000002.jpg");
		cameraview c = open(true);
		Host.click(Host.find(c, "תמונות"));
		Host.click(thumbs(c).get(1));
		assertTrue(thumbs(c).isEmpty());
		// The viewer is the third child of the preview panel's parent, so the test relies on the
		// screen's order of panels.
		ViewGroup viewer = (ViewGroup) ((ViewGroup) c._pnlpreview.getObject().getParent()).getChildAt(2);
		assertNotNull(((ImageView) viewer.getChildAt(0)).getDrawable());
		// Equal heights mean the photo is laid out no taller than the viewer.
		assertEquals("the photo fills the viewer, no more", viewer.getLayoutParams().height, viewer.getChildAt(0).getLayoutParams().height);
		assertNotNull(Host.find(c, "חזרה לתמונות"));
		Host.click(Host.find(c, "חזרה לתמונות"));
		assertEquals(2, thumbs(c).size());
		// Newest first, so index 1 is IMG_1700000000001.jpg, the file checked as deleted.
		Host.click(thumbs(c).get(1));
		Host.click(Host.find(c, "מחק"));
		assertFalse(Host.file("photos/IMG_1700000000001.jpg").exists());
		assertEquals("תמונה נמחקה", ShadowToast.getTextOfLatestToast());
		assertEquals(1, thumbs(c).size());
		assertEquals("IMG_1700000000002.jpg", thumbs(c).get(0).getTag());
	}

	@Test
	public void backStepsViewerGalleryCameraThenCloses() throws Exception {
		photo("IMG_1700000000001.jpg");
		cameraview c = open(true);
		Host.click(Host.find(c, "תמונות"));
		Host.click(thumbs(c).get(0));
		// Each back press steps one level, viewer to gallery and gallery to camera; only from the
		// camera does it finish the activity.
		back(c);
		assertEquals(1, thumbs(c).size());
		back(c);
		assertTrue(cam(c).isPreviewing());
		assertFalse(c.isFinishing());
		back(c);
		assertTrue(c.isFinishing());
	}

	@Test
	public void pauseReleasesCameraResumeReopensIt() throws Exception {
		cameraview c = open(true);
		ShadowCamera before = cam(c);
		// Pause releases the camera and resume opens a new one, so cam(c) afterwards is a
		// different shadow from before.
		screen.pause();
		assertTrue(before.isReleased());
		screen.resume();
		Host.run(10);
		assertTrue(cam(c).isPreviewing());
		assertFalse(cam(c).isReleased());
	}

	@Test
	public void offCameraModeCaptureAndFlipDoNothingAndALostCameraFailsTheShot() throws Exception {
		cameraview c = open(true);
		// Held before switching to the gallery so they can still be clicked there, where both must
		// do nothing.
		View shoot = Host.find(c, "צלם"), flip = Host.find(c, "הפוך");
		Host.click(Host.find(c, "תמונות"));
		Host.click(shoot);
		Host.click(flip);
		// 500 ms is past the 400 ms shot delay, so no shutter sound shows no shot was started.
		Host.run(500);
		assertNull(c._cam.camera);
		assertEquals(0, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
		Host.click(Host.find(c, "צלם תמונה"));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// Opening the gallery straight after shooting releases the camera before the delayed shot,
		// which then fails with a toast and leaves the photos folder empty.
		Host.click(Host.find(c, "צלם"));
		Host.click(Host.find(c, "תמונות"));
		Host.run(500);
		assertEquals("שגיאה בצילום", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Host.file("photos").list().length);
	}

	@Test
	public void busyCameraToastsAndStartsNoPreview() throws Exception {
		// Every open throws: the screen toasts, keeps no camera, and still builds its buttons.
		JpegCamera.busy = true;
		cameraview c = open(true);
		assertEquals("המצלמה לא זמינה", ShadowToast.getTextOfLatestToast());
		assertNull(c._cam.camera);
		assertNotNull(Host.find(c, "צלם"));
	}

	@Test
	public void resumeOpensNoCameraInGalleryOrWithoutPermission() throws Exception {
		cameraview c = open(true);
		Host.click(Host.find(c, "תמונות"));
		// A resume in the gallery must not reopen the camera; back in camera mode, a revoked
		// permission keeps it closed on the next resume too.
		screen.pause().resume();
		Host.run(10);
		assertNull(c._cam.camera);
		Host.click(Host.find(c, "צלם תמונה"));
		shadowOf(Host.app()).denyPermissions(Manifest.permission.CAMERA);
		screen.pause().resume();
		Host.run(10);
		assertNull(c._cam.camera);
	}
}
