/*
 * Binds a list of PermissionItem rows to a RecyclerView. Each row's layout resource doubles as its
 * view type, so rows with different layouts get holders inflated from their own layouts. The row's
 * action, when present, decides both the state shown and what a click does.
 */
package permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import res.R;

/**
 * Shows the permission rows, each in its own layout, with its state; a click runs the row's action.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.Holder> {
    public Context context;
    public List<PermissionItem> items = new ArrayList<>();

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PermissionItem> items) {
        // The list is held as given, not copied; notifyDataSetChanged rebinds every row, which
        // also reads each action's isOpen again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id lets onCreateViewHolder inflate viewType directly.
        return items.get(position).layoutRes;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PermissionItem item = items.get(position);
        // A row with an action asks it for the current state at bind time; otherwise the stored
        // open flag is shown.
        boolean open = item.action != null ? item.action.isOpen() : item.open;
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        // A layout without the description view leaves this field null, so it is skipped.
        if (holder.description != null) {
            holder.description.setText(item.description);
        }
        holder.status.setText(context.getString(open ? R.string.status_on : R.string.status_off));
        holder.itemView.setOnClickListener(v -> {
            // Rows without an action ignore clicks.
            if (item.action != null) {
                item.action.onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public TextView status;

        public Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_permission_icon);
            title = itemView.findViewById(R.id.tv_permission_title);
            description = itemView.findViewById(R.id.tv_permission_desc);
            status = itemView.findViewById(R.id.tv_permission_status);
        }
    }
}
