/*
 * Binds a list of SettingItem rows to the item_setting layout, one holder per row. setItems
 * replaces the whole list and redraws it, while refreshItem redraws one position after a caller
 * has changed that item. On bind, each optional part (subtitle, pro marker, help, notice, icon,
 * divider) is shown or hidden from the item's fields. A tap on a switch row flips its state before
 * its onClick runs, so onClick sees the new value.
 */
package settingitem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrelia.fenrilix.R;

import java.util.ArrayList;
import java.util.List;

import app.fenrilix.core.AppSettings;

/**
 * Adapter showing the SettingItem rows of one settings page.
 */
public class SettingsPage extends RecyclerView.Adapter<SettingsPage.ItemHolder> {
    public Activity activity;
    /**
     * Starts empty so getItemCount works before setItems; getItems hands out this same list, so
     * edits made through it need a refresh call to appear.
     */
    public List<SettingItem> items = new ArrayList<>();

    public SettingsPage(Activity activity) {
        this.activity = activity;
    }

    public List<SettingItem> getItems() {
        return items;
    }

    public void setItems(List<SettingItem> items) {
        // null becomes an empty list so getItemCount never meets a null; a non-null list is kept
        // as given.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Redraws only this position; the caller must already have changed the item at that index.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_setting, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SettingItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // An empty string still counts as present, leaving a blank visible line.
        holder.subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
        boolean isSwitch = item.getType() == SettingItem.TYPE_SWITCH;
        holder.switchView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        // Set on every row, switch or not, because holders are recycled and must not keep an
        // earlier row's state.
        holder.switchView.setChecked(item.isChecked());
        holder.arrow.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        // The pro marker shows on pro rows until the app is unlocked.
        holder.pro.setVisibility(item.isPro() && !AppSettings.getInstance().isReady() ? View.VISIBLE : View.GONE);
        // Set on every bind, even while the marker is hidden, and the listener is checked for null
        // only at tap time.
        holder.pro.setOnClickListener(v -> {
            if (item.getOnProClickListener() != null) {
                item.getOnProClickListener().onProClick();
            }
        });
        holder.help.setVisibility(item.getOnHelpClickListener() == null ? View.GONE : View.VISIBLE);
        // A null listener here also clears a listener left over from a recycled row.
        holder.help.setOnClickListener(item.getOnHelpClickListener());
        ItemIcon icon = item.getItemIcon();
        holder.notice.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        // Text and background are set only when there is a notice; when it is hidden, the old
        // values stay but cannot be seen.
        if (icon != null) {
            holder.notice.setText(icon.getText());
            holder.notice.setBackgroundResource(icon.getBackground());
        }
        holder.icon.setVisibility(item.getIconUrl() == null ? View.GONE : View.VISIBLE);
        if (item.getIconUrl() != null) {
            // Glide loads the image asynchronously, tied to the activity's lifecycle.
            Glide.with(activity).load(item.getIconUrl()).into(holder.icon);
        }
        holder.divider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        // Order of a tap: flip the stored state, push it to the switch view, then call onClick;
        // for example, an unchecked switch row is already checked when onClick(item) runs.
        holder.itemView.setOnClickListener(v -> {
            if (isSwitch) {
                item.setChecked(!item.isChecked());
                holder.switchView.setChecked(item.isChecked());
            }
            // Runs for both row types; arrow rows do their work only through their onClick
            // override.
            item.onClick(item);
        });
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, pro, notice;
        public SwitchCompat switchView;
        public ImageView arrow, help, icon;
        public View divider;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_setting_title);
            subtitle = itemView.findViewById(R.id.tv_setting_subtitle);
            pro = itemView.findViewById(R.id.tv_setting_pro);
            notice = itemView.findViewById(R.id.tv_setting_notice);
            switchView = itemView.findViewById(R.id.sw_setting);
            arrow = itemView.findViewById(R.id.iv_setting_arrow);
            help = itemView.findViewById(R.id.iv_setting_help);
            icon = itemView.findViewById(R.id.iv_setting_icon);
            divider = itemView.findViewById(R.id.v_setting_divider);
        }
    }
}
