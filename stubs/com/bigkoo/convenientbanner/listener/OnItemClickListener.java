// Replacement for ConvenientBanner's item click listener (com.bigkoo.convenientbanner), written from the project's callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
