/*
 * Same browsing flow as InnerFragment, but it always starts at the Download folder of external
 * storage, overwriting the path that the ParamEntity carried. The Download level itself is listed
 * with FileUtils.getLatelyFileList, which takes only the path and filter. Subfolders use
 * getFileList with the isGreater and getFileSize size rule. Picked files go to the IFileViewModel
 * shared with the host activity. The back button compares the parent with the Download path to
 * decide both whether to hide itself and which listing call to use.
 */
package com.leon.lfilepickerlibrary.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leon.lfilepickerlibrary.R;
import com.leon.lfilepickerlibrary.adapter.PathAdapter;
import com.leon.lfilepickerlibrary.filter.LFileFilter;
import com.leon.lfilepickerlibrary.model.ParamEntity;
import com.leon.lfilepickerlibrary.utils.FileUtils;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.leon.lfilepickerlibrary.viewmodel.IFileViewModel;
import com.leon.lfilepickerlibrary.widget.EmptyRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class LatelyFragment extends Fragment {

    private ParamEntity mParamEntity;
    private EmptyRecyclerView mRecylerView;
    private String mPath;
    private LFileFilter mFilter;
    private PathAdapter mPathAdapter;
    private List<File> mListFiles;
    private View fileBackUp;

    private IFileViewModel iFileViewModel;

    /**
     * The value is stored under "param" and cast to ParamEntity in onCreateView, so callers must
     * pass a ParamEntity.
     */
    public static LatelyFragment newInstance(Serializable type) {
        Bundle args = new Bundle();
        args.putSerializable("param", type);
        LatelyFragment fragment = new LatelyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inner_fragment_layout, container, false);
        mParamEntity = (ParamEntity) getArguments().getSerializable("param");
        // The start path is forced to <storage root>/Download and written into mParamEntity, so
        // mPath below is read from this value.
        mParamEntity.setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        mRecylerView = view.findViewById(R.id.recylerview);
        mPath = mParamEntity.getPath();
        mFilter = new LFileFilter(mParamEntity.getFileTypes());
        // Obtained with getActivity(), so selections land in the same instance the activity reads
        // on confirm.
        iFileViewModel = new ViewModelProvider(getActivity()).get(IFileViewModel.class);
        // 如果没有指定目标目录，默认为根目录
        if (StringUtils.isEmpty(mPath)) {
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // The top level uses getLatelyFileList, which receives no size arguments, unlike the
        // getFileList calls used for deeper levels.
        mListFiles = FileUtils.getLatelyFileList(mPath, mFilter);
        mPathAdapter = new PathAdapter(mListFiles, getActivity(), mFilter, mParamEntity.isMutilyMode(), mParamEntity.isGreater(), mParamEntity.getFileSize());
        mPathAdapter.setIFileViewModel(iFileViewModel);
        mRecylerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mPathAdapter.setmIconStyle(mParamEntity.getIconStyle());
        mPathAdapter.setMaxChoose(mParamEntity.getMaxNum());
        mRecylerView.setAdapter(mPathAdapter);
        fileBackUp = view.findViewById(R.id.fileBackUp);
        initOnclick();

        return view;
    }

    private void initOnclick() {
        // Directories are entered in both modes. Files go to upDateFile in multi mode; in single
        // mode only when isChooseMode is set, otherwise a tip toast is shown.
        mPathAdapter.setOnItemClickListener(new PathAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // 如果是多选模式
                if (mParamEntity.isMutilyMode()) {
                    if (mListFiles.get(position).isDirectory()) {
                        chekInDirectory(position);
                        fileBackUp.setVisibility(View.VISIBLE);
                    } else {
                        iFileViewModel.upDateFile(mListFiles.get(position));
                    }
                } else {
                    // In single mode, opening a directory also shows the back button.
                    if (mListFiles.get(position).isDirectory()) {
                        chekInDirectory(position);
                        fileBackUp.setVisibility(View.VISIBLE);
                    } else {
                        if (mParamEntity.isChooseMode()) {
                            iFileViewModel.upDateFile(mListFiles.get(position));
                            chooseDone();
                        } else
                            Toast.makeText(getContext(), R.string.lfile_ChooseTip, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        fileBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getParent is null only at the filesystem root, where the click is ignored.
                File file = new File(mPath);
                String parentFile = file.getParent();
                // 如果到了根目录则禁止拉去
                if (parentFile == null)
                    return;
                // Going up from .../Download/Docs lands on .../Download and hides the button.
                // Download is listed with getLatelyFileList, lower levels with getFileList.
                if (parentFile.equals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download")) {
                    fileBackUp.setVisibility(View.GONE);
                }
                // The same Download comparison picks the listing call, so returning to Download
                // restores the same kind of list the fragment started with.
                mPath = parentFile;
                mListFiles = parentFile.equals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download")
                        ? FileUtils.getLatelyFileList(mPath, mFilter)
                        : FileUtils.getFileList(mPath, mFilter, mParamEntity.isGreater(), mParamEntity.getFileSize());
                mPathAdapter.setmListData(mListFiles);
                mRecylerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Subfolders are always listed with getFileList, so the size rule applies below Download. The
     * path is taken from the old list before it is replaced.
     */
    private void chekInDirectory(int position) {
        mPath = mListFiles.get(position).getAbsolutePath();
        mListFiles = FileUtils.getFileList(mPath, mFilter, mParamEntity.isGreater(), mParamEntity.getFileSize());
        mPathAdapter.setmListData(mListFiles);
        mPathAdapter.notifyDataSetChanged();
        mRecylerView.scrollToPosition(0);
    }


    /**
     * Only warns when the view model holds more entries than getMaxNum; a max of zero or less
     * skips the check and nothing is removed.
     */
    private void chooseDone() {
        if (mParamEntity.isChooseMode() && mParamEntity.getMaxNum() > 0) {
            if (iFileViewModel.getmListNumbers().getValue().size() > mParamEntity.getMaxNum()) {
                Toast.makeText(getContext(), R.string.lfile_OutSize, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
