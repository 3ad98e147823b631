/*
 * Lists the user's own certificates, or a family member's when the type argument is 2, with
 * swipe-to-delete rows and an add button. CertificatesModel loads the list and deletes entries,
 * replying in onSuccessBack or onFailureBack with the LIST or DELETE code. Both replies end in
 * checkList, which for the user's own list tells UserManager whether every certificate has a card
 * number. A Message on EventBus whose what equals ConstantInt.CODE_CERTIFICATE reloads the list,
 * and the retry listener does the same from the error and offline views.
 */
package com.daltaza.fkb.saas.android.fragment.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.CertificateAdapter;
import com.daltaza.fkb.saas.android.bean.MyCertificatesBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.CertificatesModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificateFragment extends BaseFragment implements OnItemClickListener,
        View.OnClickListener, HttpResultCallBack, OnItemMenuClickListener, HttpResultFailResult {
    private TextView addInfo;
    private CertificateAdapter adapter;
    private SwipeRecyclerView recyclerView;
    /**
     * Rows copied from the last non-empty list reply; checkList reads this copy rather than the
     * adapter.
     */
    private final List<MyCertificatesBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    private CertificatesModel model;
    private StatusView statusView;
    private IOSDialog iosDialog;
    /**
     * True when the type argument is 2. It selects the family-member list, the family hint and
     * button text, and confirmation before a delete, and it stops writes to UserManager.
     */
    private boolean isPossessively;
    private UserManager userManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certificate;
    }

    public static CertificateFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        CertificateFragment fragment = new CertificateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtils.register(this);
        // requireArguments throws when no arguments were set, so the fragment must be built
        // through newInstance.
        isPossessively = requireArguments().getInt("type") == 2;
        addInfo = view.findViewById(R.id.add_card);
        TextView tvFamilyStr = view.findViewById(R.id.tvFamilyStr);
        tvFamilyStr.setVisibility(isPossessively ? View.VISIBLE : View.GONE);

        FragmentActivity activity = requireActivity();
        addInfo.setText(activity.getResources().getString(isPossessively ? R.string.label_add_family_certificate : R.string.label_add_my_certificate));
        recyclerView = view.findViewById(R.id.recyclerView);
        DividerLine dividerLine = new DividerLine(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_1_f3f4f5);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


        // The adapter is attached to the RecyclerView in initOnClick, together with the swipe menu
        // and the item listeners.
        adapter = new CertificateAdapter(getContext(), listBeanList);

        statusView = view.findViewById(R.id.status_view);
        // One dialog is built here and reused for every family delete. Its positive button is
        // replaced on each swipe so it acts on the latest row, and cancel has no action.
        iosDialog = new IOSDialog(getActivity());
        iosDialog.setMessage("是否确认删除该条信息？");
        iosDialog.setTitle("提示");
        iosDialog.setNegativeButton(R.string.cancel, null);
    }

    @Override
    public void initData() {
        userManager = UserManager.getInstance(getContext());
        model = new CertificatesModel(getContext(), this);
        model.setHttpFailResult(this);
        // The loading dialog is closed in both onSuccessBack and onFailureBack.
        ShowLoadUtils.showLoad((BaseActivity)requireActivity());
        model.getMyCertificates(isPossessively);


    }

    @Override
    public void initOnClick() {
        addInfo.setOnClickListener(this);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_card) {
            Record record = new Record();
            record.setEventId("s_my_addid");
            record.setEventName("新增证件信息");
            StatisticsUtils.count(record);
            // A null JSON argument opens the add screen empty, while onItemClick passes the tapped
            // row for editing.
            JumpActivityUtils.jumpAddCertificate(getActivity(), null, isPossessively);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The row is turned into a JSON string with Gson so it can be passed to the add screen.
        MyCertificatesBean.DataBean.ListBean listBean= adapter.getPosition(position);
        String json = new Gson().toJson(listBean);
        JumpActivityUtils.jumpAddCertificate(getContext(), json, isPossessively);
    }

    @Override
    public void onSuccessBack(Object obj, int type) {
        LoadingDialogHelper.dismissDialog();
        // A null reply returns right after closing the dialog, so checkList is skipped in that
        // case.
        if (obj == null) {
            return;
        }
        if (type == CertificatesModel.LIST) {
            MyCertificatesBean entity = (MyCertificatesBean) obj;
            if (entity.getData() != null && entity.getData().getList() != null
                    && entity.getData().getList().size() > 0) {
                // Old rows are cleared first, so each reload, from the event or from retry,
                // replaces what is already held.
                listBeanList.clear();
                adapter.getList().clear();
                listBeanList.addAll(entity.getData().getList());
                adapter.addAll(entity.getData().getList());
                statusView.showContent();
            } else {
                // An empty or missing list shows the empty ID-card view and leaves listBeanList
                // unchanged, so checkList still judges the rows loaded before.
                statusView.showIdCard();
            }
        } else if (type == CertificatesModel.DELETE) {
            // When the adapter holds no rows after a delete, the empty ID-card view is shown.
            if (adapter.getItemCount() == 0) {
                statusView.showIdCard();
            }
        }
        checkList();
    }

    @Override
    public void onFailureBack(int type) {
        LoadingDialogHelper.dismissDialog();
        // Only a failed LIST request with no rows held shows the error view with retry; a failed
        // delete only closes the dialog before checkList.
        if (type == CertificatesModel.LIST) {
            if (adapter.getItemCount() == 0) {
                statusView.showError(listener);
            }
        }
        checkList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Other message codes are ignored, and this reload shows no loading dialog.
        if (message.what == ConstantInt.CODE_CERTIFICATE) {
            model.getMyCertificates(isPossessively);
        }
    }

    /**
     * Complete means at least one row and a non-empty card number on every row. Example: rows with
     * card numbers "A" and "" give false, and an empty list also gives false.
     */
    private void checkList() {
        boolean isComplete = false;
        if (listBeanList.size() > 0) {
            isComplete = true;
            for (MyCertificatesBean.DataBean.ListBean listBean : listBeanList) {
                if (TextUtils.isEmpty(listBean.getCardNo())) {
                    isComplete = false;
                    break;
                }
            }
        }
        setCredentialsComplete(isComplete);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBusUtils.unRegister(this);
    }


    /**
     * Only the user's own certificates update the completeness flag in UserManager; family lists
     * never touch it.
     */
    private void setCredentialsComplete(boolean isComplete) {
        if (!isPossessively) {
            userManager.setCredentialsCompletely(isComplete);
        }
    }

    private final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setText("删除");
            deleteItem.setTextColor(getResources().getColor(R.color.color_ffffff));
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(ScreenUtils.dip2px(requireActivity(), 70));
            deleteItem.setBackgroundColor(getResources().getColor(R.color.color_d94646));

            if (isPossessively) {
                if (adapter.getList().get(viewType).isHasInvalidation()) {
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            } else {
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Retry for the error and offline views: it shows loading and reloads the current list type.
     */
    private final View.OnClickListener listener = view -> {
        ShowLoadUtils.showLoad((BaseActivity) requireActivity());
        model.getMyCertificates(isPossessively);
    };

    @Override
    public void onNetStatus(boolean status, int type) {
        if (status) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        // Acts only for direction -1 and menu position 0, the first menu item. A family row is
        // deleted after confirmation, and only when isHasInvalidation is true; an own row is
        // deleted at once.
        if (-1 == direction && menuPosition == 0) {
            final MyCertificatesBean.DataBean.ListBean bean = adapter.getList().get(adapterPosition);
            if (isPossessively) {
                if (bean.isHasInvalidation()) {
                    iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> {
                        ShowLoadUtils.showLoad((BaseActivity) requireActivity());
                        model.deleteCertificates(bean.getId(),bean.getPossessively());
                        // The adapter update runs right after the request is sent, not after its
                        // reply.
                        adapter.updateData(adapterPosition);
                    });
                    iosDialog.show();
                }
            } else {
                ShowLoadUtils.showLoad((BaseActivity) requireActivity());
                model.deleteCertificates(bean.getId(),bean.getPossessively());
                // The row is removed locally before the server answers, so a failed delete leaves
                // it hidden until the next reload.
                adapter.notifyItemRemoved(adapterPosition);
                adapter.getList().remove(adapterPosition);
                adapter.notifyDataSetChanged();
                // Marks credentials complete whenever any row remains, without checking card
                // numbers; checkList repeats the full check when the delete reply arrives, unless
                // that reply is null.
                setCredentialsComplete(adapter.getItemCount() != 0);
            }

        }
    }
}
