/*
 * RecyclerView adapter that binds a list of LocationDisplayBean to item_device rows. Each row
 * shows the bean's name, status text and color, status icon and headset icon. Taps are forwarded
 * to the bean's own click event. The adapter reads whatever list reference it holds. setItems only
 * swaps that reference and does not notify RecyclerView, so callers must trigger a refresh
 * themselves.
 */
package app.location.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.mivorio.locationbase.bean.LocationDisplayBean;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    public List<LocationDisplayBean> items;

    public LocationAdapter(List<LocationDisplayBean> items) {
        this.items = items;
    }

    public List<LocationDisplayBean> getItems() {
        return items;
    }

    public void setItems(List<LocationDisplayBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this call throws.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder vh = (LocationViewHolder) holder;

        LocationDisplayBean item = items.get(position);

        // 设置名称
        vh.nameView.setText(item.getName());

        // 设置状态文本和颜色
        vh.statusView.setText(item.getStatusText());
        // setTextColor takes a resolved color int, so getStatusTextColor must supply a color value
        // rather than a resource id.
        vh.statusView.setTextColor(item.getStatusTextColor());

        // 设置状态图标
        vh.statusIcon.setImageResource(item.getStatusIconId());

        // 设置耳机图标
        vh.headsetIcon.setImageResource(item.getHeadsetId());

        // 设置点击事件
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bean bound at this position. getOnItemClickEvent must
                // be non-null when the row is tapped.
                item.getOnItemClickEvent().onClick();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device, parent, false);
        return new LocationViewHolder(view);
    }

    /**
     * Looks up the child views once per created row, so binding does not repeat findViewById.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameView;
        public final TextView statusView;
        public final ImageView statusIcon;
        public final ImageView headsetIcon;
        public final View separator;

        public LocationViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nameView = itemView.findViewById(R.id.tv_name);
            statusView = itemView.findViewById(R.id.tv_status);
            statusIcon = itemView.findViewById(R.id.iv_status);
            headsetIcon = itemView.findViewById(R.id.iv_headset);
            separator = itemView.findViewById(R.id.view_sep);
        }
    }
}
