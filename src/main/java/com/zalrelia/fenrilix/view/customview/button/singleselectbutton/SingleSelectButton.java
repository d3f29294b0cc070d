/*
 * A button with a checked flag whose background and text colour follow that flag. setParams stores
 * the text, flg, four background resource ids and two colour resources from a SelectButtonParams.
 * toggle, uncheck and enable later reapply the look through refresh or updateBackground, while
 * disable picks one of the two disabled backgrounds itself. setParams does not repaint, so the
 * stored look appears only after one of those calls.
 */
package com.zalrelia.fenrilix.view.customview.button.singleselectbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import selectbutton.SelectButtonParams;

public class SingleSelectButton extends AppCompatButton {
    public int flg;
    public Context context;
    /**
     * checked starts false, so the first refresh uses the unchecked background and colour.
     */
    public boolean checked = false;
    /**
     * These defaults are colour values, whereas setTextColors takes resource ids and resolves
     * them.
     */
    public int checkedTextColor = Color.WHITE;
    public int uncheckedTextColor = Color.GREEN;
    public SelectButtonParams params;
    public int enabledCheckedBg;
    public int enabledUncheckedBg;
    public int disabledCheckedBg;
    public int disabledUncheckedBg;

    /**
     * Set only by setBackgrounds; until then updateBackground leaves the widget's own background
     * in place.
     */
    public boolean styled = false;

    public SingleSelectButton(Context context) {
        super(context);
        init(context);
    }

    public SingleSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleSelectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Reapplies both background and text colour from the current checked state.
     */
    public void refresh() {
        updateBackground();
        updateTextColor();
    }

    /**
     * Uses only the two enabled backgrounds; the disabled pair is applied by disable.
     */
    public final void updateBackground() {
        if (!styled) return;
        if (this.checked) this.setBackgroundResource(enabledCheckedBg);
        else this.setBackgroundResource(enabledUncheckedBg);
    }

    public final void updateTextColor() {
        if (this.checked) this.setTextColor(checkedTextColor);
        else this.setTextColor(uncheckedTextColor);
    }

    public int getFlg() {
        return flg;
    }

    public SelectButtonParams getParams() {
        return params;
    }

    public void uncheck() {
        this.checked = false;
        refresh();
    }

    /**
     * All four arguments are drawable resource ids for setBackgroundResource. Storing them marks
     * the button as styled.
     */
    public void setBackgrounds(
            int enabledChecked,
            int enabledUnchecked,
            int disabledChecked,
            int disabledUnchecked) {
        this.enabledCheckedBg = enabledChecked;
        this.enabledUncheckedBg = enabledUnchecked;
        this.disabledCheckedBg = disabledChecked;
        this.disabledUncheckedBg = disabledUnchecked;
        this.styled = true;
    }

    /**
     * Both arguments are colour resource ids, resolved to colour ints at call time.
     */
    public void setTextColors(
            int checkedColor,
            int uncheckedColor
    ) {
        this.checkedTextColor = context.getResources().getColor(checkedColor);
        this.uncheckedTextColor = context.getResources().getColor(uncheckedColor);
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    /**
     * Applies the text and flg immediately but stores the backgrounds and colours without
     * repainting. The params object is kept for getParams.
     */
    public void setParams(SelectButtonParams params) {
        this.setText(params.getText());
        this.setFlg(params.getFlg());
        this.setBackgrounds(
                params.getEnabledCheckedBg(),
                params.getEnabledUncheckedBg(),
                params.getDisabledCheckedBg(),
                params.getDisabledUncheckedBg()
        );
        this.setTextColors(
                params.getCheckedTextColor(),
                params.getUncheckedTextColor()
        );
        this.params = params;
    }

    /**
     * Flips the flag and repaints; calling it twice restores the original look.
     */
    public void toggle() {
        this.checked = !this.checked;
        refresh();
    }

    /**
     * Restores the enabled background for the current checked state before enabling. The text
     * colour is left as it was.
     */
    public void enable() {
        this.updateBackground();
        this.setEnabled(true);
    }

    /**
     * Chooses a disabled background from checked alone, without checking the styled flag.
     */
    public void disable() {
        this.setEnabled(false);
        if (this.checked) this.setBackgroundResource(disabledCheckedBg);
        else this.setBackgroundResource(disabledUncheckedBg);
    }
}
