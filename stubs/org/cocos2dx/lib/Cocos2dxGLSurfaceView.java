// Stand-in for the cocos2d-x GL view: no GL here, so queued events run on the main looper.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView s_instance;
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		s_instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return s_instance;
	}

	public void queueEvent(Runnable runnable) {
		m_handler.post(runnable);
	}
}
