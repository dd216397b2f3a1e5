// Stand-in for the BannerViewPager library (com.zhpan.bannerview; not served by the registry here), written from its
// one caller, HighRecommendAppDialog: a page's view holder.
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
