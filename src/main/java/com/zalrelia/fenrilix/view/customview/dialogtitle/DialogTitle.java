/*
 * Builds a dialog header from a fixed child layout holding a left button, a title and a right
 * button, configured from XML attributes. The constructors read the attributes into fields and
 * inflate the children, then onFinishInflate looks the children up and applies the stored
 * visibility, text and backgrounds. The setters reach the children through those fields, so they
 * work only after onFinishInflate has assigned them.
 */
package com.zalrelia.fenrilix.view.customview.dialogtitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrelia.fenrilix.R;

public class DialogTitle extends ConstraintLayout {
    public Context context;

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleText;
    public String title;
    public boolean showLeftButton;
    public boolean showRightButton;
    public int leftBackgroundRes;
    public int rightBackgroundRes;

    /**
     * Value getResourceId returns when a background attribute is not set, so onFinishInflate can
     * tell an unset background apart and keep the layout's own one.
     */
    public final int defaultId = -1;

    private void initAttrs(Context context, AttributeSet attributeSet) {
        this.context=context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DialogTitle);
        // Indices follow the DialogTitle styleable: 0 and 1 are the backgrounds, 2 and 3 the
        // button flags, 4 the title. With no attributes, the left flag is false and the right flag
        // is true.
        title=typedArray.getString(4);
        showLeftButton=typedArray.getBoolean(2, false);
        showRightButton=typedArray.getBoolean(3,true);
        leftBackgroundRes=typedArray.getResourceId(0,defaultId);
        rightBackgroundRes=typedArray.getResourceId(1,defaultId);
        // Adds the children directly under this ConstraintLayout (attachToRoot true), so
        // findViewById in onFinishInflate can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_title, this, true);
        typedArray.recycle();
    }

    public DialogTitle(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public DialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public DialogTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        leftButton = (TextView) findViewById(R.id.leftButton);
        titleText = (TextView) findViewById(R.id.title);
        rightButton= (TextView) findViewById(R.id.rightButton);
        // The flags only ever make the left button visible or the right one gone; a false left
        // flag or a true right flag leaves the layout's own visibility untouched.
        if(showLeftButton){
            leftButton.setVisibility(VISIBLE);
        }
        if(!showRightButton){
            rightButton.setVisibility(GONE);
        }
        titleText.setText(title);
        if (leftBackgroundRes != defaultId) {
            leftButton.setBackground(context.getDrawable(leftBackgroundRes));
        }
        if (rightBackgroundRes != defaultId) {
            rightButton.setBackground(context.getDrawable(rightBackgroundRes));
        }
    }

    public void setLeftBtnVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setLeftClickListener(OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

}
