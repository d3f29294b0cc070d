/*
 * Builds a compound button from one of four layouts chosen by an XML integer attribute. The
 * constructor reads the styled attributes into the public fields, picks a ContentStrategy and has
 * it inflate its layout into this view. Later, onFinishInflate sets the container background and
 * calls the strategy's bind, which looks up child views by id and applies the stored icon, text
 * and spacing. The separator step reads iconView and titleView, so it must run after the icon and
 * text steps.
 */
package com.zalrelia.fenrilix.view.customview.button.iconbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrelia.fenrilix.R;

import layout.SeparatorLayout;

import app.util.DisplayUtils;

import androidx.annotation.Nullable;

public class IconButton extends ConstraintLayout {
    /**
     * Kept so the inner strategy classes can reach it through contextOf.
     */
    public Context context;

    /**
     * These fields are filled only from XML attributes in init and read later by the setup
     * methods. Changing one after inflation shows nothing until the matching update method runs
     * again.
     */
    public int layoutType;
    public int iconRes;
    public float iconSize;
    public int backgroundRes;
    public int spacing;
    public String text;
    /**
     * Holds pixels; setupText converts it to sp before applying it.
     */
    public int textSize;
    /**
     * Holds a colour resource id, not a colour value; setupText resolves it through
     * getResources().getColor.
     */
    public int textColor;

    /**
     * Set by the setup methods; a view stays null when the chosen strategy's bind does not call
     * its setup step.
     */
    public ImageView iconView;
    public View separatorView;
    public TextView titleView;

    public ContentStrategy strategy;

    /**
     * Static forwarding helpers used by the inner strategies; each one simply calls the matching
     * member on the given button.
     */
    public static Context contextOf(IconButton button) {
        return button.context;
    }

    public static void updateText(IconButton button) {
        button.setupText();
    }

    public static void updateIcon(IconButton button) {
        button.setupIcon();
    }

    public static void updateSeparator(IconButton button) {
        button.setupSeparator();
    }

    public IconButton(Context context) {
        super(context);
        init(context, null);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With null attrs only the context is stored, so no layout is inflated and strategy is left
     * unset.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButton);

        // The value selects the strategy in the switch below: 0 is icon plus text, 1 icon only, 2
        // text only, 3 text plus icon.
        layoutType = typedArray.getInteger(7, 0);
        // Each default applies only when the attribute is absent from the XML.
        iconRes = typedArray.getResourceId(2, R.drawable.icon_airpods);
        iconSize = typedArray.getDimensionPixelOffset(3,
                getResources().getDimensionPixelOffset(R.dimen.default_icon_size));
        backgroundRes = typedArray.getResourceId(0, R.drawable.bg_button);
        spacing = typedArray.getDimensionPixelOffset(1, 0);

        text = typedArray.getString(4);
        textColor = typedArray.getResourceId(5, R.color.white);
        // getDimension returns pixels, so the fallback 16 means 16 px, not 16 sp.
        textSize = (int) typedArray.getDimension(6, 16);

        switch (layoutType) {
            case 0:
                strategy = new IconTextButtonStrategy();
                break;
            case 1:
                strategy = new IconOnlyButtonStrategy();
                break;
            case 2:
                strategy = new TextButtonStrategy();
                break;
            case 3:
                strategy = new TextIconButtonStrategy();
                break;
        }

        // Inflating here, inside the constructor, puts the child views in place before
        // onFinishInflate calls bind.
        strategy.inflateLayout();

        // Recycled only after every read; the TypedArray must not be touched afterwards.
        typedArray.recycle();
    }

    /**
     * Makes the icon a square of iconSize pixels by changing the view's existing layout params
     * object.
     */
    public final void setupIcon() {
        iconView = findViewById(R.id.iv_icon);
        iconView.setImageResource(iconRes);
        final ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        iconParams.height = (int) iconSize;
        iconParams.width = (int) iconSize;
    }

    /**
     * Passes the icon, title and separator views to SeparatorLayout.arrange, together with the
     * default distance from resources and the spacing attribute.
     */
    public final void setupSeparator() {
        separatorView = findViewById(R.id.v_sep);
        final int definedMargin = getResources().getDimensionPixelSize(R.dimen.default_icon_and_text_distance);
        SeparatorLayout.arrange(iconView, titleView, separatorView, definedMargin, spacing);
    }

    public final void setupText() {
        titleView = findViewById(R.id.tv_text);
        // A null or empty text keeps whatever text the inflated layout declares.
        if (!TextUtils.isEmpty(text)) titleView.setText(text);
        titleView.setTextColor(getResources().getColor(textColor));
        // TextView.setTextSize(float) takes sp, so the stored pixel size goes through
        // DisplayUtils.pxToSp first.
        titleView.setTextSize(DisplayUtils.pxToSp(context, textSize));
    }


    /**
     * Runs when the button itself is inflated from XML, after init has inflated the strategy
     * layout. Each of the four layouts must therefore contain cl_container.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View containerLayout = findViewById(R.id.cl_container);
        containerLayout.setBackground(context.getDrawable(backgroundRes));
        strategy.bind();
    }

    // Inflates the layout for one button type and binds its views afterwards
    public interface ContentStrategy {
        void inflateLayout();
        void bind();
    }

    /**
     * bind applies text, then icon, then separator. That order matters because the separator step
     * uses both views the earlier steps look up.
     */
    public class IconTextButtonStrategy implements ContentStrategy {
        @Override
        public void inflateLayout() {
            LayoutInflater.from(contextOf(IconButton.this)).inflate(R.layout.custom_icon_text_button, IconButton.this, true);
        }

        @Override
        public void bind() {
            updateText(IconButton.this);
            updateIcon(IconButton.this);
            updateSeparator(IconButton.this);
        }
    }

    /**
     * Inherits bind unchanged; only the inflated layout differs, with text placed before the icon.
     */
    public class TextIconButtonStrategy extends IconTextButtonStrategy {
        @Override
        public void inflateLayout() {
            LayoutInflater.from(contextOf(IconButton.this)).inflate(R.layout.custom_text_icon_button, IconButton.this, true);
        }
    }

    /**
     * Its layout has no icon, so bind applies only the text.
     */
    public class TextButtonStrategy implements ContentStrategy {
        @Override
        public void inflateLayout() {
            LayoutInflater.from(contextOf(IconButton.this)).inflate(R.layout.custom_text_button, IconButton.this, true);
        }

        @Override
        public void bind() {
            updateText(IconButton.this);
        }
    }

    /**
     * Its layout has no text, so bind applies only the icon and skips the separator.
     */
    public class IconOnlyButtonStrategy implements ContentStrategy {
        @Override
        public void inflateLayout() {
            LayoutInflater.from(contextOf(IconButton.this)).inflate(R.layout.custom_icon_button, IconButton.this, true);
        }

        @Override
        public void bind() {
            updateIcon(IconButton.this);
        }
    }
}
