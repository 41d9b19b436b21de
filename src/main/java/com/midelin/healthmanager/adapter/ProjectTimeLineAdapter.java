/*
 * Shows a list of timeline sections, each with a title and its own nested RecyclerView that lists
 * the section's itemdata through ProjectChildAdapter.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.ProjectTimeLineModel;

import java.util.List;

public class ProjectTimeLineAdapter extends RecyclerView.Adapter<ProjectTimeLineAdapter.ViewHolder> {

    private List<ProjectTimeLineModel.TimeLine> list;
    private Context context;
    /**
     * Holds only the child adapter created by the most recent bind.
     */
    private ProjectChildAdapter projectChildAdapter;

    public ProjectTimeLineAdapter(List<ProjectTimeLineModel.TimeLine> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row gets no parent layout params; RecyclerView supplies defaults.
        View view=View.inflate(parent.getContext(), R.layout.item_project_timeline,null);
        return new ProjectTimeLineAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(list.get(position).text);
        // Each bind creates a new layout manager and a new child adapter, replacing those from the
        // holder's previous section, so no child list carries over between recycled rows.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        projectChildAdapter=new ProjectChildAdapter(list.get(position).itemdata,context);
        holder.recyclerView.setAdapter(projectChildAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        private RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            recyclerView = view.findViewById(R.id.rv_child);
        }
    }
}
