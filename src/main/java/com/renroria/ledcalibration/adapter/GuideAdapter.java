/*
 * Drives a three-page guide pager. Each page gets its image, title and description from the same
 * index of three parallel resource lists. onCreateViewHolder inflates layout_guide_item, and
 * PagerHolder looks up its views once. onBindViewHolder then fills those views, checks the radio
 * button that marks the current page, and wires the enter button to the listener registered
 * through setOnItemClickListener. The three lists must keep the same length, because getItemCount
 * counts only the titles while binding indexes all three.
 */
package com.renroria.ledcalibration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.R;

import java.util.Arrays;
import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.PagerHolder> {

    /**
     * Page i uses index i of this list and of mTitles and mDescList, so adding a page means adding
     * one entry to each list in the same order.
     */
    private final List<Integer> mImages = Arrays.asList(
            R.mipmap.ic_guide_0,
            R.mipmap.ic_guide_1,
            R.mipmap.ic_guide_2
    );
    private final List<Integer> mTitles = Arrays.asList(
            R.string.guide_1_title,
            R.string.guide_2_title,
            R.string.guide_3_title
    );
    private final List<Integer> mDescList = Arrays.asList(
            R.string.guide_1_desc,
            R.string.guide_2_desc,
            R.string.guide_3_desc
    );
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and taps on the enter button do nothing
     * while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GuideAdapter(Context c) {
        context = c;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //new 出一个Item布局对象
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_guide_item,
                parent,
                false);
        //由item样式界面 创建一个PagerHolder对象
        return new PagerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
        holder.imgView.setImageResource(mImages.get(position));
        holder.tvTitle.setText(mTitles.get(position));
        holder.tvDesc.setText(mDescList.get(position));
        // Only the last index (2 with three titles) shows the enter button. INVISIBLE keeps the
        // button's space, so the page layout does not shift between pages.
        holder.tvEnter.setVisibility(position == mTitles.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        //每个Item点击是的处理
        holder.setPageIndex(position);
        // The listener field is read at tap time, so a listener set after binding still receives
        // the tap, together with the position captured when the page was bound.
        holder.tvEnter.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The page count comes from mTitles alone, so a shorter image or description list would
        // make onBindViewHolder index past its end.
        return mTitles.size();
    }


    public class PagerHolder extends RecyclerView.ViewHolder {
        private ImageView imgView;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvEnter;
        private int pageIndex;

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            // Starts at rb_0, so a page index outside 0 to 2 still checks the first indicator
            // instead of passing an unset id to findViewById.
            int selectId = R.id.rb_0;
            switch (pageIndex) {
                case 0:
                    selectId = R.id.rb_0;
                    break;
                case 1:
                    selectId = R.id.rb_1;
                    break;
                case 2:
                    selectId = R.id.rb_2;
                    break;
            }
            // The indicator buttons live inside each page's own item view, so every page checks
            // its own copy rather than one shared indicator.
            RadioButton rb = itemView.findViewById(selectId);
            rb.setChecked(true);
        }

        /**
         * The views are found once per holder here, so rebinding a recycled holder does not repeat
         * these lookups.
         */
        public PagerHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.iv_main);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_subtitle);
            tvEnter = itemView.findViewById(R.id.tv_enter);
        }
    }

}
