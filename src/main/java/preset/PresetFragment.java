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

import palette.PresetItem;

/**
 * The list of widget colour slots. Tapping one hands it to the hosting activity (a
 * PresetCallback), which opens the colour picker for it.
 */
public class PresetFragment extends Fragment {
    /**
     * Row i holds the slot of type i.
     */
    public final int[] rowIds = {R.id.tv_preset_background, R.id.tv_preset_text,
            R.id.tv_preset_preview, R.id.tv_preset_divider, R.id.tv_preset_icon};

    public static PresetFragment getInstance() {
        return new PresetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preset, container, false);
        for (int i = 0; i < rowIds.length; i++) {
            TextView row = view.findViewById(rowIds[i]);
            final PresetItem item = new PresetItem(i, row.getText().toString());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PresetCallback) requireActivity()).createColorSelectListener().onColorSelected(item);
                }
            });
        }
        return view;
    }
}
