package presenter;

import android.content.Context;
import android.widget.TextView;

import com.mivorio.customizeview.button.slidebutton.SlideButton;
import com.mivorio.customizeview.seekbar.FengSeekBar;
import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.bean.DISettingConfig;

import listener.ParamsChangeListener;
import listener.ValueListener;

import res.R;

/**
 * Binds the controls of one settings page to its params: each change is written into the params
 * and reported with the page's mode, which previews and stores it.
 */
public class DIParamsPresenter {
    /** Upper bound of the corner and padding bars (dp). */
    public static final int MAX_LENGTH = 60;
    /** Upper bound of the display time bar (in 100 ms). */
    public static final int MAX_DISPLAY_TIME = 100;

    public Context context;
    public ParamsChangeListener listener;
    public DIParams params;
    public int mode;

    public DIParamsPresenter(Context context, ParamsChangeListener listener, DIParams params, int mode) {
        this.context = context;
        this.listener = listener;
        this.params = params;
        this.mode = mode;
    }

    public final void notifyChanged() {
        listener.onParamChanged(mode, params);
    }

    public void bindSwitch(SlideButton button, TextView status, DISettingConfig config) {
        button.setChecked(params.getEnabled());
        status.setText(params.getEnabled() ? R.string.status_on : R.string.status_off);
        button.setOnCheckedListener(checked -> {
            status.setText(checked ? R.string.status_on : R.string.status_off);
            params.setEnabled(checked);
            notifyChanged();
        });
    }

    /** Writes one value of the params. */
    public interface IntSetter {
        void set(int value);
    }

    /** Binds a length bar (dp, up to max) to one value of the params. */
    public final void bindLength(FengSeekBar bar, int max, int current, IntSetter setter) {
        bar.setMax(max);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                setter.set(value);
                notifyChanged();
            }
        }, current);
    }

    /**
     * x is the offset of the island's centre from the screen's centre, so it runs over half the
     * screen width either way.
     */
    public void bindLeft(FengSeekBar bar, int max) {
        bar.setMin(-max / 2);
        bindLength(bar, max / 2, params.getX(), value -> params.setX(value));
    }

    public void bindTop(FengSeekBar bar, int max) {
        bindLength(bar, max, params.getY(), value -> params.setY(value));
    }

    public void bindWidth(FengSeekBar bar, int max) {
        bindLength(bar, max, params.getWidth(), value -> params.setWidth(value));
    }

    public void bindHeight(FengSeekBar bar, int max) {
        bindLength(bar, max, params.getHeight(), value -> params.setHeight(value));
    }

    /**
     * The corner radius is kept in the params' gravity, which the island background draws with.
     */
    public void bindRoundCorner(FengSeekBar bar) {
        bindLength(bar, MAX_LENGTH, params.getGravity(), value -> params.setGravity(value));
    }

    public void bindLeftPadding(FengSeekBar bar) {
        bindLength(bar, MAX_LENGTH, params.getPaddingLeft(), value -> params.setPaddingLeft(value));
    }

    public void bindRightPadding(FengSeekBar bar) {
        bindLength(bar, MAX_LENGTH, params.getPaddingRight(), value -> params.setPaddingRight(value));
    }

    public void bindBottomPadding(FengSeekBar bar) {
        bindLength(bar, MAX_LENGTH, params.getPaddingBottom(), value -> params.setPaddingBottom(value));
    }

    /**
     * The time the expanded island stays before it collapses, kept in the params' radius in
     * 100 ms steps.
     */
    public void bindDisplayDuration(FengSeekBar bar) {
        bar.setMax(MAX_DISPLAY_TIME);
        bar.bind(new ValueListener() {
            @Override
            public CharSequence format(int value) {
                return context.getString(R.string.island_seconds, value / 10f);
            }

            @Override
            public void onChange(int value) {
                params.setRadius(value);
                notifyChanged();
            }
        }, params.getRadius());
    }

    public abstract class LengthListener implements ValueListener {
        @Override
        public CharSequence format(int value) {
            return context.getString(R.string.island_dp, value);
        }
    }
}
