package preset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.colorpicker.ColorPickerFlatView;

import app.colorpicker.listener.ColorPickerListener;
import palette.PresetItem;

/**
 * The colour picker page for one colour slot. It starts from the slot's current colour, hands
 * every picked colour to the colour listener and tells the preset listener when it is closed.
 */
public class PresetManager extends Fragment {
    public PresetListener presetListener;
    public ColorPickerListener colorSelectListener;
    public PresetItem preset;
    public ColorPickerFlatView colorPicker;
    public TextView titleView;

    public static PresetManager getInstance() {
        return new PresetManager();
    }

    public void setPresetListener(PresetListener presetListener) {
        this.presetListener = presetListener;
    }

    public void setColorSelectListener(ColorPickerListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
        if (colorPicker != null) colorPicker.setOnColorChangeListener(colorSelectListener);
    }

    /**
     * Shows the slot in the picker; before the view exists it is shown once the view is made.
     */
    public void applyPreset(PresetItem preset) {
        this.preset = preset;
        if (colorPicker != null) showPreset();
    }

    public final void showPreset() {
        titleView.setText(preset.getTitle());
        colorPicker.setInitColor(preset.getColor());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preset_manager, container, false);
        titleView = view.findViewById(R.id.tv_preset_title);
        colorPicker = view.findViewById(R.id.color_picker);
        colorPicker.setOnColorChangeListener(colorSelectListener);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presetListener != null) presetListener.onPresetClosed();
            }
        });
        if (preset != null) showPreset();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        colorPicker = null;
        titleView = null;
    }
}
