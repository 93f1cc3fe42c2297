/*
 * Turns one course bean into three title and text rows for the explanation list: the course
 * description, its difficulty and a fixed note from resources. The adapter is created and given to
 * the view first, then the rows are built and handed to it together.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练课程说明界面
 */

public class CourseExplainPresenter implements IBasePresenter {

    private ExplainAdapter adapter = null;

    private ExplainView view = null;

    private Context context = null;

    private List<CourseExplainModel> models = null;

    /**
     * The arguments are context then view, the reverse of CourseBackgroundMusicPresenter.
     */
    public CourseExplainPresenter(Context context,ExplainView view) {
        this.context = context;
        this.view = view;
    }

    public void loadCourseExplain(CoursesExerciseBean model) {
        // A null bean leaves the view without an adapter.
        if(null == model) return;
        if(null == model) return;
        // A new adapter replaces any earlier one on every call.
        adapter = new ExplainAdapter(context);
        view.setAdapter(adapter);

        models = new ArrayList<>();
        CourseExplainModel explainModel = new CourseExplainModel();
        explainModel.setTitle(context.getResources().getString(R.string.course_explain_info));
        explainModel.setInfo(model.getDescription());
        models.add(explainModel);

        CourseExplainModel model1 = new CourseExplainModel();
        model1.setTitle(context.getResources().getString(R.string.course_type));
        // The bean's difficulty is shown under the course_type title string.
        model1.setInfo(model.getDifficulty());
        models.add(model1);

        CourseExplainModel model2 = new CourseExplainModel();
        model2.setTitle(context.getResources().getString(R.string.course_taboo));
        // This row's text comes from resources, not from the bean.
        model2.setInfo(context.getResources().getString(R.string.course_taboo_info));
        models.add(model2);
        // All three rows are given to the adapter at once, after the list is complete.
        adapter.setExplains(models);
    }
}
