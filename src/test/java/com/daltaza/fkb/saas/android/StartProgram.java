package com.daltaza.fkb.saas.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.daltaza.fkb.saas.android.common.SpKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import standin.ApiStandIn;

/**
 * The start command of the README, not one of the tests (surefire runs it only when named:
 * {@code mvn -B -o test -Dtest=StartProgram}). It starts the program under Robolectric as a user
 * starts it: the API stand-in (standin.ApiStandIn) on this machine with the answers given, then
 * the application of the manifest, then the manifest's launcher screen, following each screen a
 * screen starts. It prints the texts each screen shows and saves a picture of the last one.
 * <ul>
 * <li>-Dstart.answers=DIR: each file DIR/a/b.json answers the request path /a/b</li>
 * <li>-Dstart.signedIn=true: a signed-in user is stored (login and settings, from
 * DIR/new_app_user.json and DIR/user_setting.json when given)</li>
 * <li>-Dstart.agreed=true: the service agreement was accepted on an earlier start (of this version,
 * so the intro is not shown again)</li>
 * <li>-Dstart.taps=TEXT,TEXT: taps the views showing these texts, one after another (@name: the view
 * with that id, @name#N its N-th child)</li>
 * <li>-Dstart.activity=CLASS: starts this screen instead of the launcher</li>
 * <li>-Dstart.extras=KEY=VALUE;KEY=VALUE: text extras of the first screen's intent</li>
 * <li>-Dstart.png=FILE: the picture (default target/start.png)</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartProgram {
    private static final String USER = "{\"statusCode\":200,\"data\":{\"token\":\"stand-in\",\"userId\":1}}";
    private static final String SETTING = "{\"statusCode\":200,\"data\":{\"user\":{\"userId\":1,\"orgId\":1,"
            + "\"userName\":\"User\",\"agreeProtocol\":1},\"bizSetting\":{\"businessList\":[],\"functionModuleList\":[],\"featuresList\":[]}}}";

    @Test
    public void start() throws Exception {
        String dir = System.getProperty("start.answers");
        try (ApiStandIn api = ApiStandIn.start()) {
            if (dir != null) {
                answer(api, Path.of(dir));
            }
            // Read by the environment switch (BaseAPI.setBaseUrl) when the application sets its
            // base addresses at start: they all point at the stand-in.
            System.setProperty("standin.url", api.url());
            Application app = RuntimeEnvironment.getApplication();
            SPUtils sp = new SPUtils(app);
            if (Boolean.getBoolean("start.agreed")) {
                sp.putBoolean(SpKeys.SP_IS_AGREE, true);
                sp.putString("first_come_version", AppUtils.getVersion(app));
            }
            if (Boolean.getBoolean("start.signedIn")) {
                sp.putString("new_app_user", read(dir, "new_app_user.json", USER));
                sp.putString("user_setting", read(dir, "user_setting.json", SETTING));
            }
            String name = System.getProperty("start.activity");
            Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            for (String extra : System.getProperty("start.extras", "").split(";")) {
                int eq = extra.indexOf('=');
                if (eq > 0) intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
            Activity screen = follow(app, launch(intent));
            String taps = System.getProperty("start.taps", "");
            for (String text : taps.split(",")) {
                if (text.isEmpty()) continue;
                View view = find(screen, text);
                System.out.println("== tap \"" + text + "\"" + (view == null ? ": not shown" : ""));
                if (view == null) break;
                tap(view);
                screen = follow(app, screen);
            }
            print(screen);
            File png = new File(System.getProperty("start.png", "target/start.png"));
            save(screen, png);
            System.out.println("== picture " + png.getAbsolutePath());
            for (ApiStandIn.Recorded request : api.requests()) {
                System.out.println("== stand-in got " + request.method + " " + request.path);
            }
        } finally {
            System.clearProperty("standin.url");
        }
    }

    private static void answer(ApiStandIn api, Path dir) throws Exception {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String path = dir.relativize(file).toString().replace(File.separatorChar, '/');
                api.answer(path.substring(0, path.length() - ".json".length()),
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
    }

    private static String read(String dir, String name, String otherwise) throws Exception {
        Path file = dir == null ? null : Path.of(dir, name);
        return file != null && Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : otherwise;
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName());
        // As the system does, the screen being started is the top of the app's task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets time pass on the main thread while the stand-in answers, runs the work enqueued and each
     * service started, then opens each screen started.
     */
    private static Activity follow(Application app, Activity screen) throws Exception {
        for (int i = 0; i < 10; i++) {
            settle();
            runEnqueuedWork(app);
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getComponent() == null) continue;
                System.out.println("== start service " + service.getComponent().getClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                        service).create().startCommand(0, 1);
                settle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            screen = launch(next);
        }
        return screen;
    }

    /**
     * Runs the work the app enqueued (JobIntentService.enqueueWork), as the job scheduler does: the
     * pending job's service is created and handed the work, then the job is done. Robolectric's
     * scheduler keeps the job but not its intent, so the work gets an intent naming the service.
     */
    public static void runEnqueuedWork(Application app) throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            System.out.println("== run job " + job.getService().getClassName());
            Service service = Robolectric.buildService(Class.forName(job.getService().getClassName())
                    .asSubclass(Service.class)).create().get();
            Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(service, new Intent().setComponent(job.getService()));
            scheduler.cancel(job.getId());
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<View> roots(Activity screen) {
        List<View> roots = new ArrayList<>();
        roots.add(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private static void texts(View view, List<TextView> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static View find(Activity screen, String text) {
        if (text.startsWith("@")) {
            // @name: the view with that id; @name#N: its N-th child (e.g. @bottombar#3, a tab).
            String[] part = text.substring(1).split("#");
            int id = screen.getResources().getIdentifier(part[0], "id", screen.getPackageName());
            for (View root : roots(screen)) {
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null && view.isShown()) {
                    return part.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(part[1])) : view;
                }
            }
            return null;
        }
        for (View root : roots(screen)) {
            List<TextView> views = new ArrayList<>();
            texts(root, views);
            for (TextView view : views) {
                if (text.contentEquals(view.getText())) return view;
            }
        }
        return null;
    }

    private static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isClickable() ? target : view).performClick();
    }

    private static void print(Activity screen) {
        System.out.println("== screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        for (View root : roots(screen)) {
            List<TextView> views = new ArrayList<>();
            texts(root, views);
            for (TextView view : views) {
                CharSequence text = view.getText();
                if (text.length() > 0) {
                    System.out.println(text);
                } else if (view instanceof EditText && view.getHint() != null) {
                    System.out.println("[" + view.getHint() + "]");
                }
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void save(Activity screen, File png) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // Dialogs are windows of their own: drawn dimmed over the screen, in its middle.
        for (View root : roots(screen)) {
            if (root == decor || root.getWidth() == 0) continue;
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File parent = png.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
