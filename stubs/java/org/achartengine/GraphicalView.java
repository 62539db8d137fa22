// Stand-in for AChartEngine (not served by any registry here): draws each series as a polyline
// scaled to the view, with an optional fill below it.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mRenderer.getMarginsColor());
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            XYSeriesRenderer seriesRenderer = mRenderer.getSeriesRendererAt(i);
            if (series.getItemCount() == 0) {
                continue;
            }
            for (XYSeriesRenderer.FillOutsideLine fill : seriesRenderer.getFillOutsideLine()) {
                if (fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.NONE) {
                    continue;
                }
                float inset = tracePath(series, seriesRenderer.getLineWidth());
                mPath.lineTo(getWidth() - inset, getHeight());
                mPath.lineTo(inset, getHeight());
                mPath.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(fill.getColor());
                canvas.drawPath(mPath, mPaint);
            }
            tracePath(series, seriesRenderer.getLineWidth());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(seriesRenderer.getColor());
            mPaint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * Puts the series into mPath, scaled from its own x and y ranges to the view inset by half the
     * line width so the stroke is not clipped. Returns that inset.
     */
    private float tracePath(XYSeries series, float lineWidth) {
        float inset = lineWidth / 2f;
        double minX = series.getMinX();
        double minY = series.getMinY();
        // A single point or a flat line has no range; 1 avoids dividing by zero.
        double rangeX = series.getMaxX() > minX ? series.getMaxX() - minX : 1;
        double rangeY = series.getMaxY() > minY ? series.getMaxY() - minY : 1;
        float width = getWidth() - 2 * inset;
        float height = getHeight() - 2 * inset;
        mPath.reset();
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = inset + (float) ((series.getX(i) - minX) / rangeX * width);
            float y = getHeight() - inset - (float) ((series.getY(i) - minY) / rangeY * height);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        return inset;
    }
}
