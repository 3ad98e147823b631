/*
 * Turns a layout id and two hooks into a RecyclerView row. handler inflates the layout into the
 * request's parent, creates an ActionManager configured with the request's handler, list and
 * arguments, and returns an anonymous row. That row forwards initView and bindData back to this
 * object. initView works even though it runs inside the row's super constructor, because itemView
 * has already been set before the row is constructed.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.content.Context;
import android.view.View;

import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.view.action.ActionManager;

public abstract class BaseViewHolder<T> implements IViewHolder {

    private View itemView;
    private ActionManager actionManager;
    private Context context;
    private T bean;

    private int position = 0;


    @Override
    public BaseRecyclerViewHolder handlerRequest(IViewHolderRequest request, int viewType) {
        return this.handler(request);
    }

    /**
     * Each call replaces itemView, actionManager and context, so these fields describe the row
     * this instance created most recently.
     */
    public BaseRecyclerViewHolder handler(IViewHolderRequest request) {
        itemView = request.getLayoutInflater().inflate(getItemLayoutId(), request.getParentView(), false);
        actionManager = ActionManager.create();
        context = itemView.getContext();
        actionManager.setActionConing(context, request.getHandler(), request.getList(), request.getArguments());
        return new BaseRecyclerViewHolder<T>(itemView) {
            @Override
            public void initView() {
                BaseViewHolder.this.initView();
            }

            @Override
            public void bindData(T data, int position) {
                // The data and position are stored before the subclass's bindData runs, so getData
                // and getPosition already return the current row inside it.
                BaseViewHolder.this.bean = data;
                BaseViewHolder.this.position = position;
                BaseViewHolder.this.bindData(data, position);
            }
        };

    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Valid only after handler has inflated itemView; before that, itemView is null.
     */
    public <E extends View> E findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected abstract int getItemLayoutId();

    protected abstract void initView();

    protected abstract void bindData(T data, int position);

    public IAction getAction(int type) {
        return actionManager.getAction(type);
    }

    public T getData() {
        return bean;
    }

    public int getPosition() {
        return position;
    }


    public Context getContext() {
        return context;
    }

    public void setVisibility(View view, boolean b) {
        if (b) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 格式化字符串
     */
    public String getSelectShowType(int type, String content) {
        if (type == 7) {
            return BigDecimalUtils.format(content);
        }
        return content;
    }
}
