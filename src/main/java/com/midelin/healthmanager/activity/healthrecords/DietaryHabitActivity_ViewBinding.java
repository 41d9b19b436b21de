/*
 * Binds and releases the four @BindView views of DietaryHabitActivity. The two-argument
 * constructor finds each id under the given root, casts it to the field's type and assigns it; the
 * quoted field text is used in the error if a view is missing or of another type. unbind clears
 * the target reference before nulling each field, so a second call throws IllegalStateException.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class DietaryHabitActivity_ViewBinding implements Unbinder {
    private DietaryHabitActivity target;

    public DietaryHabitActivity_ViewBinding(DietaryHabitActivity target) {
        // Uses the window's decor view as the root so lookups cover all of the activity's content.
        this(target,target.getWindow().getDecorView());
    }

    public DietaryHabitActivity_ViewBinding(DietaryHabitActivity target, View source) {
        this.target = target;
        target.llBack=Utils.findRequiredViewAsType(source,R.id.ll_back,"field 'llBack'",LinearLayout.class);
        target.tvTitle=Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'",TextView.class);
        target.tvRighttitle=Utils.findRequiredViewAsType(source,R.id.tv_righttitle,"field 'tvRighttitle'",TextView.class);
        target.rlvDietaryQuestion=Utils.findRequiredViewAsType(source,R.id.rlv_dietary_question,"field 'rlvDietaryQuestion'",RecyclerView.class);
    }

    @Override
    public void unbind() {
        DietaryHabitActivity target = this.target;
        // Guards against a second unbind, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from reaching its old views after unbind.
        target.llBack=null;
        target.tvTitle=null;
        target.tvRighttitle=null;
        target.rlvDietaryQuestion=null;
    }
}
