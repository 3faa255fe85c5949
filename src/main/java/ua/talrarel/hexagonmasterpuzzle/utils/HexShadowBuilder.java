package ua.talrarel.hexagonmasterpuzzle.utils;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a figure. The board looks up the cell 0.75 figure heights above the finger, so
 * the touch point sits that far below the shadow's centre and the shadow covers that cell.
 */
public class HexShadowBuilder extends View.DragShadowBuilder {

    public HexShadowBuilder(View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        outShadowSize.set(view.getWidth(), view.getHeight());
        // For a 100 × 80 view the touch point is (50, 40 + 60) = (50, 100), which is 20 px below
        // the shadow's bottom edge. Integer division rounds down.
        outShadowTouchPoint.set(view.getWidth() / 2, view.getHeight() / 2 + view.getHeight() * 3 / 4);
    }
}
