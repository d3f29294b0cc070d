/*
 * Toolbar that inflates its own layout into itself and exposes a left button, a centred title and
 * a right text view, with setters for their text, colour, image, click handling and visibility.
 * Every constructor passes through the three-argument one, which calls initView, so the three
 * fields are looked up before any setter can run. The text setters also make their view visible,
 * while the visibility setters let callers hide a view again.
 */
package com.mivorio.baselib.customview.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import baselib.R;

/**
 * 标题栏
 */
public class CustomToolbar extends Toolbar {
  /**
   * Filled by findViewById in initView; if the inflated layout lacks an id, the field stays null
   * and every setter for that view throws.
   */
  public Button leftButton;
  public TextView midTitleView;
  public TextView rightTitleView;

  public CustomToolbar(Context context) {
    this(context, null);
  }

  public CustomToolbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public final void initView(Context context) {
    // The toolbar itself is the parent and the layout is attached to it, so the findViewById calls
    // below search these new children.
    LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this);
    leftButton = findViewById(R.id.toolbar_left);
    midTitleView = findViewById(R.id.toolbar_title);
    rightTitleView = findViewById(R.id.toolbar_right);
  }

  //左边icon
  public void setLeftClickListener(OnClickListener onClickListener){
    leftButton.setOnClickListener(onClickListener);
  }

  public void setLeftImage(int imgRes){
    // Sets the background, which is drawn to the button's full bounds; setLeftTitleDrawable
    // instead places an icon beside the text.
    leftButton.setBackgroundResource(imgRes);
  }

  public void setLeftTitleColor(int color){
    leftButton.setTextColor(color);
  }

  public void setLeftTitleDrawable(int imgRes){
    Drawable drawable= ContextCompat.getDrawable(getContext(), imgRes);
    //设置图片宽高
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // setCompoundDrawables uses the bounds set just above as they are; without them the drawable
    // would have empty bounds and not appear.
    leftButton.setCompoundDrawables(drawable, null, null, null);
  }

  public void setLeftTitleText(String text) {
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setText(text);
  }

  public void setLeftVisibility(int visibility){
    leftButton.setVisibility(visibility);
  }

  public void setMainTitle(String title){
    //用空格占位隐藏原生标题
    setTitle(" ");
    // Shown again here even if setMidVisibility hid it earlier.
    midTitleView.setVisibility(View.VISIBLE);
    midTitleView.setText(title);
  }

  public void setMainTitleColor(int color){
    midTitleView.setTextColor(color);
  }

  public void setMidVisibility(int visibility){
    midTitleView.setVisibility(visibility);
  }

  public void setRightClickListener(OnClickListener onClickListener){
    rightTitleView.setOnClickListener(onClickListener);
  }

  public void setRightImage(int imgRes){
    rightTitleView.setBackgroundResource(imgRes);
  }

  public void setRightTitleColor(int color){
    rightTitleView.setTextColor(color);
  }

  public void setRightTitleDrawable(int imgRes) {
    Drawable drawable= ContextCompat.getDrawable(getContext(), imgRes);
    //设置图片宽高
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // The icon goes in the right-hand slot, after the text, while the left button puts its icon
    // before the text.
    rightTitleView.setCompoundDrawables(null, null, drawable, null);
  }

  public void setRightTitleText(String text){
    rightTitleView.setVisibility(View.VISIBLE);
    rightTitleView.setText(text);
  }

  public void setRightVisibility(int visibility){
    rightTitleView.setVisibility(visibility);
  }
}
