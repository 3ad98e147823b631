/*
 * Lists selectable people and keeps the chosen ones in selectMap, keyed by id. Single-select rows
 * use view type 1. In multi-select mode, rows whose id is in peerIds use type 3 and all other rows
 * use type 2. setMoreSelect builds a LinkedHashMap bounded by amount; if it never runs, the first
 * holder creation makes an unbounded map. Until one of those happens selectMap is null, so
 * clearDate, initSelect, the toggle methods and addData (when selectPerson is set) must come
 * afterwards. selectPerson holds ids as strings, and any listed person whose id appears there is
 * preselected.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.CharacterParser;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ChoosePersonViewHolder;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChoosePersonAdapter extends RecyclerView.Adapter<ChoosePersonViewHolder> {
    private List<SelectPersonNewBean.DataBean.SectionBean.ListBean> list = new ArrayList<>();
    Context context;
    boolean moreSelect;
    private Map<Integer, SelectPersonNewBean.DataBean.SectionBean.ListBean> selectMap;
    private List<SelectPersonNewBean.DataBean.SectionBean.ListBean> select;
    private List<String> selectPerson;
    private int amount;
    private OnItemClickListener listener;
    private final LayoutInflater inflater;
    private List<String> existsUser = new ArrayList<>();
    private final CharacterParser characterParser;
    private String[] peerIds;
    private boolean multiCostCenter;

    public ChoosePersonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        characterParser = CharacterParser.getInstance();
    }

    public void setSelectPerson(List<String> selectPerson) {
        this.selectPerson = selectPerson;
    }


    public void setExistsUser(List<String> existsUser) {
        this.existsUser = existsUser;
    }

    public void setMoreSelect(final boolean moreSelect, final int amount) {
        this.moreSelect = moreSelect;
        // This preallocated list is replaced each time getSelect is called.
        select = new ArrayList<>(amount);
        this.amount = amount;
        // Drops the oldest selection once more than amount are selected
        selectMap = new LinkedHashMap<Integer, SelectPersonNewBean.DataBean.SectionBean.ListBean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > amount;
            }
        };
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAshPeer(String[] peers) {
        this.peerIds = peers;
    }

    @Override
    public ChoosePersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The type comes from getItemViewType, which only returns 1, 2 or 3.
        View view = null;
        switch (i) {
            case 1:
                view = inflater.inflate(R.layout.choose_person_list_item, viewGroup, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.choose_person_list_mutil_item, viewGroup, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.choose_person_list_mutil_ash_item, viewGroup, false);
        }
        // Fallback for when setMoreSelect was never called: an insertion-ordered map with no size
        // limit.
        if (selectMap == null) {
            selectMap = new LinkedHashMap<>();
        }
        ChoosePersonViewHolder holder = new ChoosePersonViewHolder(view);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChoosePersonViewHolder choosePersonViewHolder, int i) {
        if (list.isEmpty()) {
            return;
        }
        SelectPersonNewBean.DataBean.SectionBean.ListBean bean = list.get(i);
        String spell = bean.getSpell();
        String id = String.valueOf(bean.getId());
        // The selection lookup uses the int id, while existsUser and canSelect compare its string
        // form.
        choosePersonViewHolder.bindData(bean, selectMap.containsKey(bean.getId()), existsUser.contains(id), spell, multiCostCenter, canSelect(id));
    }

    @Override
    public int getItemViewType(int position) {
        // Rows for peer ids get a separate layout; in single-select mode every row is type 1.
        if (moreSelect) {
            if (canSelect(String.valueOf(list.get(position).getId()))) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }

    /**
     * When selectPerson is set, the preselected people from the current list are put back after
     * the clear, so the initial picks are restored rather than the selection being emptied.
     */
    public void clearDate() {
        selectMap.clear();
        if (selectPerson != null) {
            setSelect();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * multiCostCenter is stored before notifyDataSetChanged so that the rebind sees the new value.
     */
    public void addData(List<SelectPersonNewBean.DataBean.SectionBean.ListBean> d, boolean multiCostCenter) {
        list.clear();
        list.addAll(d);
        if (selectPerson != null) {
            setSelect();
        }
        this.multiCostCenter = multiCostCenter;
        notifyDataSetChanged();
    }

    /**
     * Only adds entries; selections whose ids are no longer in list stay in selectMap.
     */
    private void setSelect() {
        for (SelectPersonNewBean.DataBean.SectionBean.ListBean bean : list) {
            if (selectPerson.contains(String.valueOf(bean.getId()))) {
                selectMap.put(bean.getId(), bean);
            }
        }
    }

    /**
     * Unlike setSelect, this clears the selection first and scans the given beans rather than
     * list. selectPerson must be non-null here.
     */
    public void initSelect(List<SelectPersonNewBean.DataBean.SectionBean.ListBean> beans) {
        selectMap.clear();
        for (SelectPersonNewBean.DataBean.SectionBean.ListBean bean : beans) {
            if (selectPerson.contains(String.valueOf(bean.getId()))) {
                selectMap.put(bean.getId(), bean);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns a fresh copy of the selected people in map order, which is insertion order for the
     * LinkedHashMap.
     */
    public List<SelectPersonNewBean.DataBean.SectionBean.ListBean> getSelect() {
        select = new ArrayList<>();
        Collection<SelectPersonNewBean.DataBean.SectionBean.ListBean> collection = selectMap.values();
        select.addAll(collection);
        return select;
    }

    public List<SelectPersonNewBean.DataBean.SectionBean.ListBean> getList() {
        return list;
    }

    /**
     * Compares the first letter of each user name's pinyin spelling with tag, ignoring case, and
     * returns the first matching index or -1. For example, tag "z" matches a name whose spelling
     * starts with "Z".
     */
    public int tagPosition(String tag) {
        for (int i = 0; i < list.size(); i++) {
            String pinyin = characterParser.getSelling(list.get(i).getUserName());
            char head = pinyin.charAt(0);
            if (("" + head).equalsIgnoreCase(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With amount 1, the selection is always replaced by this row and the method returns true.
     * Otherwise it toggles the row and returns true only when the row is unselected and the cap is
     * already reached; nothing changes in that case. For example, with amount 3 and three people
     * selected, tapping a fourth returns true.
     */
    public Boolean travelerChangeStatus(int position) {
        int id = list.get(position).getId();
        if (amount == 1) {
            selectMap.clear();
            selectMap.put(id, list.get(position));
            notifyDataSetChanged();
            return true;
        }
        if (selectMap.containsKey(id)) {
            selectMap.remove(id);
            notifyDataSetChanged();
            return false;
        } else {
            if (selectMap.size() == amount) {
                return true;
            }
            selectMap.put(id, list.get(position));
            notifyDataSetChanged();
            return false;
        }
    }

    /**
     * Returns false after a deselect and true on any add attempt, whether the row was added or the
     * cap was full. There is no special case for amount 1.
     */
    public Boolean chooseAuthorizationStatus(int position) {
        int id = list.get(position).getId();
        if (selectMap.containsKey(id)) {
            selectMap.remove(id);
            notifyDataSetChanged();
            return false;
        } else {
            if (selectMap.size() != amount) {
                selectMap.put(id, list.get(position));
                notifyDataSetChanged();
            }
            return true;
        }
    }

    /**
     * Out-of-range positions are ignored. At the cap, a toast shows the maximum formatted with
     * amount instead of adding the row.
     */
    public void changeStatus(int position) {
        if (list == null || list.size() <= 0 || position >= list.size() || position < 0) {
            return;
        }
        int id = list.get(position).getId();
        if (selectMap.containsKey(id)) {
            selectMap.remove(id);
            notifyDataSetChanged();
        } else {
            if (selectMap.size() == amount) {
                ToastUtils.show(String.format(context.getString(R.string.maximum), amount + ""));
            } else {
                selectMap.put(id, list.get(position));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan; a null peerIds makes everyone selectable.
     */
    private boolean canSelect(String userId) {
        if (peerIds != null) {
            for (String id : peerIds) {
                if (id.equals(userId)) {
                    return false;
                }
            }
        }
        return true;
    }
}
