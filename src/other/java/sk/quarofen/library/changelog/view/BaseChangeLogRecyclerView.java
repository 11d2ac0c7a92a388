/*
 * Base list view for a change log. Its constructor reads the resource id from the
 * changeLogFileResourceId attribute of ChangeLogListView, falling back to RawFiles.changelog, sets
 * a LinearLayoutManager, and passes a ChangeLogLoader to z_2.m with this view as the first
 * argument. The view also serves as w_2 through getCoroutineContext, and calls
 * coroutineScope.b(null) when detached from the window. Subclasses supply the adapter.
 */
package sk.quarofen.library.changelog.view;

import B5.k0_2;
import B5.w_2;
import B5.z_2;

import G2.a_2;

import G5.m_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import changelogresources.RawFiles;

import s5.h_2;

import changelogloading.ChangeLogLoader;

public abstract class BaseChangeLogRecyclerView extends RecyclerView implements w_2 {
    public final k0_2 coroutineScope = z_2.c();
    public int changeLogResId = RawFiles.changelog;

    public abstract changelogadapter.ChangeLogAdapter getChangeLogAdapter();

    @Override
    public i5.h_2 getCoroutineContext() {
        return a_2.H(this.coroutineScope, m_2.a);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the parent detach, so the view is already off the window when this call is
        // made.
        this.coroutineScope.b(null);
    }

    public BaseChangeLogRecyclerView(Context context) {
        this(context, null);
    }

    public BaseChangeLogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Context viewContext = getContext();
        h_2.e("context", viewContext);
        int[] styleable = changelogresources.Styleables.ChangeLogListView;
        h_2.e("ChangeLogListView", styleable);
        TypedArray obtainStyledAttributes = viewContext.obtainStyledAttributes(attrs, styleable, 0, 0);
        h_2.e("obtainStyledAttributes(s\u2026efStyleAttr, defStyleRes)", obtainStyledAttributes);
        // When the attribute is absent the current field value, RawFiles.changelog, is kept.
        this.changeLogResId = obtainStyledAttributes.getResourceId(changelogresources.Styleables.ChangeLogListView_changeLogFileResourceId, this.changeLogResId);
        // The TypedArray is recycled right after its only read, since it must not be used after
        // recycle.
        obtainStyledAttributes.recycle();

        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        linearLayoutManager.d1(1);
        setLayoutManager(linearLayoutManager);

        // Any exception thrown while starting the load is logged with this message and not
        // rethrown, so the view is still built without its entries.
        try {
            z_2.m(this, null, new ChangeLogLoader(this, null), 3);
        } catch (Exception e) {
            B6.b_2.a.c(e, "ChangeLogRecyclerView: Change log file parsing failed!");
        }
    }
}
