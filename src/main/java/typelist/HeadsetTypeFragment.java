/*
 * Built through newInstance, which stores the model list and the section title in the arguments
 * bundle so they survive recreation. onCreateView needs those arguments: it reads them back, shows
 * the title (hidden when empty) and fills a three-column grid through TypeAdapter. Each cell's tap
 * calls onItemClicked, which forwards the model only when the activity implements
 * OnHeadsetTypeSelectedListener; otherwise the tap is dropped.
 */
package typelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.headsettype.HeadsetTypeItem;

import java.util.ArrayList;

/**
 * One tab of the headset model picker: a grid of models, each an icon over its name. A tap hands
 * the model to the hosting activity, which must implement OnHeadsetTypeSelectedListener.
 */
public class HeadsetTypeFragment extends Fragment {
    /**
     * These keys are shared by newInstance and onCreateView; changing one without the other loses
     * the value.
     */
    public static final String ARG_ITEMS = "items";
    public static final String ARG_TITLE = "title";

    public static HeadsetTypeFragment newInstance(ArrayList<HeadsetTypeItem> items, String sectionTitle) {
        HeadsetTypeFragment fragment = new HeadsetTypeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS, items);
        args.putString(ARG_TITLE, sectionTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_headset_type, container, false);
        // getArguments() is assumed non-null here, which holds when the fragment was made by
        // newInstance.
        ArrayList<HeadsetTypeItem> items = getArguments().getParcelableArrayList(ARG_ITEMS);
        String title = getArguments().getString(ARG_TITLE);
        TextView titleTv = rootView.findViewById(R.id.tv_section_title);
        titleTv.setText(title);
        // TextUtils.isEmpty hides the title for both null and the empty string.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        RecyclerView list = rootView.findViewById(R.id.rv_headset_type);
        // Three columns: seven models, for example, fill two full rows and one cell of a third.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(new TypeAdapter(items));
        return rootView;
    }

    public final void onItemClicked(HeadsetTypeItem item) {
        // getActivity() is null while detached; instanceof is false for null, so the tap is
        // ignored then.
        if (getActivity() instanceof OnHeadsetTypeSelectedListener) {
            ((OnHeadsetTypeSelectedListener) getActivity()).onHeadsetTypeSelected(item);
        }
    }

    /**
     * An inner, non-static class, so its click listeners can reach the fragment's onItemClicked.
     */
    public class TypeAdapter extends RecyclerView.Adapter<TypeHolder> {
        public ArrayList<HeadsetTypeItem> items;

        public TypeAdapter(ArrayList<HeadsetTypeItem> items) {
            // A null list, for example a missing bundle entry, becomes empty so getItemCount
            // returns 0.
            this.items = items == null ? new ArrayList<>() : items;
        }

        @NonNull
        @Override
        public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headset_type, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
            HeadsetTypeItem item = items.get(position);
            holder.icon.setImageResource(item.getDrawableId());
            holder.name.setText(item.getName());
            // Replaced on each bind so a recycled cell reports the model it now shows.
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class TypeHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public TypeHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_headset_type);
            name = itemView.findViewById(R.id.tv_headset_type);
        }
    }
}
