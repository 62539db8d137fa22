// Stand-in for AChartEngine (not served by any registry here): how one series is drawn. Chart
// values, legend and annotations are not drawn by the stand-in view, so those setters only store.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {
    private int mColor;
    private float mLineWidth;
    private boolean mDisplayChartValues;
    private boolean mShowLegendItem;
    private int mAnnotationsColor;
    private final List<FillOutsideLine> mFillOutsideLines = new ArrayList<>();

    /** A fill of the area below the line; NONE draws nothing. */
    public static class FillOutsideLine {
        public enum Type {
            NONE, BOUNDS_ALL
        }

        private final Type mType;
        private int mColor;

        public FillOutsideLine(Type type) {
            mType = type;
        }

        public Type getType() {
            return mType;
        }

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            mColor = color;
        }
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public void setShowLegendItem(boolean showLegend) {
        mShowLegendItem = showLegend;
    }

    public void setAnnotationsColor(int color) {
        mAnnotationsColor = color;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        mFillOutsideLines.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return mFillOutsideLines.toArray(new FillOutsideLine[0]);
    }
}
