/*
 * Fills SelectiveReminderActivity's back button, list, side bar, title and add icon by looking
 * each one up by id. The lookup runs either in the window's decor view or in a given view, and
 * fails naming the field when an id is missing or has the wrong type. unbind sets all five fields
 * and the target to null, and a repeated call throws IllegalStateException.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.pinyinsort.SideBar;

public class SelectiveReminderActivity_ViewBinding implements Unbinder {
  private SelectiveReminderActivity target;

  public SelectiveReminderActivity_ViewBinding(SelectiveReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectiveReminderActivity_ViewBinding(SelectiveReminderActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectiveReminderActivity target = this.target;
    // Once the target is cleared, any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.listview = null;
    target.sidebar = null;
    target.tv_title = null;
    target.imgAdd = null;
  }
}
