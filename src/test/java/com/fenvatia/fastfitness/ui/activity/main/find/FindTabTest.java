/*
 * Exercises the discover tab against the test server's twelve courses: category tiles, course
 * rows, the filter panel and paging. rows() and shown() read the list adapter's items directly, so
 * they see every loaded course, not only rows laid out on screen. In the list, position 0 holds
 * the category tiles, 1 the filter bar and 2 the first course. filter() opens the panel from that
 * bar or, after scrolling, from its pinned copy, taps the named chips and confirms; each name
 * toggles its chip, so naming one twice leaves it off.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.course.CoursesExerciseActivity;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.LoadMoreRecyclerView;
import com.recycler.adapter.Adapter;
import com.recycler.adapter.Item;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindTabTest extends AppTestCase {
    /**
     * All twelve course names in server order; the first ten fill one page.
     */
    private static final List<String> ALL = Arrays.asList("Morning cardio", "Fat-burn HIIT", "Upper-body power",
            "Push-up basics", "Leg day", "Lower-body burn", "Core starter", "Core crusher", "Full-body strength",
            "Cardio intervals", "Glute sculpt", "Quick stretch");

    private Activity screen;
    private LoadMoreRecyclerView list;

    /** Starts the app with a plan set up and opens the discover tab. */
    private Activity openDiscover() {
        PlanPrefs.setSportGoal(0);
        PlanPrefs.setSportRate(1);
        PlanPrefs.setStartTime(new CourseRepository().getTrainPlan().blockingFirst().getStartDate());
        Activity main = startApp();
        click(main.findViewById(R.id.main_tab_find));
        screen = main;
        list = main.findViewById(R.id.find_rv);
        return main;
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private List<AllCourseVHolder> rows() {
        List<AllCourseVHolder> rows = new ArrayList<>();
        // The adapter's items mix course rows with other entries; only AllCourseVHolder items are
        // courses.
        for (Item item : ((Adapter) list.getAdapter()).items) {
            if (item instanceof AllCourseVHolder) {
                rows.add((AllCourseVHolder) item);
            }
        }
        return rows;
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (AllCourseVHolder row : rows()) {
            names.add(row.course.getCourseName());
        }
        return names;
    }

    private void scrollToEnd() {
        // A scroll far past the end reaches the bottom whatever the page size, which is what loads
        // the next page in these tests.
        list.scrollBy(0, 100000);
        idle();
    }

    /** Opens the filter panel from the bar in the list, or from its pinned copy while scrolled. */
    private void filter(int barId, boolean pinned, String... chips) {
        if (pinned) {
            // Twelve steps of 50 px scroll 600 px, past the bar, so its pinned copy shows at the
            // top.
            for (int i = 0; i < 12; i++) {
                list.scrollBy(0, 50);
            }
            idle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.search_filter_layout).getVisibility());
            click(screen.findViewById(R.id.search_filter_layout).findViewById(barId));
        } else {
            // Position 1 is the filter bar; scrolling to it makes sure its view holder exists.
            list.scrollToPosition(1);
            idle();
            click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(barId));
        }
        advance(600);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_fl).getVisibility());
        ViewGroup grid = screen.findViewById(R.id.search_grid);
        for (String chip : chips) {
            // Steps by two, so only the grid's even-indexed children are read as chip labels.
            for (int i = 0; i < grid.getChildCount(); i += 2) {
                if (((TextView) grid.getChildAt(i)).getText().toString().equals(chip)) {
                    // Each match is tapped once per name given, so a name given twice selects and
                    // then clears its chip.
                    click(grid.getChildAt(i));
                }
            }
        }
        click(screen.findViewById(R.id.sure_tv));
        advance(600);
    }

    @Test
    public void categoryTileOpensItsCourses() {
        Activity main = openDiscover();
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upper_body_rl));
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // The tile passes its category as the serializable "data" extra.
        assertEquals(ExerciseCategory.Upper_body, intent.getSerializableExtra("data"));

        FindCategoryActivity category = next(main);
        idle();
        RecyclerView courses = category.findViewById(R.id.find_rv);
        // Two courses belong to the upper-body category; the second is course 104.
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("Upper-body power", ((TextView) courses.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Push-up basics", ((TextView) courses.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        click(courses.getChildAt(1).findViewById(R.id.course_rl));
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(CoursesExerciseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, detail.getIntExtra("coursesId", -1));

        // The left arrow finishes the category screen.
        click(category.findViewById(R.id.id_left_iv));
        assertTrue(category.isFinishing());
    }

    @Test
    public void courseRowOpensTheCourse() {
        Activity main = openDiscover();
        list.scrollToPosition(2);
        idle();
        // Position 2 is the first course row, course 101.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CoursesExerciseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("coursesId", -1));
    }

    @Test
    public void filterAsksPageOneWithTheChosenTags() {
        openDiscover();
        // Before any scroll only the first page of ten is shown.
        assertEquals(ALL.subList(0, 10), shown());
        // 增肌 is chosen and dropped again; 健身 (daily fitness) is goal 2 on the server.
        filter(R.id.goal_ll, false, "健身", "增肌", "增肌");
        // Of the eleven 健身 courses the first page shows ten; Fat-burn HIIT lacks the tag and Quick
        // stretch waits on page two.
        assertEquals(Arrays.asList("Morning cardio", "Upper-body power", "Push-up basics", "Leg day", "Lower-body burn",
                "Core starter", "Core crusher", "Full-body strength", "Cardio intervals", "Glute sculpt"), shown());
        assertEquals("健身", ((TextView) screen.findViewById(R.id.goal_tv)).getText().toString());

        // Body part 上半身 leaves two courses.
        filter(R.id.body_ll, true, "上半身");
        assertEquals(Arrays.asList("Upper-body power", "Push-up basics"), shown());
        // Nothing of these is senior.
        filter(R.id.difficulty_ll, false, "高级");
        assertEquals(Arrays.asList(), shown());
        // With no course left the bar still reaches the top, so the panel opens and 高级 is dropped.
        filter(R.id.difficulty_ll, false, "高级");
        assertEquals(Arrays.asList("Upper-body power", "Push-up basics"), shown());
    }

    @Test
    public void pagingLoadsUntilTheServerHasNoMore() {
        openDiscover();
        scrollToEnd();
        assertEquals(ALL, shown());
        scrollToEnd();
        // A second scroll adds nothing once the server has no more pages.
        assertEquals(ALL, shown());
        // One card: rounded at the first row and at the last row of the last page.
        List<AllCourseVHolder> rows = rows();
        assertEquals(R.drawable.round_top_bg_10, rows.get(0).bgResId);
        // Row 9, the last of page one, stays a middle row once page two arrives.
        assertEquals(R.drawable.round_middle_bg_10, rows.get(9).bgResId);
        assertEquals(R.drawable.round_bottom_bg_10, rows.get(11).bgResId);

        // 11 courses have the goal 健身: a full first page, then one more.
        filter(R.id.goal_ll, false, "健身");
        assertEquals(10, shown().size());
        // Page two of the filtered list holds only Quick stretch.
        scrollToEnd();
        assertEquals(11, shown().size());
        assertEquals("Quick stretch", shown().get(10));
    }
}
