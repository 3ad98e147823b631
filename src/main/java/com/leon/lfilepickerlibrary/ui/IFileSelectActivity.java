/*
 * Hosts a file picker screen that swaps two fragments in one container: InnerFragment browses a
 * directory tree and LatelyFragment lists the Download folder of external storage. Both fragments
 * are built from the same "param" intent extra and get the activity-scoped IFileViewModel, whose
 * getmListNumbers string list drives the counter at the bottom and becomes the "list" result on
 * confirm. A popup anchored on the title TextView picks which fragment to show. showFragment keeps
 * the visible one in mTempFragment so the previous one is hidden. After recreation, fragments
 * already in the manager are reused rather than built again.
 */
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.leon.lfilepickerlibrary.R;
import com.leon.lfilepickerlibrary.utils.StatusBarHelper;
import com.leon.lfilepickerlibrary.utils.StatusBarUtils;
import com.leon.lfilepickerlibrary.viewmodel.IFileViewModel;

import java.util.ArrayList;
import java.util.List;

public class IFileSelectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in initOnclick; its two entries, latelyTV and innerTV, send their clicks to onClick.
     */
    PopupWindow popupWindow;

    private InnerFragment innerFragment;

    private LatelyFragment latelyFragment;

    /**
     * The fragment currently shown in the container; showFragment hides it before switching, and
     * onCreate restores it from whichever restored fragment is not hidden.
     */
    private Fragment mTempFragment;

    private IFileViewModel iFileViewModel;

    private TextView realTV;

    private TextView selectAmount;

    /**
     * Android calls this overload only for activities declared with persistableMode
     * persistAcrossReboots; all the screen setup lives in the single-argument onCreate below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.transparencyBar(this);
        StatusBarHelper.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ifile_activity_flie_select);

        realTV = findViewById(R.id.fileRealTV);
        realTV.setOnClickListener(this);

        // After a configuration change the fragment manager already holds the fragments, so they
        // are picked up here instead of being added a second time; other fragment types hit
        // continue and can never become mTempFragment.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof InnerFragment) {
                innerFragment = (InnerFragment) f;
            } else if (f instanceof LatelyFragment) {
                latelyFragment = (LatelyFragment) f;
            } else {
                continue;
            }
            if (!f.isHidden()) {
                mTempFragment = f;
            }
        }
        if (innerFragment == null) {
            innerFragment = InnerFragment.newInstance(getIntent().getSerializableExtra("param"));
        }
        if (latelyFragment == null) {
            latelyFragment = LatelyFragment.newInstance(getIntent().getSerializableExtra("param"));
        }

        // Only on a fresh start. showFragment(inner) adds it and sets mTempFragment to inner;
        // showFragment(lately) adds it, hides inner and sets mTempFragment to lately, so the
        // Download list is what the user sees first.
        if (mTempFragment == null) {
            showFragment(innerFragment);
            showFragment(latelyFragment);
        }
        // Scoped to this activity, so both fragments, which ask the provider with getActivity(),
        // receive this same instance.
        iFileViewModel = new ViewModelProvider(this).get(IFileViewModel.class);
        iFileViewModel.init();
        selectAmount = findViewById(R.id.selectAmount);

        // Must come after iFileViewModel and selectAmount are assigned, because it observes the
        // view model and writes into selectAmount.
        initOnclick();
    }

    /**
     * Returns early when the fragment is null, already visible or already current. Each step is
     * its own commit, so the add or show and the hide of the previous fragment are separate
     * transactions.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            // 1.Fragment还没有被添加才进行添加
            ft.add(R.id.fragment, fragment).commit();
        } else {
            // fragment.isHidden==true 则 show
            if (fragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
            }
        }
        // 2.上一个Fragment隐藏,显示当前的Fragment
        if (mTempFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
    }

    private void initOnclick() {
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.file_item_layout, null, false);
        popupWindow.setContentView(view);
        view.findViewById(R.id.latelyTV).setOnClickListener(this);
        view.findViewById(R.id.innerTV).setOnClickListener(this);
        popupWindow.setBackgroundDrawable(null);

        findViewById(R.id.backIV).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // 刷新底部数量
        iFileViewModel.getmListNumbers().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> bean) {
                // Concatenating with "" passes a String; setText with a bare int would be read as
                // a string resource id.
                selectAmount.setText("" + bean.size());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The final else also handles the confirm button and any other view wired to this
        // listener.
        int id = v.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.fileRealTV) {
            popupWindow.showAsDropDown(realTV);
        } else if (id == R.id.latelyTV) {
            popupWindow.dismiss();
            showFragment(latelyFragment);
            // The title text follows the fragment being shown so the popup anchor names the
            // current source.
            realTV.setText("常用应用");
        } else if (id == R.id.innerTV) {
            popupWindow.dismiss();
            showFragment(innerFragment);
            realTV.setText("内部存储");
        } else {
            // 点击完成
            ArrayList<String> list = (ArrayList<String>) iFileViewModel.getmListNumbers().getValue();
            if (list.size() == 0) {
                Toast.makeText(this, "请选择文件", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("list", list);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
