package com.telrozo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for the phone around the app under Robolectric: it does the part Android does for the
 * app. It runs each started service (an IntentService's work runs on the calling thread), starts
 * each started activity and hands results back, and idles the main looper until the app is idle
 * (Robolectric itself delivers broadcasts to the manifest's receivers, by filter or by
 * component). It taps the view showing a text, presses back, places widgets on a home screen, and
 * writes what the screen shows.
 */
public class Phone {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private final List<Intent> otherApps = new ArrayList<>();
    private int startId;
    /** The launcher's home screen: a window holding the placed widgets, shown while at home. */
    private LinearLayout home;

    public Phone() {
        // AsyncTasks run at once on the thread that executes them; their results come through
        // the main looper as on a phone.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each Phone is a new run of the app: Picasso's instance from an earlier run, whose
        // worker threads ended with it, is dropped.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** Launches the manifest's launcher activity and waits until the app is idle. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(intent, null);
        settle();
        return current();
    }

    /** The intents that the app sent to other apps, oldest first. */
    public List<Intent> intentsForOtherApps() {
        return otherApps;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Repeats the phone's part until nothing is left to do. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            idle();
            boolean busy = runServices();
            busy |= startActivities();
            busy |= closeFinishedActivities();
            busy |= awaitBackground();
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            if (!busy) {
                return;
            }
        }
    }

    /**
     * Waits while the app's own threads run, the support library's loaders read and Picasso
     * fetches images in their own threads, as a user waits for a screen's data; true if it had
     * to wait (their results then come through the main looper, and Picasso's batches after a
     * short while of the clock). Work still running after 10 seconds is left to run.
     */
    private static boolean awaitBackground() {
        try {
            ThreadPoolExecutor loaders = (ThreadPoolExecutor) field(Class.forName("android.support.v4.content.ModernAsyncTask"), null, "THREAD_POOL_EXECUTOR");
            Object picasso = field(Picasso.class, null, "singleton");
            Object dispatcher = picasso == null ? null : field(Picasso.class, picasso, "dispatcher");
            boolean waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().startsWith("com.telrozo.core.")) {
                    thread.join(10000);
                    waited = true;
                }
            }
            for (long end = System.currentTimeMillis() + 10000; ; waited = true) {
                boolean images = dispatcher != null && (!((Map<?, ?>) field(dispatcher.getClass(), dispatcher, "hunterMap")).isEmpty()
                        || !((List<?>) field(dispatcher.getClass(), dispatcher, "batch")).isEmpty()
                        || !shadowOf(((Handler) field(dispatcher.getClass(), dispatcher, "handler")).getLooper()).isIdle());
                if (!images && loaders.getTaskCount() == loaders.getCompletedTaskCount()) {
                    return waited;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Class<?> cls, Object target, String name) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Runs the main looper's tasks that are due, and those due within a short while. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Lets time pass as on a screen: runs the main looper a frame at a time and draws the
     * windows each frame, so that animations driven from drawing (drawers, scrollers) move.
     */
    public void frames(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            for (View root : windows()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    /** Starts a service as the system would and runs it. */
    public void startService(Intent intent) {
        app.startService(intent);
        runServices();
    }

    private boolean runServices() {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ran = true;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = Robolectric.buildService(cls, intent).create().get();
                if (service instanceof IntentService) {
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                    service.onDestroy();
                } else {
                    service.onStartCommand(intent, 0, ++startId);
                }
            } catch (Exception e) {
                throw new IllegalStateException("service " + intent, e);
            }
            idle();
        }
        return ran;
    }

    private boolean startActivities() {
        boolean started = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started = true;
            startActivity(next.intent, next);
        }
        return started;
    }

    private void startActivity(Intent intent, ShadowActivity.IntentForResult request) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An intent for another app (browser, mail, share): the phone shows a chooser that
            // the app never sees.
            System.out.println("[phone] intent for another app: " + intent);
            otherApps.add(intent);
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (atHome()) {
                home.setVisibility(View.GONE);
            } else if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            requests.add(request);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean closeFinishedActivities() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            closed = true;
            boolean top = i == stack.size() - 1;
            if (top) {
                controller.pause();
            }
            stack.remove(i);
            ShadowActivity.IntentForResult request = requests.remove(i);
            if (top && !stack.isEmpty()) {
                Activity caller = stack.get(stack.size() - 1).get();
                if (request != null && request.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(caller).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                stack.get(stack.size() - 1).restart().resume();
            }
            // As on a phone, the activity below is back before the closing one stops and goes.
            if (top) {
                controller.stop();
            }
            controller.destroy();
        }
        return closed;
    }

    /**
     * Whether the root is the window of an activity under a later one that fills the screen (not
     * a dialog or translucent one), which the phone no longer shows.
     */
    private boolean covered(View root) {
        boolean covered = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.getWindow().getDecorView() == root) {
                return covered;
            }
            TypedArray style = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            covered |= !style.getBoolean(0, false) && !style.getBoolean(1, false);
            style.recycle();
        }
        return false;
    }

    /** Turns the phone: the top activity is made again from its saved state, as on a configuration change. */
    public void rotate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    /** Presses the home button: the top activity saves its state and stops, without drawing the frames between. */
    public void leave() {
        stack.get(stack.size() - 1).pause().saveInstanceState(new Bundle()).stop();
    }

    /** Opens the app again from the recent apps, after leave. */
    public void comeBack() {
        stack.get(stack.size() - 1).restart().resume();
        settle();
    }

    /** Presses back on the top activity; on the home screen it does nothing. */
    public void back() {
        Activity activity = atHome() ? null : current();
        if (activity != null) {
            activity.onBackPressed();
        }
        frames(700);
        settle();
    }

    /**
     * Places a widget of the provider on the home screen: the app goes to the background as the
     * launcher comes to the front, the system binds a widget id and sends the provider
     * APPWIDGET_UPDATE for it (Robolectric's createWidget does both), and the launcher shows the
     * widget's view in its window; later updates are applied to that view. Returns the widget id.
     */
    public int placeWidget(Class<? extends AppWidgetProvider> provider, int layoutId) {
        if (!stack.isEmpty() && !atHome()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        if (home == null) {
            home = new LinearLayout(app);
            home.setOrientation(LinearLayout.VERTICAL);
            home.setBackgroundColor(Color.rgb(38, 70, 83));
            app.getSystemService(WindowManager.class).addView(home, new WindowManager.LayoutParams());
        }
        home.setVisibility(View.VISIBLE);
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layoutId);
        // A cell as wide as the screen and as high as the providers' minHeight (110dp).
        float dp = app.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(110 * dp));
        params.setMargins(Math.round(8 * dp), Math.round(8 * dp), Math.round(8 * dp), 0);
        home.addView(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId), params);
        settle();
        return widgetId;
    }

    private boolean atHome() {
        return home != null && home.getVisibility() == View.VISIBLE;
    }

    /**
     * The views of the open windows, bottom first: the activity, then dialogs and popups; at home,
     * the home screen.
     */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (atHome()) {
            roots.add(home);
            return roots;
        }
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && !covered(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /**
     * Taps the view or list row that shows the text (exactly, else the first that contains it),
     * in the top-most window that has one. A text inside a closed side drawer opens it first.
     */
    public void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new IllegalArgumentException("no view shows \"" + text + "\"; the screen shows: " + texts());
        }
        DrawerLayout drawer = drawerOf(view);
        if (drawer != null && !drawer.isDrawerOpen(Gravity.START)) {
            drawer.openDrawer(Gravity.START);
            frames(500);
        }
        // A view scrolled out of sight is scrolled to first, as a finger does.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        if (view.getWidth() == 0 || view.getHeight() == 0 || !touch(view)) {
            // A view that the layout left without size is clicked directly.
            View clickable = view;
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            (clickable == null ? view : clickable).performClick();
            // Lets what the click moves (a pager turning to its page) come to rest, as a touch does.
            frames(700);
        }
        settle();
    }

    /** Types the text into the first empty text field of the top window, as a user fills a form. */
    public void type(String text) {
        List<View> roots = windows();
        TextView field = roots.isEmpty() ? null : emptyField(roots.get(roots.size() - 1));
        if (field == null) {
            throw new IllegalArgumentException("no empty text field; the screen shows: " + texts());
        }
        field.requestFocus();
        field.append(text);
        settle();
    }

    private static TextView emptyField(View view) {
        if (view instanceof android.widget.EditText && view.isShown() && ((TextView) view).length() == 0) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView field = emptyField(((ViewGroup) view).getChildAt(i));
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private boolean touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        boolean handled = root.dispatchTouchEvent(down);
        handled &= root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        frames(700);
        return handled;
    }

    /** The side drawer that holds the view in its sliding panel (not in its content), or null. */
    private static DrawerLayout drawerOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof DrawerLayout) {
                boolean panel = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY;
                return panel ? (DrawerLayout) parent : null;
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Pulls down the pull-to-refresh list shown on screen, as a finger does, and lets the
     * refresh it starts run.
     */
    public void pull() {
        View list = null;
        for (View root : windows()) {
            list = refreshable(root, root.getWidth(), list);
        }
        if (list == null) {
            throw new IllegalArgumentException("no pull-to-refresh list on screen; the screen shows: " + texts());
        }
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        View root = list.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y + 400, 0));
        frames(300);
        if (((SwipeRefreshLayout) list).isRefreshing()) {
            // Robolectric ends a view animation without calling the view's onAnimationEnd, where
            // the layout's spinner (one of its children) tells the listener to refresh.
            try {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                    end.invoke(((ViewGroup) list).getChildAt(i));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    private static View refreshable(View view, int screenWidth, View found) {
        if (!view.isShown()) {
            return found;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof SwipeRefreshLayout && at[0] >= 0 && at[0] < screenWidth) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found = refreshable(((ViewGroup) view).getChildAt(i), screenWidth, found);
            }
        }
        return found;
    }

    /**
     * The view showing the text (or described by it, for an image button), as a finger finds it:
     * from the top window down and, in a window, the view drawn on top first; an exact match
     * before a partial one, and a view that takes taps (a button, a list row) before a plain
     * label. Entries of a closed side drawer come last.
     */
    public View find(String text) {
        List<View> roots = windows();
        for (boolean closedDrawers : new boolean[]{false, true}) {
            for (boolean exact : new boolean[]{true, false}) {
                for (int i = roots.size() - 1; i >= 0; i--) {
                    List<View> found = new ArrayList<>();
                    find(roots.get(i), text, exact, closedDrawers, found);
                    // A view on screen before one paged or scrolled out of it.
                    found.sort(java.util.Comparator.comparing(view -> !view.getGlobalVisibleRect(new android.graphics.Rect())));
                    for (View view : found) {
                        if (tappable(view)) {
                            return view;
                        }
                    }
                    if (!found.isEmpty()) {
                        return found.get(0);
                    }
                }
            }
        }
        return null;
    }

    private static boolean tappable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof android.widget.AdapterView
                    || v.getParent() instanceof android.support.v7.widget.RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static void find(View view, String text, boolean exact, boolean closedDrawers, List<View> found) {
        if (view.getVisibility() != View.VISIBLE && !(closedDrawers && view.getParent() instanceof DrawerLayout)) {
            return;
        }
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (shown != null && (exact ? shown.toString().equalsIgnoreCase(text)
                : shown.toString().toLowerCase().contains(text.toLowerCase()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                find(group.getChildAt(i), text, exact, closedDrawers, found);
            }
        }
    }

    /**
     * The view on the current activity's screen (not on a page or panel moved away) that shows
     * the text, or null.
     */
    public View shown(String text) {
        return shown(current().getWindow().getDecorView(), text);
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the open windows show, one per line. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            collect(root, out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the open windows, bottom first, into a PNG. */
    public void screenshot(File file) throws Exception {
        List<View> roots = windows();
        int width = 1;
        int height = 1;
        for (View root : roots) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        for (View root : roots) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            int save = canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
