/*
 * Holds the activity, its resources, the RecyclerView and the adapter that every settings section
 * shares, plus helpers that open screens with the same slide-in transition. A subclass sets its
 * own fields and then calls initList. initList installs a vertical layout, creates the adapter and
 * fills it from the subclass's buildItems. refreshList rebuilds every row from the current
 * settings and tells the adapter to update.
 */
package settings.items;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncIntroduceActivity;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;

import java.util.List;

import settingitem.SettingItem;
import settingitem.SettingsPage;

public abstract class BaseSettingList {
    public final String TAG = BaseSettingList.class.getSimpleName();
    public Activity activity;
    public Resources resources;
    public RecyclerView recyclerView;
    public SettingsPage adapter;

    public BaseSettingList(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.recyclerView = recyclerView;
    }
    public void openActivity(Class<? extends Activity> clazz) {
        activity.startActivity(new Intent(activity, clazz));
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }
    public void openIntentForResult(Intent intent, int code) {
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    public void openActivityForResult(Class<? extends Activity> clazz, int code) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    /**
     * The adapter is created here, so refreshList and loadItems throw a NullPointerException if
     * they run before initList. Items are loaded before the adapter is attached, so the first
     * layout already has rows.
     */
    public void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SettingsPage(activity);
        loadItems();
        recyclerView.setAdapter(adapter);
    }

    public void refreshList() {
        loadItems();
        adapter.notifyItemsChanged();
    }

    public final void loadItems() {
        List<SettingItem> items = buildItems();
        adapter.setItems(items);
    }

    public abstract List<SettingItem> buildItems();

    /**
     * The ProFuncItem travels under the "proFunction" extra with request code 17. Every pro-click
     * listener in the subclasses ends up here.
     */
    public void openFuncIntroduce(ProFuncItem proFunction){
        Intent intent = new Intent(activity, ProFuncIntroduceActivity.class);
        intent.putExtra("proFunction",proFunction);
        activity.startActivityForResult(intent, 17);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }
}
