// Stand-in for LabelsView (com.donkingliang.labels, not served by any registry): a ViewGroup that
// lays text labels out in wrapping rows and lets them be clicked and selected. Only what the app
// calls is here.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels in rows that wrap at the view's width. The app's attrs.xml declares the layout
 * attributes read here: selectType (enum NONE=0, SINGLE=1, MULTI=2; NONE by default),
 * labelBackground, labelTextColor and labelTextSize.
 */
public class LabelsView extends ViewGroup {

    /**
     * Only three select modes exist here, and MULTI has no cap, whereas the library's LabelsView
     * also offers SINGLE_IRREVOCABLY (a selected label cannot be unselected by clicking it) and
     * limits MULTI through maxSelect.
     */
    private static final int NONE = 0;
    private static final int SINGLE = 1;
    private static final int MULTI = 2;

    private int selectType = NONE;
    private Drawable.ConstantState labelBackground;
    private ColorStateList labelTextColor;
    private float labelTextSize;
    private final int gap;
    private int maxLines;
    private final List<Object> datas = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The 8dp gap is fixed here: it spaces labels within a row and rows from each other, and
        // it sets each label's padding (12dp by 4dp). The library reads these from the wordMargin,
        // lineMargin and labelTextPadding attributes instead.
        gap = Math.round(8 * density);
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray a = styled(context, attrs, "selectType");
        if (a != null) {
            selectType = a.getInt(0, NONE);
            a.recycle();
        }
        a = styled(context, attrs, "labelBackground");
        if (a != null) {
            Drawable d = a.getDrawable(0);
            labelBackground = d == null ? null : d.getConstantState();
            a.recycle();
        }
        a = styled(context, attrs, "labelTextColor");
        if (a != null) {
            labelTextColor = a.getColorStateList(0);
            a.recycle();
        }
        a = styled(context, attrs, "labelTextSize");
        if (a != null) {
            labelTextSize = a.getDimension(0, labelTextSize);
            a.recycle();
        }
    }

    // Reads one attribute of the app's package by name; null when the app does not declare it.
    private static TypedArray styled(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0 || attrs == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, null);
    }

    /** Replaces all labels; each shows provider's text for its data (its toString without one). */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        datas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(gap + gap / 2, gap / 2, gap + gap / 2, gap / 2);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            if (labelTextColor != null) {
                label.setTextColor(labelTextColor);
            }
            if (labelBackground != null) {
                label.setBackground(labelBackground.newDrawable(getResources()));
            }
            label.setText(provider != null ? provider.getLabelText(label, i, data) : String.valueOf(data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClicked(label);
                }
            });
            datas.add(data);
            addView(label);
        }
    }

    private void onLabelClicked(TextView label) {
        int position = indexOfChild(label);
        if (selectType == SINGLE && !label.isSelected()) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    setSelected((TextView) getChildAt(i), i, false);
                }
            }
        }
        if (selectType != NONE) {
            setSelected(label, position, !label.isSelected());
        }
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, datas.get(position), position);
        }
    }

    private void setSelected(TextView label, int position, boolean select) {
        label.setSelected(select);
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, datas.get(position), select, position);
        }
    }

    /** The data of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                list.add((T) datas.get(i));
            }
        }
        return list;
    }

    /** Shows at most this many rows; 0 means no limit. */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        onLabelClickListener = l;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        onLabelSelectChangeListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(available, 0),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int x = 0, rowHeight = 0, height = 0, widest = 0, lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (lines == 0 || (widthMode != MeasureSpec.UNSPECIFIED && x + child.getMeasuredWidth() > available)) {
                if (maxLines > 0 && lines == maxLines) {
                    break;
                }
                height += lines == 0 ? 0 : rowHeight + gap;
                lines++;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), rowHeight = 0, lines = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (full || lines == 0 || x + w > available) {
                if (full || (maxLines > 0 && lines == maxLines)) {
                    // This label and all after it would start a row past the limit: no room.
                    full = true;
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                y += lines == 0 ? 0 : rowHeight + gap;
                lines++;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
