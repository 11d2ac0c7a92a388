/*
 * Change log list for dialogs, supplying a ChangeLogListAdapter built with argument 0, where the
 * full-screen variant uses 1. The adapter is assigned only after the base constructor returns, so
 * getChangeLogAdapter gives null while that constructor runs.
 */
package sk.quarofen.library.changelog.view;

import android.content.Context;
import android.util.AttributeSet;

import changelogadapter.ChangeLogAdapter;
import changelogadapter.ChangeLogListAdapter;

public final class DialogChangeLogRecyclerView extends BaseChangeLogRecyclerView {
    public final ChangeLogAdapter getChangeLogAdapter() {
        return adapter;
    }

    public final ChangeLogListAdapter adapter;

    public static void getChangeLogAdapter$annotations() {
    }

    public DialogChangeLogRecyclerView(Context context) {
        this(context, null);
    }

    public DialogChangeLogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new ChangeLogListAdapter(0);
    }
}
