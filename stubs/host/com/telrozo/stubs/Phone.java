package com.telrozo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone around the app under Robolectric: it does the part Android does for the
 * app. It runs each started service (an IntentService's work runs on the calling thread), starts
 * each started activity and hands results back, delivers broadcasts aimed at the manifest's
 * receivers, and idles the main looper until the app is idle. It taps the view showing a text,
 * presses back, places widgets, and writes what the screen shows.
 */
public class Phone {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private int startId;

    public Phone() {
        // AsyncTasks run at once on the thread that executes them; their results come through
        // the main looper as on a phone.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the manifest's launcher activity and waits until the app is idle. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(intent, null);
        settle();
        return current();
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
            busy |= deliverBroadcasts();
            if (!busy) {
                return;
            }
        }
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
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (!stack.isEmpty()) {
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
                controller.pause().stop();
            }
            controller.destroy();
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
        }
        return closed;
    }

    private boolean deliverBroadcasts() {
        // Broadcasts with an action a manifest filter names reach the receiver through the
        // framework; one aimed at a receiver by its component is handed on here.
        boolean delivered = false;
        List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        shadowOf(app).clearBroadcastIntents();
        for (Intent intent : sent) {
            ComponentName component = intent.getComponent();
            if (component == null || !isManifestReceiver(component) || hasFilterFor(component, intent.getAction())) {
                continue;
            }
            try {
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(component.getClassName()).newInstance();
                receiver.onReceive(app, intent);
                delivered = true;
            } catch (Exception e) {
                throw new IllegalStateException("broadcast " + intent, e);
            }
        }
        return delivered;
    }

    private boolean isManifestReceiver(ComponentName component) {
        try {
            ActivityInfo info = app.getPackageManager().getReceiverInfo(component, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean hasFilterFor(ComponentName component, String action) {
        Intent probe = new Intent(action).setPackage(component.getPackageName());
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(probe, 0)) {
            if (info.activityInfo.name.equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Presses back on the top activity. */
    public void back() {
        Activity activity = current();
        if (activity != null) {
            activity.onBackPressed();
        }
        frames(700);
        settle();
    }

    /**
     * Places a widget of the provider on the home screen: the system binds a widget id and sends
     * the provider APPWIDGET_UPDATE for it. Returns the widget id.
     */
    public int placeWidget(Class<? extends AppWidgetProvider> provider, int layoutId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(provider, layoutId);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        try {
            provider.newInstance().onReceive(app, update);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return widgetId;
    }

    /** The views of the open windows, bottom first: the activity, then dialogs and popups. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        for (int id : widgetIds()) {
            View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
            if (widget != null) {
                roots.add(widget);
            }
        }
        return roots;
    }

    private int[] widgetIds() {
        List<Integer> ids = new ArrayList<>();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        for (android.appwidget.AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            for (int id : manager.getAppWidgetIds(info.provider)) {
                ids.add(id);
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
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

    /** The side drawer that holds the view, or null for a view outside one (the content too). */
    private static DrawerLayout drawerOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof DrawerLayout) {
                return ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY ? (DrawerLayout) parent : null;
            }
            child = parent instanceof View ? (View) parent : null;
            parent = parent.getParent();
        }
        return null;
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
