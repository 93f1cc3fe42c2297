/*
 * Empty subclass of BaseModel that ExerciseVideoPresenter instantiates in its constructor.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import com.fenvatia.fastfitness.ui.base.BaseModel;

public class ExerciseHelper extends BaseModel {
}
