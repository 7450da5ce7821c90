package app.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the current section's header pinned on top: its adapter says, for the first
 * visible row, whether the header is hidden (0), shown (1) or pushed up by the next section (2),
 * and fills the header view.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configureHeader(View header, int position, int alpha);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    /** Places and fills the pinned header for the first visible row. */
    public void updatePinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (headerView == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        int state = pinned.getPinnedHeaderState(position);
        headerVisible = state != 0;
        headerOffset = 0;
        int alpha = 255;
        if (state == 2 && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            int height = headerView.getHeight();
            if (bottom < height) {
                headerOffset = bottom - height;
                alpha = 255 * (height + headerOffset) / Math.max(1, height);
            }
        }
        if (headerVisible) {
            pinned.configureHeader(headerView, position, alpha);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            headerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            int saved = canvas.save();
            canvas.translate(0, headerOffset);
            headerView.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
