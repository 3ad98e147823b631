// Replacement for LFilePicker's PathAdapter (outside library, not served): the picker's file list, written from its callers.
package com.leon.lfilepickerlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.leon.lfilepickerlibrary.R;
import com.leon.lfilepickerlibrary.viewmodel.IFileViewModel;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * One row a file or folder: icon, name, size or entry count, and in multiple mode a check box
 * showing whether the shared selection holds it. A file tap beyond maxChoose only shows a tip.
 */
public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {

    public interface OnItemClickListener {
        void click(int position);
    }

    private List<File> mListData;
    private final Context mContext;
    private final FileFilter mFileFilter;
    private final boolean mMutilyMode;
    private OnItemClickListener onItemClickListener;
    private IFileViewModel iFileViewModel;
    private int maxChoose;
    private int mIconStyle;

    /**
     * isGreater and fileSize are ignored, so a folder's entry count skips the size rule, unlike
     * the library's adapter, which counts with it.
     */
    public PathAdapter(List<File> listData, Context context, FileFilter fileFilter, boolean mutilyMode,
                       boolean isGreater, long fileSize) {
        this.mListData = listData;
        this.mContext = context;
        this.mFileFilter = fileFilter;
        this.mMutilyMode = mutilyMode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIFileViewModel(IFileViewModel iFileViewModel) {
        this.iFileViewModel = iFileViewModel;
    }

    public void setMaxChoose(int maxChoose) {
        this.maxChoose = maxChoose;
    }

    public void setmIconStyle(int iconStyle) {
        this.mIconStyle = iconStyle;
    }

    public void setmListData(List<File> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PathViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lfile_item_path, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        File file = mListData.get(position);
        holder.name.setText(file.getName());
        if (file.isDirectory()) {
            // The icons are fixed whatever setmIconStyle set, where the library's adapter picks
            // its folder and file icons by that style.
            holder.icon.setImageResource(R.drawable.lfile_folder);
            File[] children = file.listFiles(mFileFilter);
            holder.detail.setText(mContext.getString(R.string.lfile_ItemCount, children == null ? 0 : children.length));
            holder.check.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(R.drawable.lfile_file);
            holder.detail.setText(mContext.getString(R.string.lfile_FileSize, file.length() / 1024.0));
            holder.check.setVisibility(mMutilyMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(iFileViewModel != null && iFileViewModel.containsOne(file));
        }
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            File clicked = mListData.get(pos);
            if (clicked.isFile() && maxChoose > 0 && iFileViewModel != null && !iFileViewModel.containsOne(clicked)
                    && iFileViewModel.getmListNumbers().getValue().size() >= maxChoose) {
                Toast.makeText(mContext, R.string.lfile_OutSize, Toast.LENGTH_SHORT).show();
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.click(pos);
            }
            notifyItemChanged(pos);
        });
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    static class PathViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView detail;
        final CheckBox check;

        PathViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.lfile_item_icon);
            name = itemView.findViewById(R.id.lfile_item_name);
            detail = itemView.findViewById(R.id.lfile_item_detail);
            check = itemView.findViewById(R.id.lfile_item_check);
        }
    }
}
