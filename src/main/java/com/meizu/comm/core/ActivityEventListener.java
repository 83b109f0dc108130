/*
 * Declares one method per Activity callback, covering lifecycle, saved state, window attach and
 * focus, window attributes, context and options menus, keys, touch and multi-window changes. It
 * also declares attach, which takes the Activity itself, so an implementation can receive that
 * Activity's events as they are forwarded one by one. Each callback's parameters match the
 * Activity method of the same name.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public interface ActivityEventListener {
    void attach(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onAttachedToWindow();

    void onBackPressed();

    /**
     * The boolean results mirror the Activity methods whose return value reports whether the event
     * was handled; the interface itself does not enforce that meaning.
     */
    boolean onContextItemSelected(MenuItem menuItem);

    void onContextMenuClosed(Menu menu);

    void onCreate(Bundle bundle);

    void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo);

    boolean onCreateOptionsMenu(Menu menu);

    void onDestroy();

    void onDetachedFromWindow();

    boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    boolean onKeyUp(int keyCode, KeyEvent keyEvent);

    void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration);

    void onNewIntent(Intent intent);

    boolean onOptionsItemSelected(MenuItem menuItem);

    void onOptionsMenuClosed(Menu menu);

    void onPause();

    void onRestart();

    void onRestoreInstanceState(Bundle bundle);

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    boolean onTouchEvent(MotionEvent motionEvent);

    void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams);

    void onWindowFocusChanged(boolean hasFocus);
}
