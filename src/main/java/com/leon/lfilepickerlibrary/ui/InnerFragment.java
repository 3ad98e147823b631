/*
 * Lists one directory at a time in a RecyclerView, lets the user go down into folders and back up,
 * and adds picked files to the IFileViewModel shared with the host activity. Settings come from
 * the ParamEntity passed as the "param" argument; when its path is empty the start directory is
 * the external storage root. mPath and mListFiles hold the current directory and its filtered
 * listing, and every move reloads both through FileUtils.getFileList and hands the list to
 * PathAdapter. Item clicks arrive through the adapter listener, and clicks on fileBackUp move to
 * the parent directory.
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

public class InnerFragment extends Fragment {

    private ParamEntity mParamEntity;
    private EmptyRecyclerView mRecylerView;
    private String mPath;
    private LFileFilter mFilter;
    private PathAdapter mPathAdapter;
    private List<File> mListFiles;
    private View fileBackUp;
    private IFileViewModel iFileViewModel;

    /**
     * The value is stored under "param" and later cast to ParamEntity in onCreateView, so callers
     * must pass a ParamEntity.
     */
    public static InnerFragment newInstance(Serializable type) {
        Bundle args = new Bundle();
        args.putSerializable("param", type);
        InnerFragment fragment = new InnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inner_fragment_layout, container, false);
        mParamEntity = (ParamEntity) getArguments().getSerializable("param");
        mRecylerView = view.findViewById(R.id.recylerview);
        mPath = mParamEntity.getPath();
        mFilter = new LFileFilter(mParamEntity.getFileTypes());
        // getActivity() scope makes this the same view model instance the activity observes for
        // the selection counter.
        iFileViewModel = new ViewModelProvider(getActivity()).get(IFileViewModel.class);
        // 如果没有指定目标目录，默认为根目录
        if (StringUtils.isEmpty(mPath)) {
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // The listing applies the type filter plus the isGreater and getFileSize size rule; later
        // reloads use the same arguments.
        mListFiles = FileUtils.getFileList(mPath, mFilter, mParamEntity.isGreater(), mParamEntity.getFileSize());
        mPathAdapter = new PathAdapter(mListFiles, getActivity(), mFilter, mParamEntity.isMutilyMode(), mParamEntity.isGreater(), mParamEntity.getFileSize());
        mPathAdapter.setIFileViewModel(iFileViewModel);
        mPathAdapter.setMaxChoose(mParamEntity.getMaxNum());
        mRecylerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mPathAdapter.setmIconStyle(mParamEntity.getIconStyle());
        mRecylerView.setAdapter(mPathAdapter);
        fileBackUp = view.findViewById(R.id.fileBackUp);
        initOnclick();

        return view;
    }

    private void initOnclick() {
        // Directories are entered in both modes and reveal the back button. Files go straight to
        // upDateFile in multi mode; in single mode only when isChooseMode is set, otherwise a tip
        // toast is shown.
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
                // getParent is null only at the filesystem root. Going up from <storage root>/DCIM
                // gives a parent equal to the storage root, so the back button is hidden there
                // while that root is still listed.
                File file = new File(mPath);
                String parentFile = file.getParent();
                // 如果到了根目录则禁止拉去
                if (parentFile == null)
                    return;
                if (parentFile.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    fileBackUp.setVisibility(View.GONE);
                }
                mPath = parentFile;
                mListFiles = FileUtils.getFileList(mPath, mFilter, mParamEntity.isGreater(), mParamEntity.getFileSize());
                mPathAdapter.setmListData(mListFiles);
                mRecylerView.scrollToPosition(0);
            }
        });
    }

    /**
     * The path is read from the current list before mListFiles is replaced, because position
     * indexes the old listing.
     */
    private void chekInDirectory(int position) {
        mPath = mListFiles.get(position).getAbsolutePath();
        mListFiles = FileUtils.getFileList(mPath, mFilter, mParamEntity.isGreater(), mParamEntity.getFileSize());
        mPathAdapter.setmListData(mListFiles);
        mPathAdapter.notifyDataSetChanged();
        mRecylerView.scrollToPosition(0);
    }


    /**
     * Only warns: with getMaxNum 1 and two entries in the view model the toast appears, but
     * nothing is removed. A max of zero or less skips the check.
     */
    private void chooseDone() {
        if (mParamEntity.isChooseMode() && mParamEntity.getMaxNum() > 0) {
            if (iFileViewModel.getmListNumbers().getValue().size() > mParamEntity.getMaxNum()) {
                Toast.makeText(getContext(), R.string.lfile_OutSize, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
