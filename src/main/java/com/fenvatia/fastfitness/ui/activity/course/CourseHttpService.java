/*
 * Declares the course-related HTTP endpoints for Retrofit, and each one returns an RxJava
 * Observable of an HttpResponse wrapper around the parsed body. GET methods put their arguments in
 * the query string, while methods marked @FormUrlEncoded send theirs as a form body of @Field
 * pairs. Every endpoint also sends the same Domain-Name header, naming the host the call is meant
 * for. A request is made only when the returned Observable is subscribed to.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.bean.CoursesListVo;
import com.fenvatia.fastfitness.logic.bean.HomeBean;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.logic.bean.SaveCoursesBean;
import com.fenvatia.fastfitness.logic.bean.ValueBean;
import com.fenvatia.fastfitness.ui.activity.main.data.CourseShareBean;
import com.fenvatia.fastfitness.ui.activity.main.data.CourseSimpleBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CourseHttpService {

    /**
     * Sends three int query values, so goal 2, sportRate 1 and versionCode 30 become
     * get.json?goal=2&sportRate=1&versionCode=30.
     */
    @GET("exerciseapi/android/train/get.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<PlanBean>> getPlan(@Query("goal") int goal, @Query("sportRate") int sportRate, @Query("versionCode") int versionCode);

    @GET("exerciseapi/android/train/getLast.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<PlanBean>> getLastPlan(@Query("userId") int userId);

    /**
     * Retrofit leaves out any query parameter whose value is null, and page travels as a string
     * like each of the other filters.
     */
    @GET("exerciseapi/android/course/list.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<List<CoursesListVo>>> getAllCourses(@Query("type")@NonNull String type, @Query("bodyPart")@NonNull String bodyPart, @Query("difficulty")@NonNull String difficulty, @Query("goal")@NonNull String goal,
                                                                @Query("page")@NonNull String page);

    @GET("exerciseapi/android/course/tab/get.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<String>> getWeekData(@Query("userId") @NonNull int userId, @Query("startDate") int startDate);

    /**
     * Posts a finished session as a form body; the two ids are ints, while both times and the
     * content travel as strings already formatted by the caller.
     */
    @FormUrlEncoded
    @POST("exerciseapi/android/course/data/save.d")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<SaveCoursesBean>> saveTraining(@Field("actionFinNum") int actionFinNum,@Field("courseId") @NonNull int courseId, @Field("reportTime") String reportTime, @Field("trainTime") String trainTime,
                                                           @Field("content") @NonNull String content,
                                                           @Field("userTrainId") @NonNull String userTrainId);

    /**多动作详情*/
    @GET("exerciseapi/android/course/detail.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<CoursesExerciseBean>> getCoursesExerciseInfo(@Query("versionCode") String versionCode, @Query("courseId") String courseId);

    /**
     * Fetches guidance for one action by its id, which is passed as a string.
     */
    @GET("exerciseapi/android/action/detail.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<ValueBean>> getActionGuidanceData(@Query("actionId") String actionId);

    /**提交总数据*/
    @FormUrlEncoded
    @POST("exerciseapi/android/syncData.d")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<String>> syncMainData(@Field("collectionCourseIds") @NonNull String collectionCourseIds, @Field("startDate") String startDate, @Field("goal") @NonNull String goal,
                                           @Field("sportRate") @NonNull String sportRate, @Field("trainId") @NonNull String trainId, @Field("courseData") @NonNull String courseData, @Field("userId") String userId);

    /**
     * Posts a collect or uncollect update for one course; the status goes in a form field spelled
     * statuss, which is the key this request sends.
     */
    @FormUrlEncoded
    @POST("exerciseapi/android/course/collection/update.d")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<String>> collection(@Field("courseId")@NonNull int courseId, @Field("statuss") int statuss, @Field("userId") String userId);

    /**
     * Takes no arguments, so the request has no query string.
     */
    @GET("exerciseapi/android/course/getSimple.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<List<CourseSimpleBean>>> getSimpleCourse();

    /**分享接口*/
    @GET("exerciseapi/android/course/share.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<CourseShareBean>> getCourseShare(@Query("userId")@NonNull int userId, @Query("userDataId") int userDataId);

    /**
     * Interface fields are implicitly public static final, so this directory name is a shared
     * constant rather than per-instance state.
     */
    String backgroundMp3Dir = "7mexercise-background-mp3";

    /**
     * Asks for one config resource by key, and the body comes back as a raw string.
     */
    @GET("api/android/config/getResource.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<String>> getTrainMusic(@Query("key") String key);

    /**
     * Posts a log record with two int codes and a free-text detail string.
     */
    @Headers("Domain-Name:https://restapi.example/")
    @FormUrlEncoded
    @POST("api/android/exercise/logRecord.d")
    Observable<HttpResponse<String>> reportErrorCourse(@Field("operator") int operator, @Field("detail") String detail,
                                               @Field("type") int type);

    /**
     * Loads the home screen data for one user id.
     */
    @GET("exerciseapi/android/home.json")
    @Headers("Domain-Name:https://restapi.example/")
    Observable<HttpResponse<HomeBean>> home(@Query("userId") @NonNull int userId);
}
