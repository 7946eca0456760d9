/*
 * Adapter that shows each PromblemBean as one expandable group: a title row with an arrow and
 * exactly one child row holding the answer text. The list is supplied through setPromblems, and
 * the caller then calls notifyDataSetChanged. Until a list is set, or when it is null,
 * getGroupCount reports zero, so the list view requests no rows. Rows are recycled through holder
 * objects stored in each view's tag.
 */
package cn.com.veltara.bracelet.me.problem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.problem.model.PromblemBean;

import java.util.List;

public class ProblemAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaces the list reference without notifying; callers follow with notifyDataSetChanged.
     */
    public void setPromblems(List<PromblemBean> promblems) {
        this.promblems = promblems;
    }

    private List<PromblemBean> promblems;

    public ProblemAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return promblems == null ? 0 : promblems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each problem has one answer, so every group has a single child, which is the same bean
        // as its group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return promblems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return promblems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds returns false because positions change when the list
        // is replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TitleHolder holder = null;
        // Inflate and cache the row's views only for a fresh view; a recycled one carries its
        // TitleHolder in its tag.
        if (convertView == null) {
            holder = new TitleHolder();
            convertView = inflater.inflate(R.layout.item_problem_title,parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }

        // The arrow is set on every bind because a recycled row may come from a group with a
        // different expanded state.
        if (isExpanded) {
            holder.ivArrow.setImageResource(R.mipmap.proble_down_arrow);
        } else {
            holder.ivArrow.setImageResource(R.mipmap.problem_right_arrow);
        }

        PromblemBean promblem = promblems.get(groupPosition);

        // Text is set only when a title exists; a null title leaves the view's current text
        // unchanged.
        if (promblem.getTitle() != null) {
            holder.tvTitle.setText(promblem.getTitle());
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContentHolder holder = null;
        if (convertView == null) {
            holder = new ContentHolder();
            convertView = inflater.inflate(R.layout.item_problem_content,parent, false);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ContentHolder) convertView.getTag();
        }
        PromblemBean problem = promblems.get(groupPosition);

        if (problem.getContext() != null) {
            // Each '|' in the answer becomes a line break, so "a|b" shows as two lines.
            holder.tvContent.setText(problem.getContext().replace("|","\r\n"));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; they only display text.
        return false;
    }

    /**
     * Cached views of a group row, stored in the row's tag.
     */
    class TitleHolder {
        private TextView tvTitle;
        private ImageView ivArrow;
    }

    class ContentHolder {
        private TextView tvContent;
    }
}
