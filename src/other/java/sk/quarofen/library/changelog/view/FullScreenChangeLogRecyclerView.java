/*
 * Full-screen change log list, supplying a ChangeLogListAdapter built with argument 1, where the
 * dialog variant uses 0. The adapter is assigned only after the base constructor returns, so
 * getChangeLogAdapter gives null while that constructor runs.
 */
package sk.quarofen.library.changelog.view;

import android.content.Context;
import android.util.AttributeSet;

import changelogadapter.ChangeLogAdapter;
import changelogadapter.ChangeLogListAdapter;

public final class FullScreenChangeLogRecyclerView extends BaseChangeLogRecyclerView {
    public final ChangeLogAdapter getChangeLogAdapter() {
        return adapter;
    }

    public final ChangeLogListAdapter adapter;

    public static void getChangeLogAdapter$annotations() {
    }

    public FullScreenChangeLogRecyclerView(Context context) {
        this(context, null);
    }

    public FullScreenChangeLogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new ChangeLogListAdapter(1);
    }
}
