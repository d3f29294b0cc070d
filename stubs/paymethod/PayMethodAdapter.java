/*
 * Stand-in for the pay SDK's list of pay methods (not served): one row per method with a round
 * check box; a tap checks that row alone and tells the listener its id. The first row starts checked.
 */
package paymethod;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.paybase.bean.PayMethodItem;
import com.zalrelia.fenrilix.R;

import java.util.List;

public class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.Holder> {

    private final Activity activity;
    private List<PayMethodItem> items;
    private OnPayMethodCheckListener listener;
    private int checkedId = -1;

    public PayMethodAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<PayMethodItem> items) {
        this.items = items;
        if (items != null && !items.isEmpty()) {
            checkedId = items.get(0).getId();
        }
        notifyDataSetChanged();
    }

    public void setOnCheckListener(OnPayMethodCheckListener listener) {
        this.listener = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_pay_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PayMethodItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.check.setChecked(item.getId() == checkedId);
        View.OnClickListener check = v -> {
            checkedId = item.getId();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemCheck(checkedId);
            }
        };
        holder.itemView.setOnClickListener(check);
        holder.check.setOnClickListener(check);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_pay_method);
            check = itemView.findViewById(R.id.cb_pay_method);
        }
    }
}
