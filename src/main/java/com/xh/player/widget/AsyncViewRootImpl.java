/*
 * Runs a dedicated thread with its own Looper and Handler, and attaches one view to the window
 * manager as a transparent, non-focusable window. The constructor starts the thread, and run
 * publishes the Handler and then wakes any caller waiting on this object. getHandler, addView,
 * remove and quit each wait up to one second for that Handler. quit detaches the view, marks the
 * root destroyed and posts a task that clears the references and stops the loop on the owning
 * thread.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 异步视图根，用于在子线程中把界面模拟成独立的根视图，需要调用 quit 手动退出，否则会造成内存泄露
 */
public class AsyncViewRootImpl extends Thread {

    private static final String TAG = "AsyncViewRootImpl";
    private WindowManager windowManager;
    private View contentView;
    private Handler handler;
    /**
     * Volatile because quit writes it while addView and remove read it, and these may run on
     * different threads.
     */
    private volatile boolean isDestroyed = false;

    public AsyncViewRootImpl(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        start();
    }

    /**
     * Returns null if the thread has not created its Handler within the one-second wait.
     */
    public Handler getHandler() {
        synchronized (AsyncViewRootImpl.this) {
            if (handler == null) {
                try {
                    AsyncViewRootImpl.this.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return handler;
    }

    /**
     * Only the first view is taken, and later calls return while contentView is set. The view must
     * already carry layout parameters, because their width and height size the window.
     */
    public void addView(View view) {
        if (contentView != null)
            return;

        synchronized (AsyncViewRootImpl.this) {
            if (handler == null) {
                try {
                    AsyncViewRootImpl.this.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        contentView = view;

        // After quit the view is kept in contentView but never attached.
        if (isDestroyed)
            return;

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(layoutParams.width, layoutParams.height, WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA, WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA, PixelFormat.TRANSPARENT);
        params.dimAmount = 0;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        windowManager.addView(contentView, params);
    }

    public void remove() {
        synchronized (AsyncViewRootImpl.this) {
            if (handler == null) {
                try {
                    AsyncViewRootImpl.this.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isDestroyed)
            return;

        if (contentView != null) {
            windowManager.removeViewImmediate(contentView);
            contentView = null;
        }
    }

    /**
     * remove runs before isDestroyed is set, since remove skips its work once the flag is true.
     */
    public void quit() {
        remove();
        isDestroyed = true;
        synchronized (AsyncViewRootImpl.this) {
            if (handler == null) {
                try {
                    AsyncViewRootImpl.this.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (handler == null)
            return;
        handler.post(quitTask);
    }

    /**
     * Does not wait for the Handler, so it should only be called once the thread has created it.
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Runs on the looper thread, so Looper.myLooper returns this thread's loop; quitting it lets
     * run return and the thread end.
     */
    private Runnable quitTask = new Runnable() {
        @Override
        public void run() {
            windowManager = null;
            contentView = null;
            Looper looper = Looper.myLooper();
            if (handler != null)
                handler.removeCallbacksAndMessages(null);

            if (looper != null)
                looper.quit();
        }
    };

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        handler = new Handler();
        // Wakes the callers blocked in wait so they can see the new Handler.
        synchronized (AsyncViewRootImpl.this) {
            AsyncViewRootImpl.this.notifyAll();
        }
        Looper.loop();
    }
}
