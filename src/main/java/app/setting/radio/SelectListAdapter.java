/*
 * RecyclerView adapter that lists SelectItems as radio rows. On bind, a row is checked when its
 * select id equals selectedValue. A tap checks that row's button and reports the item to the
 * optional listener. Nothing here updates selectedValue on a tap, so rebinding restores the checks
 * from the value given at construction unless a caller changes the public field. The divider is
 * hidden under the last row.
 */
package app.setting.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.List;

import app.log.Logger;

public class SelectListAdapter extends RecyclerView.Adapter<SelectListAdapter.SelectViewHolder> {
    public LayoutInflater inflater;

    public List<SelectItem> items = null;

    public int selectedValue = 0;
    public SelectListener listener;

    public void setItems(List<SelectItem> items) {
        this.items = items;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public Context context;

    public SelectListAdapter(Context context, int selectedValue) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedValue = selectedValue;
    }

    @Override
    public int getItemCount() {
        // items is null until setItems is called, so this call throws if the list is attached
        // before that.
        return items.size();
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        final SelectItem item = items.get(position);
        // Two leading spaces put a gap between the radio button and its text.
        holder.radioButton.setText("  " + item.getTitle());
        holder.radioButton.setChecked(item.getSelectId() == selectedValue);

        // The divider is hidden only on the last row. With 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("click");
                // Only this row's button is checked here. Other visible rows keep their checked
                // state until they are rebound.
                holder.radioButton.setChecked(true);
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater built from the constructor's context, with attachToRoot false so
        // RecyclerView attaches the row.
        View view = inflater.inflate(R.layout.item_click_event, parent, false);
        return new SelectViewHolder(view);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public View divider;

        public SelectViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.tv_click_event);
            divider = itemView.findViewById(R.id.divider);
        }
    }


    public interface SelectListener {
        void onItemSelected(SelectItem item);
    }
}
