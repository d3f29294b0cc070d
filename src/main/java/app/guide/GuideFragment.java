/*
 * Shows one guide page. newInstance stores the GuideBean as a Parcelable argument, onCreate reads
 * it back, and onCreateView inflates the layout and fills an icon and two text views from it. The
 * icon is the drawable id held in getPriority, loaded with Glide using 10dp rounded corners and
 * the launcher icon as placeholder and error image.
 */
package app.guide;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import app.util.CrashReporter;
import app.util.DisplayUtils;
import app.util.ToastUtils;

import fragment.BaseFragment;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.intro.guide.GuideBean;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GuideFragment extends BaseFragment {
    public static final String ARG_GUIDE = "arg";
    public GuideBean guide;
    public View rootView;

    public static GuideFragment newInstance(GuideBean guide) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_GUIDE, guide);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. An instance made without newInstance has no arguments, so
        // getArguments returns null here.
        guide = getArguments().getParcelable(ARG_GUIDE);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View view) {
        // A missing guide shows a toast, logs the error and leaves the inflated views unfilled.
        if (guide == null) {
            ToastUtils.showLongToast("初始化失败");
            CrashReporter.logError(getContext(), "初始化失败");
            return;
        }

        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        RequestOptions glideRequestOptions = new RequestOptions();
        RequestOptions requestOptions = glideRequestOptions
                .bitmapTransform(new RoundedCorners(DisplayUtils.dpToPx(getContext(), 10.0F)));
        com.bumptech.glide.Glide.with(getContext())
                .load(guide.getPriority())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .apply(requestOptions)
                .into(ivIcon);

        setTextOrHide(view, R.id.tv_title, guide.getSubtitle());
        setTextOrHide(view, R.id.tv_content, guide.getDescription());
    }

    public final void setTextOrHide(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        // Null or empty text makes the view INVISIBLE, which keeps its layout space. Other text is
        // parsed as HTML, so markup in the strings is rendered.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }
}
