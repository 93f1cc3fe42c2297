/*
 * Lists the browse categories for the find screen. Each constant holds the header image, the name
 * and description strings, and exactly one non-null filter: a type, a body part or a difficulty.
 * FindCategoryActivity receives a constant through an Intent extra, fills its header from it and
 * passes the three filters to the course query, where the null ones are left unset. The
 * Serializable interface matches the putExtra overload that start uses.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fenvatia.fastfitness.R;

import java.io.Serializable;

public enum  ExerciseCategory  implements Serializable {

    /**
     * The three strings after the resources are type, body part and difficulty, in constructor
     * order; only one of them is set in each constant.
     */
    Aerobic(R.drawable.find_top_aerobic, R.string.aerobic_exercise, R.string.aerobic_exercise_desc, "1", null, null),

    Strength(R.drawable.find_top_strength, R.string.power_exercise, R.string.power_exercise_desc, "2", null, null),

    Whole_body(R.drawable.find_top_whole_body, R.string.whole_body, R.string.whole_body_desc, null, "1", null),

    Upper_body(R.drawable.find_top_upper, R.string.upper_body, R.string.upper_body_desc, null, "2", null),

    Lower_body(R.drawable.find_top_lower, R.string.lower_body, R.string.lower_body_desc, null, "3", null),

    Core_part(R.drawable.find_top_midbody, R.string.core_part, R.string.core_part_desc, null, "4", null),

    Primary(R.drawable.find_top_primary, R.string.primary, R.string.primary_desc, null, null, "1"),

    Intermediate(R.drawable.find_top_intermediate, R.string.intermediate, R.string.intermediate_desc, null, null,"2"),

    Senior(R.drawable.find_top_senior, R.string.senior, R.string.senior_desc, null, null, "3");

    @DrawableRes
    private int topImage;

    @StringRes
    private int name;

    @StringRes
    private int desc;

    private String type;

    private String bodyPart;

    private String difficulty;

    ExerciseCategory(@DrawableRes int topImage, @StringRes int name, @StringRes int desc, String type, String bodyPart, String difficulty) {
        this.topImage = topImage;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.bodyPart = bodyPart;
        this.difficulty = difficulty;
    }

    public int getTopImage() {
        return topImage;
    }

    public int getName() {
        return name;
    }

    public int getDesc() {
        return desc;
    }

    /**
     * Null for every body-part and difficulty constant.
     */
    public String getType() {
        return type;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getDifficulty() {
        return difficulty;
    }
}
