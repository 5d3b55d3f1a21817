// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** An android.hardware.Camera with its preview on a SurfaceView filling a panel. */
@SuppressWarnings("deprecation")
public class CameraW {
	/** Read by the app through reflection (JavaObject.GetField("camera")). */
	public Camera camera;
	private BA ba;
	private String ev;
	private SurfaceView surface;

	public void Initialize(BA ba, ViewGroup panel, String eventName) {
		open(ba, panel, eventName, -1);
	}

	public void Initialize2(BA ba, ViewGroup panel, String eventName, int cameraId) {
		open(ba, panel, eventName, cameraId);
	}

	/** Opens the camera and raises "<ev>_ready"(success) afterwards, posted through BA.handler. */
	private void open(BA ba, ViewGroup panel, String eventName, int cameraId) {
		this.ba = ba;
		ev = eventName.toLowerCase(Locale.ROOT);
		if (surface != null && surface.getParent() instanceof ViewGroup old)
			old.removeView(surface);
		surface = new SurfaceView(ba.context);
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				setDisplay(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		ViewGroup.LayoutParams plp = panel.getLayoutParams();
		int w = plp != null && plp.width >= 0 ? plp.width : panel.getWidth();
		int h = plp != null && plp.height >= 0 ? plp.height : panel.getHeight();
		panel.addView(surface, panel instanceof BALayout ? new BALayout.LayoutParams(0, 0, w, h)
				: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		boolean ok;
		try {
			camera = cameraId < 0 ? Camera.open() : Camera.open(cameraId);
			ok = camera != null;
		} catch (Exception e) {
			camera = null;
			ok = false;
			BA.LogInfo("Camera open failed: " + e);
		}
		if (ok && surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid())
			setDisplay(surface.getHolder());
		boolean success = ok;
		BA.handler.post(() -> ba.raiseEvent(this, ev + "_ready", success));
	}

	private void setDisplay(SurfaceHolder holder) {
		if (camera == null)
			return;
		try {
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			BA.LogInfo("Camera preview display failed: " + e);
		}
	}

	public void StartPreview() {
		camera.startPreview();
	}

	/** Raises "<ev>_picturetaken"(byte[] jpeg). */
	public void TakePicture() {
		camera.takePicture(null, null, (data, cam) -> ba.raiseEvent(this, ev + "_picturetaken", data));
	}

	/** Stops the preview and releases the camera; nothing happens when none is open. */
	public void Release() {
		Camera c = camera;
		camera = null;
		if (c == null)
			return;
		try {
			c.stopPreview();
		} finally {
			c.release();
		}
	}
}
