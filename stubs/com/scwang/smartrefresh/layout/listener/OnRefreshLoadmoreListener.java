// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the project's callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
