/*
 * Shows FeatureItem entries in a RecyclerView using the item_pro_feature layout:
 * onCreateViewHolder inflates a row, FeatureViewHolder caches its icon, title and subtitle views,
 * and onBindViewHolder fills them from the item at that position. A tap on an enabled item with a
 * destination goes through openFeature to launchIntroduction, which starts
 * ProFuncIntroduceActivity for a result from the held activity. setItems must supply a non-null
 * list before the RecyclerView asks for counts, because items starts null and getItemCount reads
 * its size.
 */
package app.feature;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncIntroduceActivity;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;

import androidx.annotation.NonNull;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    public List<FeatureItem> items = null;
    public Activity activity;

    public FeatureAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureViewHolder holder, int position) {
        final FeatureItem item = items.get(position);
        FeatureViewHolder.getTitleView(holder).setText(item.getTitle());
        FeatureViewHolder.getIconView(holder).setBackgroundResource(item.getIconRes());
        // One padding value is applied to all four sides, so 8 gives 8 px on each side of the
        // icon.
        FeatureViewHolder.getIconView(holder).setPadding(item.getPadding(), item.getPadding(), item.getPadding(), item.getPadding());
        // A null subtitle hides the second line entirely, since GONE takes no space; any other
        // value, even an empty string, keeps it visible.
        if (item.getSubtitle() == null) {
            FeatureViewHolder.getDestView(holder).setVisibility(View.GONE);
        } else {
            FeatureViewHolder.getDestView(holder).setVisibility(View.VISIBLE);
            FeatureViewHolder.getDestView(holder).setText(item.getSubtitle());
        }
        // Holders are recycled, so the listener left by an earlier binding is cleared first;
        // otherwise a disabled row could still open another item's destination.
        FeatureViewHolder.getRootView(holder).setOnClickListener(null);
        if (item.isEnabled()) {
            if (item.getDestination() != null) {
                FeatureViewHolder.getRootView(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFeature(FeatureAdapter.this, item.getDestination());
                    }
                });
            }
        }
    }

    @Override
    @NonNull
    public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_pro_feature, parent, false));
    }

    public void setItems(List<FeatureItem> items) {
        this.items = items;
    }

    public final void launchIntroduction(ProFuncItem proFeature) {
        Intent intent = new Intent(activity, ProFuncIntroduceActivity.class);
        // The feature travels as the "proFunction" extra, and 17 is the request code that the
        // activity's onActivityResult receives.
        intent.putExtra("proFunction", proFeature);
        activity.startActivityForResult(intent, 17);
        // Must directly follow startActivityForResult, because it sets the animation for the
        // transition that call begins.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView destView;
        public ImageView icon;
        public View rootView;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            destView = itemView.findViewById(R.id.tv_dest);
        }

        public static TextView getTitleView(FeatureViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(FeatureViewHolder holder) {
            return holder.icon;
        }

        public static TextView getDestView(FeatureViewHolder holder) {
            return holder.destView;
        }

        public static View getRootView(FeatureViewHolder holder) {
            return holder.rootView;
        }
    }

    public static void openFeature(FeatureAdapter adapter, ProFuncItem feature) {
        adapter.launchIntroduction(feature);
    }
}
