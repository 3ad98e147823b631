package cn.renrevan.api.location.bds;

import androidx.fragment.app.Fragment;

/**
 * 扫描连接界面
 */
public class ScanDevFragment extends Fragment{
}
