package hari.app.ecopenschool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NonScrollGridView extends GridView {

    public NonScrollGridView(Context ctx, AttributeSet attrs) { super(ctx, attrs); }
    public NonScrollGridView(Context ctx, AttributeSet attrs, int defStyle) { super(ctx, attrs, defStyle); }
    public NonScrollGridView(Context context) { super(context); }


    /** Measures the grid at its full content height so it does not scroll on its own. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    { // Largest size a measure spec can hold, as an upper bound
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

        // Setting the layout height to the measured height lets a scrolling parent give the grid
        // its full size. This needs layout params, so the view must already have a parent.
        this.getLayoutParams().height = this.getMeasuredHeight();
    }
}
