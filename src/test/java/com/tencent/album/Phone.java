package com.tencent.album;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone for the app under Robolectric: starts activities from their intents as Android would
 * (a back stack, results to the caller), runs the main looper while the app's threads work, and
 * taps, types and reads the screen. Intents to other apps are kept in {@link #external}.
 */
public class Phone {

    static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final boolean forResult;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent intent, boolean forResult) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.forResult = forResult;
        }
    }

    public final List<Entry> stack = new ArrayList<Entry>();
    public final List<Intent> external = new ArrayList<Intent>();

    /** Starts the app as the launcher does. */
    public Phone launch(Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        start(intent, null, false);
        return pump(300);
    }

    /** Leaves the app: finishes and ends every activity, top first, so none of them keeps listening afterwards. */
    public void closeAll() {
        boolean top = true;
        while (!stack.isEmpty()) {
            Entry e = stack.remove(stack.size() - 1);
            e.controller.get().finish();
            if (top && !behind.contains(e.controller.get())) {
                e.controller.pause().stop();
            }
            e.controller.destroy();
            top = false;
        }
        behind.clear();
        pendingResults.clear();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper for ms of the app's time, letting worker threads finish meanwhile. */
    public Phone pump(long ms) {
        for (long t = 0; t <= ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return this;
    }

    /** Waits (up to ms of real time) until the top activity is of the given class. */
    public <T extends Activity> T waitFor(Class<T> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            pump(100);
            if (cls.isInstance(top())) {
                return cls.cast(top());
            }
        }
        throw new AssertionError("expected " + cls.getSimpleName() + " but " + describe());
    }

    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            boolean isForResult = false;
            if (top() != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(top()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    shadowOf(top()).getNextStartedActivityForResult();
                    isForResult = forResult.requestCode >= 0;
                }
            }
            if (next.getComponent() == null) {
                external.add(next);
            } else {
                start(next, top(), isForResult);
            }
        }
        if (!stack.isEmpty() && behind.remove(top())) {
            deliverResults(top());
            stack.get(stack.size() - 1).controller.restart().resume();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                e.controller.pause().stop().destroy();
                if (e.forResult && e.caller != null && !e.caller.isFinishing()) {
                    pendingResults.add(new Object[]{e.caller, e.intent, shadowOf(e.controller.get()).getResultCode(),
                            shadowOf(e.controller.get()).getResultIntent()});
                }
                if (wasTop && !stack.isEmpty() && shadowOf(app).peekNextStartedActivity() != null) {
                    // it started another before finishing: that one comes to the front instead
                    behind.add(top());
                } else if (wasTop && !stack.isEmpty()) {
                    behind.remove(top());
                    deliverResults(top());
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
            }
        }
    }

    /** Stopped activities that Android does not resume, because one they were under started another as it finished. */
    private final List<Activity> behind = new ArrayList<Activity>();

    /** Results wait until their caller comes to the front again, as Android hands them over. */
    private final List<Object[]> pendingResults = new ArrayList<Object[]>();

    private void deliverResults(Activity caller) {
        for (int i = 0; i < pendingResults.size(); i++) {
            Object[] r = pendingResults.get(i);
            if (r[0] == caller) {
                pendingResults.remove(i--);
                shadowOf(caller).receiveResult((Intent) r[1], (Integer) r[2], (Intent) r[3]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, boolean forResult) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !behind.contains(top())) {
                stack.get(stack.size() - 1).controller.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(controller, caller, intent, forResult));
            controller.setup();
            if (stack.size() > 1 && !controller.get().isFinishing() && !behind.contains(stack.get(stack.size() - 2).controller.get())) {
                stack.get(stack.size() - 2).controller.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The view with this id name (R.id) on the top activity or the dialog in front. */
    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.tencent.album");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (v == null) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        return v;
    }

    public Phone tap(String idName) {
        View v = view(idName);
        if (!v.performClick()) {
            throw new AssertionError(idName + " did not take the click");
        }
        return pump(100);
    }

    /** Taps the shown view whose text is this (a button, a menu row). */
    public Phone tapText(String text) {
        View v = findText(roots(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return pump(100);
    }

    public Phone type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return pump(20);
    }

    /** The Back key, down and up, as the phone sends it. */
    public Phone back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return pump(100);
    }

    /** The Home key: the app's front activity stops, the app is in the background. */
    public Phone home() {
        stack.get(stack.size() - 1).controller.pause().stop();
        return pump(100);
    }

    /** Back to the app from the recent apps: its front activity starts again. */
    public Phone reopen() {
        stack.get(stack.size() - 1).controller.restart().resume();
        return pump(100);
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<View>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        // popup windows shown in front (action sheets, menus)
        for (Object v : (List<?>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (v.getClass().getName().startsWith("android.widget.PopupWindow$")) {
                roots.add((View) v);
            }
        }
        return roots;
    }

    private static View findText(List<View> roots, String text) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown on the screen, top activity and dialog, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<String>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public String describe() {
        return (top() == null ? "no activity" : top().getClass().getSimpleName()) + " " + texts();
    }

    /** Draws the top activity's screen into a PNG file. */
    public void screenshot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
