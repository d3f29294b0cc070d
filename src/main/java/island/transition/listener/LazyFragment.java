/*
 * Base fragment that inflates a layout, binds ButterKnife views and runs initView on every view
 * creation. It defers loadData to onResume and runs it at most once per fragment instance.
 * Subclasses give the layout id and the three hooks. viewCreated and needLoad are the shared flags
 * that gate the lazy load.
 */
package island.transition.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyFragment extends Fragment {
    // 布局根视图
    public View rootView;

    // ButterKnife 绑定返回的 Unbinder，在 onDestroyView() 中解绑，防止内存泄漏
    public Unbinder unbinder;

    //判断视图是否已经创建完毕
    public boolean viewCreated = false;
    //判断内容是否是第一次加载
    public boolean needLoad = true;

    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件，设置数据
     */
    public abstract void initView();

    /**
     * 加载Fragment内容
     */
    public abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 布局初始化
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding right after inflation lets the annotated view fields resolve against rootView
        // before initView reads them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // Set after initView so lazyLoad cannot call loadData before the views are prepared.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 可见时尝试加载
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume is the only caller shown, so data loads the first time the fragment resumes
        // after its view exists.
        lazyLoad();
    }

    /**
     * 懒加载
     */
    public final void lazyLoad() {
        if (viewCreated && needLoad) {
            loadData();
            // Cleared only after loadData returns; if loadData throws, needLoad stays true and the
            // next onResume tries again.
            needLoad = false;
        }
    }

}
