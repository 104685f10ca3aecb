package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): a RecyclerView
 * adapter over a list that inflates the row layout, binds it through convert(), reports item,
 * long and child clicks, slides rows in, and asks its RequestLoadMoreListener for more when the
 * last row is bound while load-more is on and no load is running.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SLIDEIN_LEFT = 4;
    public static final int SLIDEIN_RIGHT = 5;

    private final int layoutResId;
    private List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    private boolean loadMoreEnable, nextLoadEnable, loading;
    private int animationType, lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    int getLayoutId(int viewType) {
        return layoutResId;
    }

    /**
     * Only data rows are counted: this stub has no header, footer, empty or load-more rows, unlike
     * the library.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && onItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition()));
        // Every holder is a plain BaseViewHolder cast to K. The library builds the class named by
        // K through reflection, so a subclass of BaseViewHolder given as K fails here with a
        // ClassCastException once it is used as K.
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
        if ((animationType == SLIDEIN_LEFT || animationType == SLIDEIN_RIGHT) && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            View view = holder.itemView;
            view.setTranslationX((animationType == SLIDEIN_LEFT ? -1 : 1) * view.getResources().getDisplayMetrics().widthPixels);
            view.animate().translationX(0).setDuration(300).start();
        }
        if (position == mData.size() - 1 && requestLoadMoreListener != null && loadMoreEnable && nextLoadEnable
                && !loading) {
            loading = true;
            new Handler(Looper.getMainLooper()).post(() -> requestLoadMoreListener.onLoadMoreRequested());
        }
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (requestLoadMoreListener != null) {
            loadMoreEnable = nextLoadEnable = true;
            loading = false;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setNotDoAnimationCount(int count) {
        lastAnimatedPosition = count;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        requestLoadMoreListener = listener;
        loadMoreEnable = nextLoadEnable = true;
        loading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView argument is ignored in this stub; the library takes the adapter's
        // RecyclerView from it.
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    public void loadMoreComplete() {
        loading = false;
        nextLoadEnable = true;
    }

    /**
     * gone is ignored here, since no footer exists; the library uses it to hide its load-more
     * footer or to show a no-more footer.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        nextLoadEnable = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
