/*
 * Loads pages of the course list for the find screen and hands each page to its fragment.
 * loadCourses asks CourseRepository for the current filters and page. Each delivered list goes to
 * fragment.showCourses before the page counter advances, so repeated calls walk forward through
 * the pages. applyFilter replaces the three filters, drops any request still in flight, rewinds to
 * page 1 and loads again.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import com.fenvatia.fastfitness.logic.bean.CoursesListVo;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StringUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class FindFragmentPresenter implements IBasePresenter{

    private FindFragment fragment;
    private CourseRepository courseModel;

    private String bodyFilter;
    private String goalFilter;
    private String difficultyFilter;


    /**
     * Next page to request. It only advances after a list reaches the fragment, so a load that
     * errors or completes empty leaves it unchanged.
     */
    private int pageIndex = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public FindFragmentPresenter(FindFragment mFragment){
        courseModel = new CourseRepository();
        this.fragment = mFragment;
    }

    public void loadCourses(){
        // Empty filters become null and the page is sent as text, e.g. page 3 with no body filter
        // passes null and "3".
        Observable<List<CoursesListVo>> mAllCourses = courseModel.fetchAllCourses(null, StringUtil.isEmpty(bodyFilter) ? null : bodyFilter, StringUtil.isEmpty(difficultyFilter) ? null : difficultyFilter, StringUtil.isEmpty(goalFilter) ? null : goalFilter, pageIndex+"");

        disposables.add(mAllCourses
                .subscribeWith(new DisposableObserver<List<CoursesListVo>>() {


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<CoursesListVo> courses) {
                        handleCourses(courses);
                    }

                    public void handleCourses(List<CoursesListVo> courseVos){
                        if (fragment != null){
                            fragment.showCourses(courseVos, pageIndex);
                            pageIndex++;
                        }

                    }
                }));
    }


    //apply filter

    public void applyFilter(String goal, String body, String difficulty){
        goalFilter = goal;
        bodyFilter = body;
        difficultyFilter = difficulty;

        // clear disposes pending requests but keeps the composite usable, so a late reply for the
        // old filters cannot render or bump the reset counter.
        disposables.clear();
        pageIndex = 1;
        loadCourses();
    }

}
