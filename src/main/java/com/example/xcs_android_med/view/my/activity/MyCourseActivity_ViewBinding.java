/*
 * Fills MyCourseActivity's two bound view fields, titleMyCourse and toolbarMyCourse, by looking up
 * their ids in a view tree, and sets them back to null on unbind.
 */
package com.example.xcs_android_med.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xcs_android_med.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.titleMyCourse = Utils.findRequiredViewAsType(source, R.id.title_my_course, "field 'titleMyCourse'", TextView.class);
    target.toolbarMyCourse = Utils.findRequiredViewAsType(source, R.id.toolbar_my_course, "field 'toolbarMyCourse'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMyCourse = null;
    target.toolbarMyCourse = null;
  }
}
