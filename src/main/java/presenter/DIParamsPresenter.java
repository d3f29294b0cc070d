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

    /**
     * x is the offset of the island's centre from the screen's centre, so it runs over half the
     * screen width either way.
     */
    public void bindLeft(FengSeekBar bar, int max) {
        bar.setMin(-max / 2);
        bar.setMax(max / 2);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setX(value);
                notifyChanged();
            }
        }, params.getX());
    }

    public void bindTop(FengSeekBar bar, int max) {
        bar.setMax(max);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setY(value);
                notifyChanged();
            }
        }, params.getY());
    }

    public void bindWidth(FengSeekBar bar, int max) {
        bar.setMax(max);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setWidth(value);
                notifyChanged();
            }
        }, params.getWidth());
    }

    public void bindHeight(FengSeekBar bar, int max) {
        bar.setMax(max);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setHeight(value);
                notifyChanged();
            }
        }, params.getHeight());
    }

    /**
     * The corner radius is kept in the params' gravity, which the island background draws with.
     */
    public void bindRoundCorner(FengSeekBar bar) {
        bar.setMax(MAX_LENGTH);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setGravity(value);
                notifyChanged();
            }
        }, params.getGravity());
    }

    public void bindLeftPadding(FengSeekBar bar) {
        bar.setMax(MAX_LENGTH);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setPaddingLeft(value);
                notifyChanged();
            }
        }, params.getPaddingLeft());
    }

    public void bindRightPadding(FengSeekBar bar) {
        bar.setMax(MAX_LENGTH);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setPaddingRight(value);
                notifyChanged();
            }
        }, params.getPaddingRight());
    }

    public void bindBottomPadding(FengSeekBar bar) {
        bar.setMax(MAX_LENGTH);
        bar.bind(new LengthListener() {
            @Override
            public void onChange(int value) {
                params.setPaddingBottom(value);
                notifyChanged();
            }
        }, params.getPaddingBottom());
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
