/*
 * Base for course-screen tests. Before each test it grants external-storage read and write
 * permissions, registers free space on external storage and connects Wi-Fi. Subclasses can then
 * switch the network with network and open CoursesExerciseActivity through its own start method
 * with open. They can also read laid-out list rows and view texts. open replays the intent that
 * start recorded, so the activity is built from exactly the extras the app itself passes.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The course detail screen opened as the plan, favourites, recent and discover rows open it, on a
 * device with storage granted and free space, on the network a test chooses.
 */
public abstract class CourseTestCase extends AppTestCase {
    /**
     * Permissions, the connectivity shadow and started intents are all recorded on this one
     * application, so every helper below goes through it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the external-storage root with 100000 blocks total, free and available, so a
        // free-space check on that path sees room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Connects Wi-Fi or mobile data, or with -1 nothing. */
    protected void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi's own entry reads connected only when type is TYPE_WIFI; for mobile or -1 it is
        // disconnected. Code that looks Wi-Fi up by type then agrees with the active network.
        NetworkInfo.State wifi = type == ConnectivityManager.TYPE_WIFI ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        // A negative type leaves no active network at all; any other type becomes a connected
        // active network of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(null, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected CoursesExerciseActivity open(int courseId, int courseTime) {
        CoursesExerciseActivity.start(app, courseId, courseTime);
        // getNextStartedActivity takes the intent that start recorded on the application, and
        // setup runs create, start and resume. idle then lets posted work finish before the caller
        // inspects the screen.
        CoursesExerciseActivity activity = Robolectric.buildActivity(CoursesExerciseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /** The rows of the course list, laid out. */
    protected List<View> rows(CoursesExerciseActivity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.id_courses_list_rv));
    }

    protected List<View> rows(RecyclerView list) {
        // An unattached RecyclerView has no children until it is measured and laid out. Here it is
        // 1080 px wide with no height limit, then laid out at the height it measured.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if no view has that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
