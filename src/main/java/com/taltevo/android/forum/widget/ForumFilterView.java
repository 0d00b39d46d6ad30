/*
 * Shows the forum feed's three filter choices and lets the host screen react to a tap on each. The
 * constructor inflates the bar's layout into itself and looks up its views once. The host then
 * sets a click listener per filter and, after the user picks, writes the chosen name back through
 * the setters; updateScopeFilter does this from a project.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.acl.ProjectDTO;

/**
 * The admin's filter bar of the forum feed: project (layout_scope_filter), post type (tv_category) and
 * tag (tv_tag), each showing the current choice.
 */
public class ForumFilterView extends LinearLayout {

    private final View mLayoutScope;
    private final TextView mTvScope;
    private final TextView mTvCategory;
    private final TextView mTvTag;

    public ForumFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_forum_filter, this, true);
        mLayoutScope = findViewById(R.id.layout_scope_filter);
        mTvScope = findViewById(R.id.tv_scope);
        mTvCategory = findViewById(R.id.tv_category);
        mTvTag = findViewById(R.id.tv_tag);
    }

    /**
     * The whole scope area takes the tap, while category and tag take it on their text alone.
     */
    public void setLayoutScopeFilterClickListener(OnClickListener listener) {
        mLayoutScope.setOnClickListener(listener);
    }

    public void setLayoutCategoryFilterClickListener(OnClickListener listener) {
        mTvCategory.setOnClickListener(listener);
    }

    public void setLayoutTagFilterClickListener(OnClickListener listener) {
        mTvTag.setOnClickListener(listener);
    }

    public void setScopeName(String name) {
        mTvScope.setText(name);
    }

    public void setCategoryName(String name) {
        mTvCategory.setText(name);
    }

    public void setTagName(String name) {
        mTvTag.setText(name);
    }

    /** Shows project as the chosen one. */
    public void updateScopeFilter(ProjectDTO project) {
        setScopeName(project.getProjectName());
    }

    public TextView getTvTag() {
        return mTvTag;
    }
}
