// Stand-in for AChartEngine (not served by any registry here): chart-wide settings and the
// renderer of each series. Labels, zoom, pan, grid and axes are not drawn by the stand-in view,
// so those setters only store.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> mSeriesRenderers = new ArrayList<>();
    private int mXLabels;
    private int mYLabels;
    private boolean mZoomEnabled;
    private boolean mPanXEnabled;
    private boolean mPanYEnabled;
    private boolean mZoomButtonsVisible;
    private int mGridColor;
    private int mXAxisColor;
    private int mYAxisColor;
    private int mMarginsColor;

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setXAxisColor(int color) {
        mXAxisColor = color;
    }

    public void setYAxisColor(int color) {
        mYAxisColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mSeriesRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mSeriesRenderers.get(index);
    }
}
